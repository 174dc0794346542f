/*
 * Builds a Cronet HTTP engine for the given context with Brotli decoding, HTTP/2 and QUIC enabled,
 * and keeps it in the final engine field.
 */
package app.player.util;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

import org.chromium.net.CronetEngine;

public final class CronetEngineHolder {
    public static CronetEngineHolder instance;
    public final CronetEngine engine;

    public CronetEngineHolder(Context context) {
        CronetEngine build = new CronetEngine.Builder(context).enableBrotli(true).enableHttp2(true).enableQuic(true).build();
        Intrinsics.checkNotNullExpressionValue(build, "Builder(context)\n       \u2026rue)\n            .build()");
        this.engine = build;
    }
}
