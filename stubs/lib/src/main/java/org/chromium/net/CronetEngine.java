package org.chromium.net;

import android.content.Context;

/**
 * Stands in for Cronet's engine (org.chromium.net:cronet, not served here). It only keeps the
 * options asked for; requests made through the stand-in CronetDataSource use the platform's
 * HTTP stack.
 */
public class CronetEngine {
    public final boolean brotli;
    public final boolean http2;
    public final boolean quic;

    CronetEngine(Builder builder) {
        brotli = builder.brotli;
        http2 = builder.http2;
        quic = builder.quic;
    }

    /**
     * Opens the connection through the platform's HTTP stack.
     */
    public java.net.URLConnection openConnection(java.net.URL url) throws java.io.IOException {
        return url.openConnection();
    }

    public static class Builder {
        boolean brotli;
        boolean http2;
        boolean quic;

        public Builder(Context context) {
        }

        public Builder enableBrotli(boolean value) {
            brotli = value;
            return this;
        }

        public Builder enableHttp2(boolean value) {
            http2 = value;
            return this;
        }

        public Builder enableQuic(boolean value) {
            quic = value;
            return this;
        }

        public CronetEngine build() {
            return new CronetEngine(this);
        }
    }
}
