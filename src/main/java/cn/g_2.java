/*
 * Result object that h_2 gives each incoming call. b encodes a success and a encodes an error from
 * a code, a message and details, both through the channel's codec, while c replies with null.
 */
package cn;

public final class g_2 implements h_2.d_2 {
    public final h_2.a_2 b;
    public final c_2.b_2 a;

    @Override
    public final void a(String code, String message, Object details) {
        this.a.a(this.b.channel.c.g(code, message, details));
    }

    @Override
    public final void b(Object result) {
        this.a.a(this.b.channel.c.b(result));
    }

    public g_2(h_2.a_2 handler, rm.c_2.d_2 platformReply) {
        this.b = handler;
        this.a = platformReply;
    }

    @Override
    public final void c() {
        this.a.a(null);
    }
}
