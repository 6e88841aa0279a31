package com.kakao.t.library.tracking.home.settings.language

/**
 * Short names of the app languages used in tracking logs.
 */
object LanguageNicknames {
    /**
     * "ko" gives "한국어", "en" "영어", "ja" "일본어"; no language (the system's) gives "시스템"; any
     * other code is given back as it is.
     */
    fun getLanguageNickName(language: String?): String = when (language) {
        null -> "시스템"
        "ko" -> "한국어"
        "en" -> "영어"
        "ja" -> "일본어"
        else -> language
    }
}
