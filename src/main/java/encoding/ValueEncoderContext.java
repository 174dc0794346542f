/*
 * Accepts string or boolean values with no descriptor; each call returns a context.
 */
package encoding;

import java.io.IOException;

public interface ValueEncoderContext {

    public ValueEncoderContext addString(String stringValue) throws IOException;

    public ValueEncoderContext addBoolean(boolean booleanValue) throws IOException;

}
