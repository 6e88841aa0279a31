/*
 * Carries the translated text from a response, which may be null.
 */
package com.kakao.japantaxi.data.model

data class TranslationResponse(
    val translated_text: String?,
)
