/*
 * Draws the agreement checkbox row as a lazy list item, with the checked flag taken from the form
 * state and the change and show-agreement handlers passed straight through.
 */
package app.analytics6

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.order.agreement.AgreementSection
import app.order.form.ConvOrderFormCallbacks
import com.kakao.logistics.feature.order.orderform.delivery.conv.ConvOrderFormState

internal class AgreementSectionItemLambda(
    private val state: ConvOrderFormState,
    private val callbacks: ConvOrderFormCallbacks,
) {
    @Composable
    fun LazyItemScope.Content() {
        // Nothing is remembered here, so each pass reads isAgreementChecked fresh.
        AgreementSection(
            checked = state.isAgreementChecked,
            onCheckedChange = callbacks.onAgreementChanged,
            onClick = callbacks.onShowAgreementClick,
        )
    }
}
