/*
 * Holds two rotation values for a bell's top and bottom parts; animate waits 150 ms, then runs
 * keyframe swings on both at once, each ending back at 0.
 */
package bell.animation

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.keyframes
import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class BellStateHolder {

    /**
     * Both start at 0, so the bell rests until animate runs.
     */
    private val topDegreeState = mutableStateOf(Animatable(0f))
    private val bottomDegreeState = mutableStateOf(Animatable(0f))

    val topDegree: Animatable<Float, AnimationVector1D>
        get() = topDegreeState.value
    val bottomDegree: Animatable<Float, AnimationVector1D>
        get() = bottomDegreeState.value


    /**
     * The caller's scope owns both coroutines, so cancelling it stops the swing mid-motion.
     */
    fun animate(scope: CoroutineScope) {
        scope.launch {
            delay(150)
            launch {
                topDegree.animateTo(
                    0f,
                    animationSpec = keyframes {
                        durationMillis = 850
                        -12f at 60
                        -18f at 100
                        -18f at 140
                        18f at 180
                        18f at 220
                        -18f at 260
                        -18f at 300
                        18f at 350
                        18f at 400
                        // The top part is back at 0 by 450 ms and holds there until the 850 ms
                        // end.
                        0f at 450
                    }
                )
            }
            launch {
                bottomDegree.animateTo(
                    0f,
                    animationSpec = keyframes {
                        durationMillis = 850
                        0f at 60
                        -18f at 100
                        -40f at 140
                        -6f at 180
                        // The bottom part swings wider, to 40 either side, then sways less and
                        // less (25, -25, 10, -6, 4) until 0 at 850 ms.
                        40f at 220
                        6f at 260
                        -40f at 300
                        -6f at 350
                        40f at 400
                        25f at 450
                        -25f at 525
                        10f at 600
                        -6f at 700
                        4f at 800
                    }
                )
            }
        }
    }

    companion object
}
