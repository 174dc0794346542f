package app.ixlalia;

import android.content.Context;

import app.dorvedex.IxlaliaPersonalisedState;

import e0.j1_2;
import e0.w0_2;

import androidx.navigation.NavHostController;

import s0.l1_2;
import s0.y2_2;

/**
 * First LazyColumn item: the animated top block, the create-test button and the result section,
 * separated by 16-unit spacers.
 */
public final class ResultListItem extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function3 {
    public final Context context;
    public final d1.i_2 modifier;
    public final l1_2<Boolean> visibleState;
    public final zk.a_2 navigator;
    public final y2_2<IxlaliaPersonalisedState> state;
    public final NavHostController analytics;
    public final l1_2<Boolean> flagState;

    public ResultListItem(l1_2<Boolean> visibleState, d1.i_2 modifier, zk.a_2 navigator, y2_2<IxlaliaPersonalisedState> state, NavHostController analytics, l1_2<Boolean> flagState, Context context) {
        super(3);
        this.visibleState = visibleState;
        this.modifier = modifier;
        this.navigator = navigator;
        this.state = state;
        this.analytics = analytics;
        this.flagState = flagState;
        this.context = context;
    }

    @Override
    public final Object Z(Object o, Object o1, Object o2) {
        f0.d_2 $this$item = (f0.d_2) o;
        s0.g_2 composer = (s0.g_2) o1;
        int $dirty = ((Number) o2).intValue();
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter($this$item, "$this$item");
        if (($dirty & 0b01010001) == 16 && composer.j()) {
            composer.D();
        } else {
            // Visibility follows visibleState. TestListContent passes its dialogShown state here.
            z.g_2.d(this.visibleState.getValue().booleanValue(), null, null, null, null, a1.k_2.p(composer, -1484948608, new AnimatedTopContent(this.modifier, this.navigator, this.state, this.visibleState)), composer, 196608, 30);
            d1.i_2.a_2 companion = d1.i_2.a_2.a;
            float f = 16;
            a4.a_2.i(j1_2.f(companion, f), composer, 6);
            d1.i_2 modifier = j1_2.e(companion);
            w0_2 padding = new w0_2(f, f, f, f);
            k0.e_2 shape = k0.f_2.a(8);
            // The third argument is false here, while the analysis button passes true.
            n0.l_2.a(new CreateTestClick(this.analytics), modifier, false, null, null, shape, null, null, padding, a1.k_2.p(composer, -88840040, new IxlaliaButton(this.state)), composer, 905969712, 220);
            a4.a_2.i(j1_2.f(companion, f), composer, 6);
            // The result section appears only once flagState is true. TestItemContent sets it when
            // a rendered test has status 2, so it stays hidden until such a row is drawn.
            z.g_2.d(this.flagState.getValue().booleanValue(), null, null, null, null, a1.k_2.p(composer, -1633589897, new AnimatedResultContent(this.context, this.state)), composer, 196608, 30);
            a4.a_2.i(j1_2.f(companion, f), composer, 6);
        }
        return kotlin.Unit.INSTANCE;
    }
}
