/*
 * Holds a banner's image URI and color; landing_url may be null.
 */
package com.kakao.bike.model.api

data class MainBanner(
        val uri: String,
        val color: String,
        val landing_url: String?
)
