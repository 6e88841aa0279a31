/*
 * Bundles every user-event callback of the convenience-store order form into one interface. It
 * covers goods category, value and weight choices, store company changes, destination and
 * departure store search, the return address, agreement and payment. Marking it @Immutable tells
 * Compose that an instance is stable.
 */
package app.order.form

import androidx.compose.runtime.Immutable
import app.address.AddressChangeListener
import com.kakao.logistics.domain.model.conv.ConvOrderForms
import com.kakao.logistics.domain.model.conv.ConvStoreCompany
import itemclick.ItemClickProvider

/** 편의점 배송 전용 */
@Immutable
interface ConvOrderFormCallbacks : ItemClickProvider {
    val onGoodsCategoryClick: (ConvOrderForms.GoodsCategory.GoodsCategoryOption) -> Unit
    val showGoodsCategoryDialog: () -> Unit
    val onGoodsValueSelected: (String) -> Unit
    val onWeightSelected: (ConvOrderForms.GoodsWeight.GoodsWeightOption) -> Unit
    val onWeightInfoClick: () -> Unit
    /**
     * Overrides the member declared by ItemClickProvider, so this form can also be passed as a
     * provider.
     */
    override val onChangeItemClick: () -> Unit
    val onItemDetailClick: () -> Unit
    val requestShowCompanyChangeDialog: (ConvStoreCompany) -> Unit
    val onConvCompanyChanged: (ConvStoreCompany) -> Unit
    val onFindDestinationConvClick: () -> Unit
    val onDestinationConvNameChange: (String) -> Unit
    val onDestinationConvPhoneChange: (String) -> Unit
    /**
     * Destination and return address each get their own listener, so edits to one never reach the
     * other.
     */
    val destinationIncompleteAddressChangeListener: AddressChangeListener
    val onChangeDestinationClick: () -> Unit
    val onFindDepartureConvClick: () -> Unit
    val returnAddressIncompleteAddressChangeListener: AddressChangeListener
    val onChangeReturnAddressClick: () -> Unit
    val onAgreementChanged: (Boolean) -> Unit
    val onShowAgreementClick: () -> Unit
    val onPaymentButtonClick: () -> Unit
}
