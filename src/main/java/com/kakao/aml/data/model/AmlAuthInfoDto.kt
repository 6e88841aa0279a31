/*
 * Raw status payload whose code and message become AmlSubmitInfo through convert().
 */
package com.kakao.aml.data.model

data class AmlAuthInfoDto(
    val aml_status_code: String,
    val aml_status_message: String
)
