/*
 * Wraps a single string upload URL as an immutable value.
 */
package com.kakao.rentcar.data.entity

data class AuthImageUploadVO(
    val auth_upload_url: String
)
