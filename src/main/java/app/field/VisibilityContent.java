package app.field;

import app.ui.compose.o_2;

import n0.y3_2;

import nn.r_2;

import zn.q_2;

/**
 * Shared stateless content for the loading visibility in SubmitButtonItem, with only the INSTANCE
 * singleton in use.
 */
public final class VisibilityContent extends o_2 implements q_2 {
    public static final VisibilityContent INSTANCE;

    static {
        INSTANCE = new VisibilityContent();
    }

    public VisibilityContent() {
        super(3);
    }

    @Override  // zn.q_2
    public Object Z(Object p1, Object p2, Object p3) {
        z.h_2 scope = (z.h_2) p1;
        s0.g_2 composer = (s0.g_2) p2;
        ((Number) p3).intValue();
        ao.m_2.f(scope, "$this$AnimatedVisibility");
        // Ignores the scope and flags and calls y3_2.a with fixed default arguments.
        y3_2.a(null, 0L, 0.0f, composer, 0, 7);
        return r_2.a;
    }
}
