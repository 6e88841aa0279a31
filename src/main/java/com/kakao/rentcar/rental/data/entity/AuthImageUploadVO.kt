/*
 * Data holder for one upload URL string, kept under its snake_case name.
 */
package com.kakao.rentcar.rental.data.entity

data class AuthImageUploadVO(
    val auth_upload_url: String
)
