/*
 * Top-level body of the personalised screen, called by Compose with a composer and change flags.
 * It reads the personalised DTO from shared state and picks one of two layouts. It shows a
 * registration card when the DTO says the user is not registered, and a lazy column of tests
 * otherwise. For the column it hands all its captured states, paging items and helpers to
 * TestListContent, which builds the rows. The two Boolean states are passed on as showDialog then
 * flagState, and they end up controlling the header card and the analysis button respectively.
 */
package app.ixlalia;

import android.content.Context;

import app.torrador.IxlaliaPersonalisedDto;
import app.torrador.IxlaliaTestHomeDto;
import app.dorvedex.IxlaliaPersonalisedState;
import app.zalnotra.IxlaliaTestCardKt;

import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.lazy.LazyDslKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.paging.compose.LazyPagingItems;

import app.compose.LayoutBridge;
import app.storage.LoginPreferences;

import androidx.navigation.NavHostController;

public final class IxlaliaScreen extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
    public final LazyPagingItems<IxlaliaTestHomeDto.Test> items;
    public final Context context;
    public final MutableState<Boolean> showDialog;
    public final PaddingValues theme;
    public final Modifier modifier;
    public final LoginPreferences navigator;
    public final State<IxlaliaPersonalisedState> state;
    public final NavHostController analytics;
    public final MutableState<Boolean> flagState;

    public IxlaliaScreen(PaddingValues theme, State<IxlaliaPersonalisedState> state, Context context, LazyPagingItems<IxlaliaTestHomeDto.Test> items, MutableState<Boolean> showDialog, Modifier modifier, LoginPreferences navigator, NavHostController analytics, MutableState<Boolean> flagState) {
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
        Composer composer = (Composer) o;
        int $changed = ((Number) o1).intValue();
        // When the masked change flags equal 2 and the composer allows skipping, nothing is
        // emitted and the previous layout stays in place.
        if (($changed & 0b00001011) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            State<IxlaliaPersonalisedState> state = this.state;
            final IxlaliaPersonalisedDto ixlaliaPersonalised = IxlaliaPersonalisedScreenKt.stateValue(state).ixlaliaPersonalised;
            boolean notRegistered = false;
            // A null DTO is not treated as unregistered: it leaves notRegistered false and falls
            // through to the test list.
            if (ixlaliaPersonalised != null && !ixlaliaPersonalised.isUserRegistered()) {
                notRegistered = true;
            }
            if (notRegistered) {
                // Each branch sits in its own replaceable group with a distinct key, so the
                // composer can swap layouts when the registration status changes.
                composer.startReplaceableGroup(389639160);
                IxlaliaPersonalisedDto ixlaliaPersonalised2 = IxlaliaPersonalisedScreenKt.stateValue(state).ixlaliaPersonalised;
                final String contentTitle = ixlaliaPersonalised2 != null ? ixlaliaPersonalised2.getRegistrationContent() : null;
                composer.startReplaceableGroup(389639228);
                // The registration text and the button text each fall back to a string resource
                // when their DTO field is null.
                if (contentTitle == null) {
                    contentText = StringResources_androidKt.stringResource(com.garritia.selmetro.app.R.string.you_are_not_yet_registered_in_ixlalia, composer, 0);
                } else {
                    contentText = contentTitle;
                }
                composer.endReplaceableGroup();
                IxlaliaPersonalisedDto ixlaliaPersonalised3 = IxlaliaPersonalisedScreenKt.stateValue(state).ixlaliaPersonalised;
                String proceedToRegister = ixlaliaPersonalised3 != null ? ixlaliaPersonalised3.getProceedToRegister() : null;
                String buttonText = proceedToRegister == null ? StringResources_androidKt.stringResource(com.garritia.selmetro.app.R.string.proceed_to_register, composer, 0) : proceedToRegister;
                // The card gets null as its first argument and a ShareIxlaliaAction built from the
                // same context and state.
                IxlaliaTestCardKt.ixlaliaTestCard(null, contentText, buttonText, new ShareIxlaliaAction(this.context, state), composer, 0, 1);
                composer.endReplaceableGroup();
                // Returns early so the list group below is never started for an unregistered user.
                return kotlin.Unit.INSTANCE;
            }
            composer.startReplaceableGroup(389639834);
            // The column fills the screen and is inset by the theme padding values, and its
            // content then gets a further 16 on every side.
            Modifier modifier = PaddingKt.padding(SizeKt.fillMaxSize(Modifier.Companion, 1.0F), this.theme);
            float f = 16;
            PaddingValues contentPadding = LayoutBridge.padding(f, f, f, f);
            Alignment.Horizontal horizontalAlignment = Alignment.Companion.getCenterHorizontally();
            LazyDslKt.LazyColumn(modifier, null, contentPadding, false, null, horizontalAlignment, null, false, new TestListContent(this.context, this.showDialog, this.flagState, this.state, this.modifier, this.analytics, this.items, this.navigator), composer, 196992, 218);
            composer.endReplaceableGroup();
        }
        return kotlin.Unit.INSTANCE;
    }
}
