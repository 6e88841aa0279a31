/*
 * Holds one image URL string under the property image_url.
 */
package com.kakao.bike.model.api

data class RequestEvvaRen(
    val image_url: String
)
