/*
 * Reply wrapper for b_2's incoming messages: a encodes the reply with the channel's codec and
 * forwards the resulting buffer.
 */
package cn;

public final class a_2 implements b_2.d_2<Object> {
    public final b_2.a_2 b;
    public final c_2.b_2 a;

    @Override
    public final void a(Object reply) {
        this.a.a(this.b.channel.c.a(reply));
    }

    public a_2(b_2.a_2 handler, rm.c_2.d_2 platformReply) {
        this.b = handler;
        this.a = platformReply;
    }
}
