package app.analytics6

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import app.order.agreement.CompanySection
import app.order.form.ConvOrderFormCallbacks
import com.kakao.logistics.domain.model.conv.ConvOrderForms
import com.kakao.logistics.feature.order.orderform.delivery.conv.ConvOrderFormState

@Suppress("unused")
internal class CompanySectionItemLambda(
    private val state: ConvOrderFormState,
    private val forms: ConvOrderForms,
    private val callbacks: ConvOrderFormCallbacks,
) : Function3<LazyItemScope, Composer, Int, Unit> {
    /**
     * Renders the company section for one lazy list item; scope is never used.
     */
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        // Skip when nothing relevant changed since the last composition
        if ((changed and 81) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    601487385,
                    changed,
                    -1,
                    "com.kakao.logistics.feature.order.orderform.delivery.conv.ConvOrderFormScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous> (ConvOrderFormScreen.kt:198)",
                )
            }
            val serviceType = state.selectedServiceType
            // A null result from fetchedConvOrderFormsList becomes an empty list, so
            // CompanySection always receives a list.
            val companies = state.fetchedConvOrderFormsList() ?: emptyList()
            val selectedCompany = forms.convStoreCompany
            val requestShowCompanyChangeDialog = callbacks.requestShowCompanyChangeDialog
            // Remembered click callback, recreated when the callbacks change
            composer.startReplaceableGroup(1079081604)
            // changed() runs on every pass, outside the if, so the composer reads its slots in the
            // same order each time.
            val callbacksChanged = composer.changed(callbacks)
            var onChangeItemClick = composer.rememberedValue()
            // Composer.Empty means nothing has been stored yet, as on the first composition.
            if (callbacksChanged || onChangeItemClick == Composer.Empty) {
                onChangeItemClick = CompanySectionClickLambda(callbacks)
                composer.updateRememberedValue(onChangeItemClick)
            }
            composer.endReplaceableGroup()
            CompanySection(
                serviceType,
                companies,
                selectedCompany,
                null,
                onChangeItemClick as () -> Unit,
                requestShowCompanyChangeDialog,
                composer,
                64,
                8,
            )
            // Pairs with the traceEventStart above under the same check.
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
