/*
 * Maps errors from face detection and the match request onto screen outcomes: detection failures
 * to DetectResult messages, and gateway codes to the non-recoverable cases.
 */
package com.kakao.t.platform_v2.facematch

import app.resources8.StringIds
import com.kakao.t.library.core.util.exception.GatewayException
import com.kakao.t.platform_v2.facematch.detection.FaceValidationException

/**
 * Validation failures keep their own message; any other throwable gets the generic not-recognized
 * message.
 */
internal fun Throwable.toDetectError(): DetectResult =
    when (this) {
        is FaceValidationException -> DetectResult.Error(reason.messageId)
        else -> DetectResult.Error(StringIds.lib_platform_face_match_error_face_not_recog)
    }

fun Throwable.isLicencePhotoNotGoodException(): Boolean =
    this is GatewayException && this.code == 4912

fun Throwable.isNonRecoverableFaceMatchException(): Boolean =
    this is GatewayException && this.httpCode == 400 && (this.code == 4912 || this.code == 4913)
