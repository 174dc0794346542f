/*
 * Messenger contract: a takes a channel name and an a_2 handler for incoming messages, and b sends
 * a buffer to a channel with an optional reply callback.
 */
package cn;

import java.io.IOException;
import java.nio.ByteBuffer;

public interface c_2 {
    void a(String channel, a_2 handler);

    void b(String channel, ByteBuffer message, b_2 callback);

    interface b_2 {
        void a(ByteBuffer reply);
    }

    interface a_2 {
        void a(ByteBuffer message, rm.c_2.d_2 reply) throws IOException;
    }

    interface c_3 {
    }
}
