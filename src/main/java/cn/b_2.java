/*
 * A typed message channel over a c_2 messenger, a channel name and an f_2 codec. a encodes and
 * sends a message, and when a callback is given it wraps that callback in b_3, which decodes the
 * reply before passing it on. The inner a_2 decodes incoming buffers and hands each message to its
 * handler together with a cn.a_2 reply wrapper.
 */
package cn;

import bn.a_2$a;

import java.io.Serializable;
import java.nio.ByteBuffer;

public final class b_2<T> {
    public final cn.c_2 a;
    public final String b;
    public final f_2<T> c;

    public b_2(cn.c_2 messenger, String channelName, f_2<T> codec) {
        this.a = messenger;
        this.b = channelName;
        this.c = codec;
    }

    public final void a(Serializable message, u3.b_2 callback) {
        this.a.b(this.b, this.c.a((T) message), callback == null ? null : new b_3(callback));
    }

    public final class a_2 implements cn.c_2.a_2 {
        public final c_2<T> a;
        // Enclosing channel, read by the reply wrapper to reach the codec
        final b_2<T> channel = b_2.this;

        public a_2(a_2$a handler) {
            this.a = (c_2<T>) handler;
        }

        @Override
        public final void a(ByteBuffer buffer, rm.c_2.d_2 platformReply) {
            try {
                c_2<T> handler = this.a;
                T message = b_2.this.c.d(buffer);
                cn.a_2 reply = new cn.a_2(this, platformReply);
                ((a_2$a) handler).a(message, reply);
            } catch (RuntimeException e) {
                String channelName = b_2.this.b;
                // Any RuntimeException from decoding or from the handler still answers the sender,
                // with a null reply.
                platformReply.a(null);
            }
        }
    }

    public final class b_3 implements cn.c_2.b_2 {
        public final d_2<T> a;

        public b_3(u3.b_2 callback) {
            this.a = callback;
        }

        @Override
        public final void a(ByteBuffer buffer) {
            try {
                this.a.a(b_2.this.c.d(buffer));
            } catch (RuntimeException e) {
                // A reply that fails to decode is dropped, and the callback is not called.
                String channelName = b_2.this.b;
            }
        }
    }

    public interface d_2<T> {
        void a(T reply);
    }

    public interface c_2<T> {
    }
}
