package com.kakao.t.presentation.home.tabs

import dv.TiaraEvent
import dv.TiaraLogger

import java.util.Locale

class LogTiaraImpression(
    private val fragment: HomeTabBaseFragment,
    private val text: String,
) : () -> Unit {

    /**
     * Logs the impression event with text lowercased under Locale.ROOT for both id and type, so
     * the device locale cannot alter them.
     */
    override fun invoke() {
        TiaraLogger.logTiara(
            this.fragment.getTiaraTracker(),
            TiaraEvent.TiaraEventBuilder(
                "홈_메인_비즈보드노출",
                null,
                mapOf(
                    "id" to this.text.lowercase(Locale.ROOT),
                    "type" to this.text.lowercase(Locale.ROOT),
                )
            )
        )
    }
}
