package com.kakao.t.platform_v2.facematch.detection

import com.kakao.t.platform_v2.facematch.detection.FaceDetectionAnalyzer.FaceValidationError

/** A detected face that fails a check of validateFace; reason names the message shown to the user. */
class FaceValidationException(val reason: FaceValidationError) : Exception(reason.name)
