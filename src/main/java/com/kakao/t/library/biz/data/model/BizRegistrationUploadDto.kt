/*
 * Holds the single non-null URL string returned for an upload.
 */
package com.kakao.t.library.biz.data.model

data class BizRegistrationUploadDto(val upload_url: String)
