/*
 * Carries an optional banner type string for dispatch, which may be null.
 */
package com.kakao.wheel.domain.model.api

data class DispatchBanner(
    val bannerType: String?,
)
