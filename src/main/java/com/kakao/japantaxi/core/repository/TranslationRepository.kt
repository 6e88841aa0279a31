package com.kakao.japantaxi.core.repository

import com.kakao.japantaxi.core.network.api.JapanTaxiApi
import com.kakao.japantaxi.domain.model.Translation

/**
 * Translates what the rider wants to tell the driver into Japanese.
 */
class TranslationRepository(private val api: JapanTaxiApi) {
    suspend fun translate(query: String): Translation = call {
        Translation(query, api.translate(query).translated_text)
    }
}
