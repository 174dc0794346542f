package app.ixlalia;

import android.content.Context;

import app.torrador.IxlaliaPersonalisedDto;
import app.torrador.IxlaliaTestHomeDto;
import app.dorvedex.IxlaliaPersonalisedState;
import app.zalnotra.IxlaliaTestCardKt;

import e0.j1_2;
import e0.v0_2;
import e0.w0_2;

import androidx.navigation.NavHostController;

import s0.l1_2;
import s0.y2_2;

/**
 * Screen body. An unregistered user sees a registration card; everyone else sees the test list,
 * including when the DTO is still null.
 */
public final class IxlaliaScreen extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
    public final r7.a_2<IxlaliaTestHomeDto.Test> items;
    public final Context context;
    public final l1_2<Boolean> showDialog;
    public final v0_2 theme;
    public final d1.i_2 modifier;
    public final zk.a_2 navigator;
    public final y2_2<IxlaliaPersonalisedState> state;
    public final NavHostController analytics;
    public final l1_2<Boolean> flagState;

    public IxlaliaScreen(v0_2 theme, y2_2<IxlaliaPersonalisedState> state, Context context, r7.a_2<IxlaliaTestHomeDto.Test> items, l1_2<Boolean> showDialog, d1.i_2 modifier, zk.a_2 navigator, NavHostController analytics, l1_2<Boolean> flagState) {
        super(2);
        this.theme = theme;
        this.state = state;
        this.context = context;
        this.items = items;
        this.showDialog = showDialog;
        this.modifier = modifier;
        this.navigator = navigator;
        this.analytics = analytics;
        this.flagState = flagState;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        String contentText;
        s0.g_2 composer = (s0.g_2) o;
        int $changed = ((Number) o1).intValue();
        if (($changed & 0b00001011) == 2 && composer.j()) {
            composer.D();
        } else {
            y2_2<IxlaliaPersonalisedState> state = this.state;
            final IxlaliaPersonalisedDto ixlaliaPersonalised = IxlaliaPersonalisedScreenKt.stateValue(state).ixlaliaPersonalised;
            // A null DTO counts as registered, so the list shows before personalised data arrives.
            boolean notRegistered = false;
            if (ixlaliaPersonalised != null && !ixlaliaPersonalised.isUserRegistered()) {
                notRegistered = true;
            }
            if (notRegistered) {
                // This group is closed by the H just before the early return. The nested 389639228
                // group wraps only the fallback text lookup.
                composer.t(389639160);
                IxlaliaPersonalisedDto ixlaliaPersonalised2 = IxlaliaPersonalisedScreenKt.stateValue(state).ixlaliaPersonalised;
                final String contentTitle = ixlaliaPersonalised2 != null ? ixlaliaPersonalised2.getContentText() : null;
                composer.t(389639228);
                // Only null falls back to the not-registered string; empty text is shown as is.
                if (contentTitle == null) {
                    contentText = a1.k_2.K(com.garritia.selmetro.app.R.string.you_are_not_yet_registered_in_ixlalia, composer);
                } else {
                    contentText = contentTitle;
                }
                composer.H();
                IxlaliaPersonalisedDto ixlaliaPersonalised3 = IxlaliaPersonalisedScreenKt.stateValue(state).ixlaliaPersonalised;
                String proceedToRegister = ixlaliaPersonalised3 != null ? ixlaliaPersonalised3.getProceedToRegister() : null;
                // Same rule for the button: null uses proceed_to_register, anything else is shown
                // unchanged.
                String buttonText = proceedToRegister == null ? a1.k_2.K(com.garritia.selmetro.app.R.string.proceed_to_register, composer) : proceedToRegister;
                IxlaliaTestCardKt.ixlaliaTestCard(null, contentText, buttonText, new ShareIxlaliaAction(this.context, state), composer, 0, 1);
                composer.H();
                // The early return comes after closing the group, so the list group below is never
                // opened in the same pass.
                return kotlin.Unit.INSTANCE;
            }
            composer.t(389639834);
            d1.i_2 modifier = ao.l_2.y0(j1_2.d(d1.i_2.a_2.a), this.theme);
            float f = 16;
            w0_2 contentPadding = new w0_2(f, f, f, f);
            d1.b_2.a_2 horizontalAlignment = d1.a_2.a_3.l;
            // this.modifier, the modifier given to the screen, goes to the header's top block, not
            // the fill modifier built above. The list content gets showDialog as its dialogShown.
            f0.c_2.a(modifier, null, contentPadding, false, null, horizontalAlignment, null, false, new TestListContent(this.context, this.showDialog, this.flagState, this.state, this.modifier, this.analytics, this.items, this.navigator), composer, 196992, 218);
            composer.H();
        }
        return kotlin.Unit.INSTANCE;
    }
}
