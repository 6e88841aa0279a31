package com.kakao.t.platform_v2.facematch.detection

import android.util.Size

/** Capture settings of the face detection. */
object FaceDetectionConfig {
    /** Size of each liveness image sent for the match (portrait, 480 wide as validateFace assumes). */
    val SIZE = Size(480, 640)
}
