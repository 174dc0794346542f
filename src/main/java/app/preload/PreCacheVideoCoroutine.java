/*
 * Coroutine body that takes a video URI string, parses it with Uri.parse and sets it on a builder
 * together with VideoPreloadWorker.g, then ends by throwing instead of returning. create and
 * invoke follow the Kotlin suspend-lambda pattern. create makes a fresh instance bound to a new
 * continuation, and invoke runs that instance's invokeSuspend with Unit.
 */
package app.preload;

import a1.b_2;

import android.net.Uri;

import app.ui.compose.m_2;

import com.ralronia.aegis.player.internal.cache.VideoPreloadWorker;

import kotlin.Unit;

import qq.d0_2;

import rn.d_2;

import tn.e_2;
import tn.i_2;

import app.callback3.y_2;

import kotlin.jvm.functions.Function2;

@e_2(c = "com.ralronia.aegis.player.internal.cache.VideoPreloadWorker$preCacheVideo$1", f = "VideoPreloadWorker.kt", l = {}, m = "invokeSuspend")
public final class PreCacheVideoCoroutine extends i_2 implements Function2 {
    public final String uri;

    public PreCacheVideoCoroutine(String str, d_2<? super PreCacheVideoCoroutine> continuation) {
        super(2, (d_2) continuation);
        this.uri = str;
    }

    @Override
    public final d_2<Unit> create(Object obj, d_2<?> continuation) {
        // The uri is carried into the new instance, so each run works on the same string.
        return (d_2<Unit>) (d_2) new PreCacheVideoCoroutine(this.uri, (d_2) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((PreCacheVideoCoroutine) (Object) create((d0_2) obj, (d_2) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        sn.a_2 coroutineSuspended = sn.a_2.COROUTINE_SUSPENDED;
        b_2.B(obj);
        y_2.b_2 builder = new y_2.b_2();
        builder.b(VideoPreloadWorker.g);
        // A null uri leaves the builder's URI null rather than calling Uri.parse.
        builder.b = this.uri == null ? null : Uri.parse(this.uri);
        builder.a();
        // The cache data source is never initialised here, so this always throws
        m_2.l("mCacheDataSource");
        throw null;
    }
}
