/*
 * Forwards a selected card to the given handler first, then logs a fixed analytics event; if the
 * handler throws, nothing is logged.
 */
package creditcard.recognition

import analytics2.AnalyticsAdapter
import analytics2.logTiara
import app.card.CreditCard

internal class CardSelectLogger(
    private val onSelect: (CreditCard) -> Unit,
    private val analytics: AnalyticsAdapter,
) : (CreditCard) -> Unit {
    override fun invoke(card: CreditCard) {
        onSelect(card)
        analytics.logTiara("카드등록_OCR_카드정보확인_다음")
    }
}
