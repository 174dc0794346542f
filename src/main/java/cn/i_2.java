/*
 * Codec used by h_2: a and d decode and encode calls, b and g encode success and error replies, e
 * encodes an exception reply, and c decodes a reply envelope.
 */
package cn;

import app.player4.r0_2;

import java.io.IOException;
import java.nio.ByteBuffer;

public interface i_2 {
    r0_2 a(ByteBuffer message);

    ByteBuffer b(Object result);

    Object c(ByteBuffer envelope);

    ByteBuffer d(r0_2 call);

    ByteBuffer e(String message, String stackTrace) throws IOException;

    ByteBuffer g(String code, String message, Object details);
}
