/*
 * Composes the personalised screen's title as text inside a layout node, using the padding values
 * and state given to the constructor. It opens groups, creates or reuses a node, sets its layout
 * properties, starts the content and emits the title. It then closes the groups and the node in
 * reverse order.
 */
package app.ixlalia;

import androidx.compose.runtime.State;
import androidx.compose.ui.Modifier;

import androidx.compose.runtime.Composer;

import app.ui.compose.i0_2;

import app.dorvedex.IxlaliaPersonalisedState;

import e0.c_2$b;
import e0.j1_2;
import androidx.compose.foundation.layout.PaddingValues;

import java.util.Objects;

import app.compose.TextBridge;


import w1.y_2;

import y1.j$a;

import z1.i2_2;
import z1.q0_2;

public final class IxlaliaTitle extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
    public final PaddingValues scope;
    public final State<IxlaliaPersonalisedState> ixlaliaState;

    public IxlaliaTitle(PaddingValues v0_2Var, State<IxlaliaPersonalisedState> y2_2Var) {
        super(2);
        this.scope = v0_2Var;
        this.ixlaliaState = y2_2Var;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        // Only the composer and the flags are read; masked with 0xb, a value of 2 lets a skipping
        // composer skip the whole body.
        Composer composer = (Composer) o;
        if ((((Number) o1).intValue() & 0xb) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            Modifier modifier = ao.l_2.y0(j1_2.d(Modifier.Companion), this.scope);
            c_2$b arrangement = e0.c_2.e;
            d1.b_2.a_2 alignment = d1.a_2.a_3.l;
            State<IxlaliaPersonalisedState> state = this.ixlaliaState;
            composer.startReplaceableGroup(-483455358);
            y_2 measurePolicy = e0.m_2.a(arrangement, alignment, composer);
            composer.startReplaceableGroup(-1323940314);
            s2.b_2 density = (s2.b_2) composer.consume(q0_2.e_4);
            s2.j layoutDirection = (s2.j) composer.consume(q0_2.k_4);
            i2_2 viewConfiguration = (i2_2) composer.consume(q0_2.o_3);
            j$a nodeFactory = y1.a_2.a_3.b_6;
            z0.a_2 content = a2.c_2.h(modifier);
            // If the applier check fails, the throw ends the method before any node is made.
            if (!(composer.getApplier() instanceof s0.d_2)) {
                a4.a_2.a0();
                throw null;
            }
            composer.startReusableNode();
            // A new node is created from nodeFactory while inserting; otherwise the existing one
            // is reused.
            if (composer.getInserting()) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            composer.disableReusing();
            i0_2.Q(composer, measurePolicy, y1.a_2.a_3.e_4);
            i0_2.Q(composer, density, y1.a_2.a_3.d_4);
            i0_2.Q(composer, layoutDirection, y1.a_2.a_3.f);
            // The last two numbers are the group keys AnimatedIxlaliaCard opens with separate t
            // calls after content.Z. The first two H calls below close them.
            e.e_2.e(0, content, f5.l_2.f(composer, viewConfiguration, y1.a_2.a_3.g, composer), composer, 2058660585, -1163856341);
            // The title is read from the state on each composition. requireNonNull throws a
            // NullPointerException when it is null, so the title must be set before this composes.
            String title = IxlaliaPersonalisedScreenKt.stateValue(state).title;
            Objects.requireNonNull(title);
            TextBridge.text(title, composer, 0);
            composer.endReplaceableGroup();
            composer.endReplaceableGroup();
            // endNode pairs with startReusableNode; the end calls around it close groups in
            // reverse.
            composer.endNode();
            composer.endReplaceableGroup();
            composer.endReplaceableGroup();
        }
        return kotlin.Unit.INSTANCE;
    }
}
