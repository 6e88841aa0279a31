/*
 * Clears the view model's credit card when invoked, then logs an analytics event for the
 * card-not-recognized confirmation.
 */
package creditcard.recognition

import analytics2.AnalyticsAdapter
import analytics2.logTiara

internal class CardNotRecognizedAction(
    private val viewModel: CreditCardRecognitionViewModel,
    private val analytics: AnalyticsAdapter,
) : () -> Unit {

    override fun invoke() = logNotRecognized()

    private fun logNotRecognized() {
        // Setting null makes the view model reset cardValidation to Uninitialized.
        viewModel.setCreditCard(null)
        analytics.logTiara("카드등록_OCR_카드등록불가_확인")
    }
}
