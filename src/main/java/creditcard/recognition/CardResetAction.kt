/*
 * Resets the recognized card to null in the view model, then logs a fixed analytics event, in that
 * order.
 */
package creditcard.recognition

import analytics2.AnalyticsAdapter
import analytics2.logTiara

internal class CardResetAction(
    private val viewModel: CreditCardRecognitionViewModel,
    private val analytics: AnalyticsAdapter,
) : () -> Unit {
    override fun invoke() {
        viewModel.setCreditCard(null)
        analytics.logTiara("카드등록_OCR_카드정보확인_다시촬영")
    }
}
