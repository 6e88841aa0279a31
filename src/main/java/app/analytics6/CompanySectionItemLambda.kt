/*
 * Draws the company picker as a lazy list item. The service type and company list come from the
 * form state, the selected company comes from forms, and the row click goes through a remembered
 * CompanySectionClickLambda.
 */
package app.analytics6

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.order.agreement.CompanySection
import app.order.form.ConvOrderFormCallbacks
import com.kakao.logistics.domain.model.conv.ConvOrderForms
import com.kakao.logistics.feature.order.orderform.delivery.conv.ConvOrderFormState

@Suppress("unused")
internal class CompanySectionItemLambda(
    private val state: ConvOrderFormState,
    private val forms: ConvOrderForms,
    private val callbacks: ConvOrderFormCallbacks,
) {
    @Composable
    fun LazyItemScope.Content() {
        val serviceType = state.selectedServiceType
        // When fetchedConvOrderFormsList() gives null, an empty list is passed instead, so
        // CompanySection never receives null.
        val companies = state.fetchedConvOrderFormsList() ?: emptyList()
        val selectedCompany = forms.convStoreCompany
        val requestShowCompanyChangeDialog = callbacks.requestShowCompanyChangeDialog
        // Remembered click callback, recreated when the callbacks change
        val onChangeItemClick = remember(callbacks) { CompanySectionClickLambda(callbacks) }
        CompanySection(
            serviceType,
            companies,
            selectedCompany,
            onClick = onChangeItemClick as () -> Unit,
            onSelectCompany = requestShowCompanyChangeDialog,
        )
    }
}
