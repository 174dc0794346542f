/*
 * Player event listener that ignores every callback except b0, which prints the stack trace of the
 * error it receives. Every other override has an empty body.
 */
package app.player5;

import java.util.List;

import app.callback3.b0_2;
import app.callback3.g0_2;
import app.callback3.h0_2;
import app.callback3.q0_2;
import app.callback3.r0_2;
import app.callback3.t0_2;
import app.callback3.y_2;
import app.callback3.z_2;

public final class NoOpPlayerListener implements h0_2.c_2 {

    @Override
    public void b0(i5.l_2 error) {
        // A null error throws here, before printing.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(error, "error");
        error.printStackTrace();
    }

    /**
     * These overrides exist only to meet the interface and have no effect; to react to an event,
     * fill in the matching method.
     */
    @Override
    public void A(int value) {}
    @Override
    public void B(b0_2 value) {}
    @Override
    public void C(z_2 value) {}
    @Override
    public void E(r0_2 value) {}
    @Override
    public void F(int value) {}
    @Override
    public void I(boolean flag) {}
    @Override
    public void M(int value) {}
    @Override
    public void P(h0_2 player, h0_2.b_2 events) {}
    @Override
    public void Q(List cues) {}
    @Override
    public void R(int reason, h0_2.d_2 oldPosition, h0_2.d_2 newPosition) {}
    /**
     * U takes the same error type as b0 but is left empty, so b0 is the only one that reports
     * errors.
     */
    @Override
    public void U(i5.l_2 error) {}
    @Override
    public void V(int width, int height) {}
    @Override
    public void X(y4.p_2 value) {}
    @Override
    public void Y(boolean flag) {}
    @Override
    public void Z(h0_2.a_2 commands) {}
    @Override
    public void a0(int value, boolean flag) {}
    @Override
    public void b(t0_2 value) {}
    @Override
    public void f(a5.b_2 cueGroup) {}
    @Override
    public void g0(g0_2 value) {}
    @Override
    public void i0(int value) {}
    @Override
    public void j0(y_2 mediaItem, int reason) {}
    @Override
    public void k() {}
    @Override
    public void l() {}
    @Override
    public void l0(q0_2 value) {}
    @Override
    public void m(boolean flag) {}
    @Override
    public void m0(boolean flag) {}
    @Override
    public void r(int value, boolean flag) {}
    @Override
    public void x() {}
}
