/*
 * A method-call channel over a c_2 messenger and an i_2 codec, and the two-argument constructor
 * uses m_2.a as the codec. a wraps a method and its arguments in an r0_2, encodes it and sends it,
 * and b_2 routes the reply to the result's c, b or a method. b installs an a_2 wrapper for
 * incoming calls, or passes null when the handler is null.
 */
package cn;

import android.util.Log;

import app.player4.r0_2;

import java.io.IOException;
import java.nio.ByteBuffer;

public final class h_2 {
    public final cn.c_2 a;
    public final String b;
    public final i_2 c;

    public h_2(cn.c_2 messenger, String channelName) {
        this(messenger, channelName, m_2.a);
    }

    public final void a(String method, Object arguments, bn.i_2 result) {
        this.a.b(this.b, this.c.d(new r0_2(method, arguments)), result == null ? null : new b_2(result));
    }

    public final void b(c_2 handler) {
        this.a.a(this.b, handler == null ? null : new a_2(handler));
    }

    public h_2(cn.c_2 messenger, String channelName, i_2 codec) {
        this.a = messenger;
        this.b = channelName;
        this.c = codec;
    }

    public final class a_2 implements cn.c_2.a_2 {
        public final c_2 a;
        // Enclosing channel, read by the result wrapper to reach the codec
        final h_2 channel = h_2.this;

        public a_2(c_2 handler) {
            this.a = handler;
        }

        @Override
        public final void a(ByteBuffer buffer, rm.c_2.d_2 platformReply) throws IOException {
            // Decoding sits outside the try, so a decode failure propagates to the messenger
            // instead of becoming an error reply.
            r0_2 call = h_2.this.c.a(buffer);
            try {
                this.a.b(call, new g_2(this, platformReply));
            } catch (RuntimeException e) {
                h_2 owner = h_2.this;
                String channelName = owner.b;
                // A RuntimeException from the handler becomes an error reply built from its
                // message and its stack trace text.
                platformReply.a(owner.c.e(e.getMessage(), Log.getStackTraceString(e)));
            }
        }
    }

    public final class b_2 implements cn.c_2.b_2 {
        public final d_2 a;

        public b_2(bn.i_2 result) {
            this.a = result;
        }

        @Override
        public final void a(ByteBuffer buffer) {
            try {
                if (buffer == null) {
                    // A null buffer goes to c. Otherwise the codec either returns the decoded
                    // result for b or throws d_2, whose code, message and details go to a.
                    this.a.c();
                } else {
                    try {
                        this.a.b(h_2.this.c.c(buffer));
                    } catch (cn.d_2 error) {
                        this.a.a(error.a, error.getMessage(), error.b);
                    }
                }
            } catch (RuntimeException e) {
                String channelName = h_2.this.b;
            }
        }
    }

    public interface d_2 {
        void a(String code, String message, Object details);

        void b(Object result);

        void c();
    }

    public interface c_2 {
        void b(r0_2 call, g_2 result);
    }
}
