package com.kakao.wheel.domain.model.api

/**
 * Not Parcelable. path may be null while time is always present.
 */
data class DrivingRoute(
        /**
         * 트립의 경로
         */
        val path: String?,
        /**
         * 트립의 소요 시간
         */
        val time: Int
)
