/*
 * Codec pair: a encodes a T into a ByteBuffer, and d decodes a ByteBuffer back into a T.
 */
package cn;

import java.nio.ByteBuffer;

public interface f_2<T> {
    ByteBuffer a(T message);

    T d(ByteBuffer message);
}
