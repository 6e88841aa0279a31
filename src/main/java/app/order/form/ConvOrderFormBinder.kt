/*
 * Routes the conv order form's UI events to view models and analytics. ConvOrderFormBinder
 * implements ConvOrderFormCallbacks as lambda properties. Several of them write a selection or a
 * dialog state into ConvOrderFormViewModel. Some also read a state snapshot through withState to
 * fill in tracking events, and two open a notice screen. Address edits go through two nested
 * AddressChangeListener classes that differ only in the boolean they pass to OrderViewModel, and
 * ConvOrderActions calls are forwarded to the injected handler. The pay button first notifies
 * LogisticsPaymentViewModel and then logs the order details through requestPayment.
 */
package app.order.form

import android.content.Context
import app.address.AddressChangeListener
import app.analytics6.ConvDeliveryTracker
import app.analytics6.ConvOrderFormViewModel
import com.airbnb.mvrx.withState
import app.order.conv.ConvOrderActions
import com.kakao.logistics.domain.model.conv.ConvOrderForms.GoodsCategory.GoodsCategoryOption
import com.kakao.logistics.domain.model.conv.ConvOrderForms.GoodsWeight.GoodsWeightOption
import com.kakao.logistics.domain.model.conv.ConvStoreCompany
import com.kakao.logistics.feature.notice.NoticeActivity
import com.kakao.logistics.feature.notice.NoticeActivity.NoticeType
import com.kakao.logistics.feature.order.OrderViewModel
import com.kakao.logistics.feature.order.orderform.OrderFormViewModel
import com.kakao.logistics.feature.order.orderform.delivery.conv.CompanyChangeDialogState
import com.kakao.logistics.feature.order.orderform.delivery.conv.GoodsCategoryDialogState
import com.kakao.logistics.feature.payment.LogisticsPaymentViewModel
import deliveryorder.DeliveryOrderFormTiara
import orderform.DetailDialogState

/**
 * The constructor parameters are not stored as properties: each lambda and nested listener
 * captures only the context or view models it uses, so they live as long as the binder's callbacks
 * do.
 */
