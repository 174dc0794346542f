/*
 * Turns a result's drawable into a bitmap, passes it through a list of interceptors and returns a
 * new result. The new result wraps the final bitmap in a BitmapDrawable and copies the other three
 * fields from the input result. Non-bitmap drawables, and bitmaps whose config is not accepted,
 * are redrawn using values from the options.
 */
package imageengine

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import kotlinx.coroutines.CoroutineScope

class EngineTransformLambda(
    private val engine: g9.a_2,
    private val result: g9.a_2.a_3,
    private val options: l9.l_2,
    private val interceptorList: List<o9.a_2>,
    private val referenceCounter: b9.c_2,
    private val requestContext: l9.h_2
) {
    suspend fun transform(scope: CoroutineScope): g9.a_2.a_3 {
        val drawable = this.result.a
        var bitmap: Bitmap
        if (drawable is BitmapDrawable) {
            bitmap = drawable.bitmap
            // Keep the drawable's bitmap when its config is accepted, otherwise redraw it
            val config = bitmap.config ?: Bitmap.Config.ARGB_8888
            if (config !in q9.d_2.a) {
                bitmap = a1.k_2.t(drawable, options.b, options.d, options.e, options.f)
            }
        } else {
            bitmap = a1.k_2.t(drawable, options.b, options.d, options.e, options.f)
        }
        referenceCounter.h()
        var transformedBitmap = bitmap
        // Apply the transformations in order
        for (interceptor in interceptorList) {
            transformedBitmap = interceptor.b()
            bi.a_2.n(scope.coroutineContext)
        }
        referenceCounter.k()
        val resources = this.requestContext.a.resources
        // The request context's resources are used so that the new drawable gets the right
        // density.
        return g9.a_2.a_3(
            BitmapDrawable(resources, transformedBitmap),
            this.result.b,
            this.result.c,
            this.result.d
        )
    }
}
