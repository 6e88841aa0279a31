/*
 * Converts a remote Splash into a SplashSource.RemoteSource, returning null when a video splash
 * has no usable video URL.
 */
package com.kakao.t.presentation.splash

import android.graphics.Color
import com.kakao.t.data.model.remote.Splash
import app.capture.CaptureMode
import kotlin.time.DurationUnit
import kotlin.time.toDuration

fun Splash.toSplashSource(): SplashSource? {
    // Any other splash_type, null included, falls back to STILL_IMAGE, which tiaraType reports as
    // "custom".
    val splashType = when (splash_type) {
        "motion" -> CaptureMode.MOTION
        "video" -> CaptureMode.VIDEO
        else -> CaptureMode.STILL_IMAGE
    }

    // A bg_color that parseColor rejects leaves the colour null instead of failing the whole
    // conversion.
    val backgroundColor = try {
        Color.parseColor("#$bg_color")
    } catch (e: IllegalArgumentException) {
        null
    }

    // Inclusive range of epoch seconds, so a start of 100 and an end of 160 covers 100..160.
    val validIn = LongRange(start_at.toEpochSecond(), end_at.toEpochSecond())

    val videoExposeDuration = video_expose_duration?.toDuration(DurationUnit.SECONDS)

    return SplashSource.RemoteSource(
        id = id,
        splashType = splashType,
        logo = logo_image_v2_url,
        image = custom_image_v2_url,
        titleImage = title_image_url,
        video = video_url,
        backgroundColor = backgroundColor,
        endAt = end_at,
        validIn = validIn,
        videoExposeDuration = videoExposeDuration,
    ).takeUnless {
        // VIDEO 인데 link 가 없으면 null 반환
        it.splashType == CaptureMode.VIDEO && video_url.isNullOrBlank()
    }
}