internal class ConvOrderFormBinder(
    context: Context,
    addressEventHandler: ConvOrderActions,
    orderViewModel: OrderViewModel,
    orderFormViewModel: OrderFormViewModel,
    convOrderFormViewModel: ConvOrderFormViewModel,
    paymentViewModel: LogisticsPaymentViewModel,
) : ConvOrderFormCallbacks, ConvOrderActions by addressEventHandler {

    override val onChangeItemClick: () -> Unit = {
        orderFormViewModel.showDeliveryBottomSheets()
        DeliveryOrderFormTiara.onChangeDeliveryItemClick(isDelivery = false)
    }

    /**
     * The confirm event is logged before the company is stored, so the tracking call does not
     * depend on setConvCompany.
     */
    override val onConvCompanyChanged: (ConvStoreCompany) -> Unit = { company ->
        ConvDeliveryTracker.onConvCompanyChangeDialogConfirm()
        convOrderFormViewModel.setConvCompany(company)
    }

    /**
     * Only opens the change dialog with the candidate company; the selected company itself is
     * changed by setConvCompany in onConvCompanyChanged, not here.
     */
    override val requestShowCompanyChangeDialog: (ConvStoreCompany) -> Unit = { company ->
        convOrderFormViewModel.setCompanyChangeDialogState(CompanyChangeDialogState.Show(company))
    }

    /**
     * Both listeners are built once per binder and share its view models, so edits from either
     * address section reach the same OrderViewModel.
     */
    override val returnAddressIncompleteAddressChangeListener: AddressChangeListener =
        ReturnAddressListener(convOrderFormViewModel, orderViewModel)

    override val destinationIncompleteAddressChangeListener: AddressChangeListener =
        DestinationAddressListener(convOrderFormViewModel, orderViewModel)

    /**
     * The logged weight comes from the chosen option rather than from state, so the event is right
     * even if the withState snapshot does not yet reflect setWeightOption; only the service type
     * is read from state.
     */
    override val onWeightSelected: (GoodsWeightOption) -> Unit = { goodsWeightOption ->
        convOrderFormViewModel.setWeightOption(goodsWeightOption)
        withState(convOrderFormViewModel) { state ->
            ConvDeliveryTracker.onWeightSelected(
                type = state.selectedServiceType.toTiaraServiceType(),
                weight = goodsWeightOption.weightGrams,
            )
        }
    }

    /**
     * Opens the same caution notice as onShowAgreementClick; here the click is logged after
     * startActivity, there it is logged before.
     */
    override val onWeightInfoClick: () -> Unit = {
        context.startActivity(
            NoticeActivity.createIntent(
                context = context,
                isBiz = orderViewModel.isBiz,
                noticeType = NoticeType.CONV_PRODUCT_CAUTION_NOTICE,
            ),
        )
        ConvDeliveryTracker.onWeightInfoClick()
    }

    // A blank value clears the goods value; a non-numeric one keeps the current selection.
    override val onGoodsValueSelected: (String?) -> Unit = { goodsValue ->
        withState(convOrderFormViewModel) { state ->
            convOrderFormViewModel.setGoodsValue(
                if (goodsValue.isNullOrBlank()) null else goodsValue.toIntOrNull() ?: state.selectedGoodsValue,
            )
        }
    }

    /**
     * The snapshot only supplies the service type; the logged category code is taken from the
     * clicked option, not from the state that setGoodsCategory updates.
     */
    override val onGoodsCategoryClick: (GoodsCategoryOption) -> Unit = { goodsCategoryOption ->
        withState(convOrderFormViewModel) { state ->
            convOrderFormViewModel.setGoodsCategory(goodsCategoryOption)
            ConvDeliveryTracker.onGoodsCategoryClick(
                tiaraServiceType = state.selectedServiceType.toTiaraServiceType(),
                category = goodsCategoryOption.code,
            )
        }
    }

    /**
     * With no selected item nothing happens: no detail dialog is set and no tracking event is
     * sent.
     */
    override val onItemDetailClick: () -> Unit = {
        withState(convOrderFormViewModel) { state ->
            state.selectedItem?.let {
                orderFormViewModel.setItemDetailDialogState(DetailDialogState.ConvDetailDialog(it))
                ConvDeliveryTracker.logOnItemDetailInfoClick()
            }
        }
    }

    /**
     * If no goods category is selected yet, the dialog is not shown at all; if the order forms or
     * their category options are missing, it opens with an empty option list.
     */
    override val showGoodsCategoryDialog: () -> Unit = {
        withState(convOrderFormViewModel) { state ->
            val goodsCategory = state.selectedGoodsCategoryOption ?: return@withState
            val options = state.selectedConvOrderForms?.goodsCategory?.options.orEmpty()
            convOrderFormViewModel.setGoodsCategoryDialogState(
                GoodsCategoryDialogState.Show(
                    selectedGoodsCategory = goodsCategory,
                    goodsCategoryList = options,
                ),
            )
        }
    }

    override val onAgreementChanged: (Boolean) -> Unit = {
        convOrderFormViewModel.setAgreementChecked(it)
    }

    override val onShowAgreementClick: () -> Unit = {
        ConvDeliveryTracker.onShowAgreementClick()
        context.startActivity(
            NoticeActivity.createIntent(
                context = context,
                isBiz = orderViewModel.isBiz,
                noticeType = NoticeType.CONV_PRODUCT_CAUTION_NOTICE,
            ),
        )
    }

    /**
     * Payment handling starts before the log step, which then reads the conv form and payment
     * states together through withState.
     */
    override val onPaymentButtonClick: () -> Unit = {
        paymentViewModel.onPayButtonClick()
        requestPayment(convOrderFormViewModel, paymentViewModel, orderViewModel)
    }

    // Incomplete-address edits for the destination address.
    private class DestinationAddressListener(
        convOrderFormViewModel: ConvOrderFormViewModel,
        orderViewModel: OrderViewModel,
    ) : AddressChangeListener {
        /**
         * false marks the destination address; ReturnAddressListener sends the same three updates
         * with true.
         */
        override val onNameChanged: (String) -> Unit = { newName ->
            orderViewModel.updateIncompleteStepName(false, newName)
        }

        override val onPhoneChanged: (String) -> Unit = { newPhone ->
            orderViewModel.updateIncompleteStepPhone(false, newPhone)
        }

        /**
         * Besides the text, the update carries the selected item's order type, or null when no
         * item is selected.
         */
        override val onDetailAddressChanged: (String) -> Unit = { newDetailAddress ->
            withState(convOrderFormViewModel) { state ->
                orderViewModel.updateIncompleteStepDetailAddress(
                    false,
                    newDetailAddress,
                    state.selectedItem?.orderType,
                )
            }
        }
    }

    // Incomplete-address edits for the return address.
    private class ReturnAddressListener(
        convOrderFormViewModel: ConvOrderFormViewModel,
        orderViewModel: OrderViewModel,
    ) : AddressChangeListener {
        /**
         * true marks the return address; the calls otherwise match DestinationAddressListener.
         */
        override val onNameChanged: (String) -> Unit = { newName ->
            orderViewModel.updateIncompleteStepName(true, newName)
        }

        override val onPhoneChanged: (String) -> Unit = { newPhone ->
            orderViewModel.updateIncompleteStepPhone(true, newPhone)
        }

        /**
         * As for the destination, the order type comes from the current selected item and is null
         * without one.
         */
        override val onDetailAddressChanged: (String) -> Unit = { newDetailAddress ->
            withState(convOrderFormViewModel) { state ->
                orderViewModel.updateIncompleteStepDetailAddress(
                    true,
                    newDetailAddress,
                    state.selectedItem?.orderType,
                )
            }
        }
    }

    // Logs the pay button click only when every required form field is selected.
    private fun requestPayment(
        convOrderFormViewModel: ConvOrderFormViewModel,
        paymentViewModel: LogisticsPaymentViewModel,
        orderViewModel: OrderViewModel,
    ) = withState(convOrderFormViewModel, paymentViewModel) { orderInfoState, paymentState ->
        ConvDeliveryTracker.onPayButtonClick(
            tiaraOrderType = orderViewModel.tiaraOrderType,
            convServiceType = orderInfoState.selectedServiceType,
            brand = orderInfoState.selectedConvCompany?.code ?: return@withState,
            itemWeight = orderInfoState.selectedGoodsWeightOption?.weightGrams ?: return@withState,
            itemValue = orderInfoState.selectedGoodsValue ?: return@withState,
            itemCategory = orderInfoState.selectedGoodsCategoryOption?.code ?: return@withState,
            paymentType = paymentState.paymentVo()?.paymentTiaraType ?: "",
            discountAmount = paymentState.paymentVo()?.paymentAmountVo?.totalDiscountAmount ?: 0,
            payAmount = paymentState.paymentVo()?.paymentAmountVo?.totalAmount ?: 0,
        )
    }
}
