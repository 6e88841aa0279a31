/*
 * Immutable Mavericks state for the Conv order form, covering user selections, the fetched forms
 * list, order creation and fare requests, coupons and dialog visibility. Fields marked
 * @PersistState are saved and restored across process recreation, while Async results and dialog
 * states start again from their defaults. The values in the class body are computed whenever a
 * state instance is built, so every copy keeps them in step with its constructor fields.
 */
package com.kakao.logistics.feature.order.orderform.delivery.conv

import com.kakao.logistics.domain.model.conv.ConvAddress
import com.kakao.logistics.domain.model.conv.ConvOrder
import com.kakao.logistics.domain.model.conv.ConvOrderFare
import com.kakao.logistics.domain.model.conv.ConvOrderForms
import com.kakao.logistics.domain.model.conv.ConvServiceType
import com.kakao.logistics.domain.model.conv.ConvStore
import com.kakao.logistics.domain.model.conv.ConvStoreCompany
import com.kakao.logistics.domain.model.item.Item
import payment4.Coupon2
import order.dialogs.DialogState
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.PersistState
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import app.ui.common3.AddressValidation

data class ConvOrderFormState(
  @PersistState
  val selectedItem: Item? = null,
  val fetchedConvOrderFormsList: Async<List<ConvOrderForms>> = Uninitialized,
  @PersistState
  val selectedConvOrderForms: ConvOrderForms? = null,
  @PersistState
  val selectedConvCompany: ConvStoreCompany? = null,
  @PersistState
  val selectedGoodsWeightOption: ConvOrderForms.GoodsWeight.GoodsWeightOption? = null,
  @PersistState
  val selectedGoodsValue: Int? = null,
  @PersistState
  val selectedGoodsCategoryOption: ConvOrderForms.GoodsCategory.GoodsCategoryOption? = null,
  @PersistState
  val isAgreementChecked: Boolean = false,
  @PersistState
  val destinationConvAddress: ConvAddress? = null,
  val destinationConvAddressValidation: AddressValidation = AddressValidation(),
  val createOrder: Async<ConvOrder> = Uninitialized,
  val getOrderFare: Async<ConvOrderFare> = Uninitialized,
  val couponStateCurrentCouponList: List<Pair<String, Coupon2>> = emptyList(),
  val goodsCategoryDialogState: GoodsCategoryDialogState = GoodsCategoryDialogState.Hide,
  val companyChangeDialogState: CompanyChangeDialogState = CompanyChangeDialogState.Hide,
  val errorDialogState: DialogState = DialogState.Hide,
) : MavericksState {
  /**
   * True while the forms fetch or order creation is in flight; a loading getOrderFare does not set
   * it.
   */
  val showLoading = (fetchedConvOrderFormsList is Loading) || (createOrder is Loading)
  /**
   * Null when no destination address is set or when that address has no selected store.
   */
  val selectedDestinationConvStore: ConvStore? = destinationConvAddress?.selectedConvStore
  /**
   * Comes from the selected item's orderType and falls back to TO_CONV_STORE when the item or its
   * orderType is null.
   */
  val selectedServiceType: ConvServiceType =
    selectedItem?.orderType?.let { ConvServiceType.from(it) } ?: ConvServiceType.TO_CONV_STORE
  /**
   * Pairs are keyed by company code, and the first match wins; for [("A", c1), ("B", c2)] and code
   * "B" this gives c2. With no company selected, nothing matches and the result is null.
   */
  val selectedConvCompanyCurrentCoupon: Coupon2? =
    couponStateCurrentCouponList.firstOrNull { selectedConvCompany?.code == it.first }?.second
}
