/*
 * Builds a fresh VideoAdGradientSurfaceView from the supplied Context on every invocation, with no
 * caching.
 */
package displayad

import android.content.Context
import com.kakao.t.presentation.home.compose.displayad.VideoAdGradientSurfaceView

internal object GradientSurfaceFactory : (Context) -> VideoAdGradientSurfaceView {

    override fun invoke(it: Context) =

        VideoAdGradientSurfaceView(it)

}
