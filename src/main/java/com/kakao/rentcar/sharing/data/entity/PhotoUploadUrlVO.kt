/*
 * Immutable holder for one non-null upload URL string.
 */
package com.kakao.rentcar.sharing.data.entity

data class PhotoUploadUrlVO(
    val auth_upload_url: String
)
