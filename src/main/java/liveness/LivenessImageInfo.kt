package liveness

import android.graphics.Bitmap

/**
 * One accepted camera frame of the liveness capture: the whole frame scaled to the capture size,
 * and the face cut out of it.
 */
data class LivenessImageInfo(
    val image: Bitmap,
    val faceBitmap: Bitmap,
)
