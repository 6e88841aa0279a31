/*
 * Suspend block that enables the current analyzer only when the card state's validation equals
 * d0_2 and disables it otherwise; with no analyzer it does nothing.
 */
package creditcard.recognition

import M5.d0_2
import androidx.compose.runtime.MutableState
import app.cardscan.CardScanAnalyzer
import com.kakao.t.platform_v2.creditcard.CreditCardRecognitionState
import kotlinx.coroutines.CoroutineScope

private class ValidationEnabledUpdater(
    private val cardState: CreditCardRecognitionState,
    private val analyzerState: MutableState<CardScanAnalyzer?>,
) : suspend CoroutineScope.() -> Unit {
    override suspend fun CoroutineScope.invoke() {
        analyzerState.value?.enabled = cardState.cardValidation == d0_2
    }
}
