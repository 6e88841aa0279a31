package com.kakao.t.presentation.splash

import app.capture.CaptureMode
import java.time.ZonedDateTime
import kotlin.time.Duration

sealed class SplashSource {

    /**
     * Only Remote can carry an id, and even that may be null.
     */
    val splashId: String?
        get() = when (this) {
            is DefaultSource,
            is RoamingSource -> null

            is RemoteSource -> id
        }

    /**
     * Remote reports its capture mode; still images and a null type both fall back to "custom".
     */
    val tiaraType: String
        get() = when (this) {
            is DefaultSource -> "default"
            is RoamingSource -> "roaming"

            is RemoteSource -> when (splashType) {
                CaptureMode.MOTION -> "motion"
                CaptureMode.VIDEO -> "video"

                else -> "custom"
            }
        }

    /**
     * validIn holds epoch seconds, inclusive at both ends.
     */
    data class RemoteSource(
        val id: String? = null,
        // 스플래시 리소스 유형 (동영상, 모션스틸컷, 이미지)
        val splashType: CaptureMode?,
        // 로고 이미지 URL
        val logo: String?,
        // 커스텀 이미지 URL
        val image: String?,
        // 메인 로고 URL
        val titleImage: String?,
        // 비디오 URL
        val video: String?,
        // 스플래시 배경색
        val backgroundColor: Int? = null,
        // 스플래시 종료 일자
        val endAt: ZonedDateTime,
        val validIn: LongRange,
        // 동영상 노출 시간
        val videoExposeDuration: Duration? = null,
    ) : SplashSource()

    object RoamingSource : SplashSource()

    object DefaultSource : SplashSource()
}
