/*
 * Captures a gradient's start and end coordinates and its color, then hands all five to a
 * VideoAdGradientSurfaceView through setGradientInfo each time it is invoked.
 */
package displayad

import androidx.compose.ui.graphics.Color
import com.kakao.t.presentation.home.compose.displayad.VideoAdGradientSurfaceView

private class GradientInfoSetter(

    private val startX: Float,

    private val startY: Float,

    private val endX: Float,

    private val endY: Float,

    private val color: Color

) : (VideoAdGradientSurfaceView) -> Unit {

    override fun invoke(it: VideoAdGradientSurfaceView) {

        it.setGradientInfo(startX, startY, endX, endY, color)

    }

}
