/*
 * Wraps a media3 PlaybackException's numeric code and code name in an unchecked exception whose
 * toString prints both, for use by error callbacks.
 */
package com.brisavik.navi.component.ui.view

import androidx.media3.common.PlaybackException

class VideoPlayerException(
    val errorCode: Int,
    val errorCodeName: String
): RuntimeException() {

    companion object {
        fun from(exception: PlaybackException) = VideoPlayerException(
            errorCode = exception.errorCode,
            errorCodeName = exception.errorCodeName,
        )
    }

    override fun toString(): String = "errorCode = $errorCode, errorCodeName = $errorCodeName"
}
