/*
 * Holds one required main text plus a list of sub texts shown beneath it.
 */
package com.kakao.logistics.data.source.remote.model.conv

data class ConvCancelConfirmTextDto(
    val main_text: String,
    val sub_texts: List<String>,
)
