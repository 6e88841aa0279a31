/*
 * Wraps a single upload URL string and holds no other fields.
 */
package com.kakao.t.library.pluginimpls.data.model.remote

data class BizRegistrationUploadDto(
    val upload_url: String
)
