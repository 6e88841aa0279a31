/*
 * Drives a Mavericks order form for conv store delivery. It loads one order form per conv store
 * company, picks a default company, asks for a fare, and submits the order, all through a single
 * ConvOrderFormState. Data flows in this order: fetchConvOrderFormsList stores the forms, then the
 * init handler calls setConvCompany, which copies that company's form and default goods options
 * into state. The UI setters fill in goods and recipient details; fetchOrderFare and registerOrder
 * then read that accumulated state. Failed requests show an error through errorDialogState, and
 * coupons are kept as pairs of company code and coupon.
 */
package app.analytics6

import activecount.ConvOrderRepository
import app.base.viewmodel.BaseViewModel
import app.biz2.BizPayInitInfo
import app.logistics.strings.LogisticsStringIds
import app.logistics.usecase.GetConvOrderFare
import app.logistics.usecase.GetConvOrderFormsWithCoupon
import app.logistics.usecase.KoreanPhoneValidator
import app.logistics.usecase.ResolveForceCoupon
import app.logistics.usecase.UserNameValidator
import app.ui.common3.ValidationResult
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.ViewModelContext
import com.kakao.logistics.domain.model.biz.BizGroupInfo
import com.kakao.logistics.domain.model.biz.toOrderRequestBiz
import com.kakao.logistics.domain.model.conv.ConvAddress
import com.kakao.logistics.domain.model.conv.ConvOrderForms
import com.kakao.logistics.domain.model.conv.ConvOrderRequest
import com.kakao.logistics.domain.model.conv.ConvPreCheckParams
import com.kakao.logistics.domain.model.conv.ConvServiceType
import com.kakao.logistics.domain.model.conv.ConvStore
import com.kakao.logistics.domain.model.conv.ConvStoreCompany
import com.kakao.logistics.domain.model.conv.verifyAndMapToConvStoreAttributes
import com.kakao.logistics.domain.model.conv.verifyAndMapToCustomerAttributes
import com.kakao.logistics.domain.model.conv.verifyAndMapToReturn
import com.kakao.logistics.domain.model.coupon.CouponTypeParams
import com.kakao.logistics.domain.model.item.Item
import com.kakao.logistics.domain.model.order.IncompleteOrderSteps
import com.kakao.logistics.domain.model.order.OrderAddress
import com.kakao.logistics.domain.model.order.OrderSteps
import com.kakao.logistics.domain.model.payment.OrderPayment
import com.kakao.logistics.domain.model.payment.UserForceCouponState
import com.kakao.logistics.domain.usecase.CreateLogisticsConvOrder
import com.kakao.logistics.feature.order.orderform.delivery.conv.CompanyChangeDialogState
import com.kakao.logistics.feature.order.orderform.delivery.conv.ConvOrderFormState
import com.kakao.logistics.feature.order.orderform.delivery.conv.GoodsCategoryDialogState
import com.kakao.t.library.core.util.exception.GatewayException
import app.koin.holder.LogisticsKoin
import order.dialogs.DialogState
import timber.log.Timber

/**
 * The companion factory resolves every dependency from the Koin root scope. Each async call reads
 * its inputs from a state snapshot, so the setters must run before fetchOrderFare or
 * registerOrder.
 */
class ConvOrderFormViewModel(
    initialState: ConvOrderFormState,
    private val convOrderRepository: ConvOrderRepository,
    private val validCheckUserPhone: KoreanPhoneValidator,
    private val validCheckUserName: UserNameValidator,
    private val getConvOrderForms: GetConvOrderFormsWithCoupon,
    private val getConvOrderFare: GetConvOrderFare,
    private val createLogisticsConvOrder: CreateLogisticsConvOrder,
    private val getCouponFromUserForceCouponState: ResolveForceCoupon
) : BaseViewModel<ConvOrderFormState>(initialState) {

    /**
     * Runs only when fetchedConvOrderFormsList becomes Success, and picks a default company once
     * per load unless the user has already chosen one.
     */
    init {
        onAsync(ConvOrderFormState::fetchedConvOrderFormsList) { orderForms ->
            withState { state ->
                // 선택된 편의점이 없는 경우
                if (state.selectedConvCompany == null) {
                    // The last used store is remembered per service type and compared against each
                    // form's company code. The fallback takes the first available form, and
                    // `first` throws when no form is available.
                    val lastUsedConvStore = convOrderRepository.getLastUsedConvStore(state.selectedServiceType)
                    val defaultConvOrderForm =
                        (orderForms.find { it.convStoreCompany.code == lastUsedConvStore && it.serviceStatus.isAvailable }
                            ?: orderForms.first { it.serviceStatus.isAvailable })
                    // The Success value is already in state when onAsync fires, so the code lookup
                    // inside setConvCompany finds this same form.
                    setConvCompany(defaultConvOrderForm.convStoreCompany)
                }
            }
        }
    }

    /**
     * orderId is sent as bizGroupId. The service type is read with awaitState when the request
     * runs, not when this method is called.
     */
    fun fetchConvOrderFormsList(orderId: String?) {
        suspend {
            getConvOrderForms(
                serviceType = awaitState().selectedServiceType,
                bizGroupId = orderId
            )
        }.execute { rqAsync ->
            if (rqAsync is Fail) {
                // The Fail is still stored below; the dialog's Finish confirm action is what ends
                // the screen.
                setErrorDialogState(
                    DialogState.Show(
                        LogisticsStringIds.logistics_order_form_request_fail_dialog_title,
                        confirmAction = DialogState.Show.ConfirmAction.Finish
                    )
                )
            }
            // On Success, only forms that carry an optimalCoupon contribute a pair: forms A(coupon
            // c1) and B(no coupon) give [(A, c1)]. While the request is Loading or after Fail, the
            // previous list is kept, so coupons never blank out mid-request.
            val couponList =
                if (rqAsync is Success) rqAsync().mapNotNull { form -> form.price.optimalCoupon?.let { form.convStoreCompany.code to it } }
                else couponStateCurrentCouponList
            copy(
                fetchedConvOrderFormsList = rqAsync,
                couponStateCurrentCouponList = couponList
            )
        }
    }

    /**
     * Recomputes coupons for every loaded form against a forced coupon state. A form whose
     * resolver returns null is dropped, so the list can be shorter than the form list.
     */
    fun updateCurrentCoupons(userForceCouponState: UserForceCouponState) {
        suspend {
            val state = awaitState()
            // A null form list (not loaded yet) gives an empty coupon list. The `optimalCoupon`
            // passed in comes from each form in the loop.
            state.fetchedConvOrderFormsList()?.mapNotNull { convOrderForm ->
                getCouponFromUserForceCouponState(
                    userForceCouponState = userForceCouponState,
                    couponTypeParams = CouponTypeParams.ConvItemParams(
                        convServiceType = state.selectedServiceType,
                        convCompanyCode = convOrderForm.convStoreCompany.code,
                        payAmount = convOrderForm.price.displayPrice
                    ),
                    optimalCoupon = convOrderForm.price.optimalCoupon
                )?.let { convOrderForm.convStoreCompany.code to it }
            } ?: emptyList()
        }.execute { couponListAsync ->
            val couponList =
                if (couponListAsync is Success) couponListAsync() else couponStateCurrentCouponList
            // As with fetching forms, a Loading or Fail result leaves the previous coupon list in
            // place.
            copy(couponStateCurrentCouponList = couponList)
        }
    }

    /**
     * Produces the same address fields that fetchOrderFare sends. It requires selectedConvCompany
     * to be set, because the company code is read with `!!`.
     */
    fun createConvPreCheckParams(
        state: ConvOrderFormState,
        departureAddress: OrderAddress?,
        destinationAddress: OrderAddress?
    ): ConvPreCheckParams {
        // A destination street address is used only for TO_CUSTOMER; for other service types the
        // destination comes from the chosen conv store fields further down.
        val (destinationBasicAddress, destinationDetailAddress) =
            if (state.selectedServiceType == ConvServiceType.TO_CUSTOMER) {
                // Both step types carry a basic address, but the detail address sits in a
                // different place on each. Any other value, including null, throws
                // IllegalStateException.
                when (destinationAddress) {
                    is IncompleteOrderSteps -> destinationAddress.basicAddress to destinationAddress.incompleteFields.detailAddress
                    is OrderSteps -> destinationAddress.basicAddress to destinationAddress.detailAddress
                    else -> error("주소 정보가 올바르지 않습니다. $destinationAddress")
                }
            } else {
                null to null
            }
        // The departure address is required for every service type, so a null departure always
        // throws.
        val (departureBasicAddress, departureDetailAddress) = when (departureAddress) {
            is IncompleteOrderSteps -> departureAddress.basicAddress to departureAddress.incompleteFields.detailAddress
            is OrderSteps -> departureAddress.basicAddress to departureAddress.detailAddress
            else -> error("주소 정보가 올바르지 않습니다. $departureAddress")
        }
        // Arguments are positional, so this order must match the ConvPreCheckParams constructor.
        // The three store fields stay null until a store is picked.
        return ConvPreCheckParams(
            state.selectedServiceType,
            state.selectedConvCompany!!.code,
            departureBasicAddress,
            departureDetailAddress,
            destinationBasicAddress,
            destinationDetailAddress,
            state.destinationConvAddress?.selectedConvStore?.basicAddress,
            state.destinationConvAddress?.selectedConvStore?.detailAddress,
            state.destinationConvAddress?.selectedConvStore?.zipcode
        )
    }

    /**
     * Returns without doing anything until a company is selected. That is the case before the
     * forms load and after clearConvOrderState.
     */
    fun fetchOrderFare(
        orderId: String?,
        departureAddress: OrderAddress?,
        destinationAddress: OrderAddress?
    ) {
        // The state captured here is the snapshot the suspend block reads, so later setter calls
        // do not affect this request.
        withState { state ->
            if (state.selectedConvCompany == null) return@withState

            // Exceptions thrown in this block, such as bad addresses or the null check, are turned
            // into Fail by execute and end up in the dialog branch below.
            suspend {
                val (destinationBasicAddress, destinationDetailAddress) =
                    if (state.selectedServiceType == ConvServiceType.TO_CUSTOMER) {
                        when (destinationAddress) {
                            is IncompleteOrderSteps -> destinationAddress.basicAddress to destinationAddress.incompleteFields.detailAddress
                            is OrderSteps -> destinationAddress.basicAddress to destinationAddress.detailAddress
                            else -> error("주소 정보가 올바르지 않습니다. $destinationAddress")
                        }
                    } else {
                        null to null
                    }
                val (departureBasicAddress, departureDetailAddress) = when (departureAddress) {
                    is IncompleteOrderSteps -> departureAddress.basicAddress to departureAddress.incompleteFields.detailAddress
                    is OrderSteps -> departureAddress.basicAddress to departureAddress.detailAddress
                    else -> error("주소 정보가 올바르지 않습니다. $departureAddress")
                }
                // A null fare from the use case becomes an IllegalStateException, and so a Fail.
                // The weight option must be set; setConvCompany sets it to the form's first
                // option.
                checkNotNull(getConvOrderFare(
                    serviceType = state.selectedServiceType,
                    bizGroupId = orderId,
                    convStoreCompanyCode = state.selectedConvCompany.code,
                    returnBasicAddress = departureBasicAddress,
                    returnDetailAddress = departureDetailAddress,
                    receiverBasicAddress = destinationBasicAddress,
                    receiverDetailAddress = destinationDetailAddress,
                    receiverConvStoreBasicAddress = state.destinationConvAddress?.selectedConvStore?.basicAddress,
                    receiverConvStoreDetailAddress = state.destinationConvAddress?.selectedConvStore?.detailAddress,
                    receiverConvStoreZipcode = state.destinationConvAddress?.selectedConvStore?.zipcode,
                    weightGrams = state.selectedGoodsWeightOption!!.weightGrams
                ))
            }.execute { getOrderFareAsync ->
                if (getOrderFareAsync is Fail) {
                    // Same Finish dialog as a failed form load, so any fare failure closes the
                    // form on confirm.
                    setErrorDialogState(
                        DialogState.Show(
                            LogisticsStringIds.logistics_order_form_request_fail_dialog_title,
                            confirmAction = DialogState.Show.ConfirmAction.Finish
                        )
                    )
                }

                // Every async stage of the fare is stored, including Loading; registerOrder later
                // reads its value.
                copy(getOrderFare = getOrderFareAsync)
            }
        }
    }

    /**
     * A ConvAddress is created if none exists yet. Picking a store marks the detail address as
     * valid, because the store supplies it.
     */
    fun setDestinationConvStore(convStore: ConvStore) {
        setState {
            copy(
                destinationConvAddress = (destinationConvAddress ?: ConvAddress()).copy(selectedConvStore = convStore),
                destinationConvAddressValidation = destinationConvAddressValidation.copy(isValidDetailAddress = ValidationResult.Success)
            )
        }
    }

    fun setAgreementChecked(isChecked: Boolean) = setState { copy(isAgreementChecked = isChecked) }

    /**
     * Builds the request from the state snapshot and the caller's payment, biz, and address data.
     * Errors are mapped to dialogs except for the locked-order case.
     */
    fun registerOrder(
        selectedBizGroup: BizGroupInfo?,
        bizPayInitInfo: BizPayInitInfo?,
        orderPayment: OrderPayment,
        departureAddress: OrderAddress?,
        destinationAddress: OrderAddress?
    ) {
        withState { state ->
            suspend {
                // If the fare holds no value, for example while Uninitialized, the request fails
                // here before the use case is called.
                if (state.getOrderFare() == null) {
                    error("getOrderFare is null")
                }
                // buildConvOrderRequest throws on a missing required selection. That throw also
                // becomes a Fail handled below.
                createLogisticsConvOrder(
                    buildConvOrderRequest(
                        state = state,
                        selectedBizGroup = selectedBizGroup,
                        bizPayInitInfo = bizPayInitInfo,
                        orderPayment = orderPayment,
                        departureAddress = departureAddress,
                        destinationAddress = destinationAddress
                    )
                )
            }.execute { createOrderAsync ->
                if (createOrderAsync is Fail) {
                    // A locked-order error is only logged and no dialog is shown. A
                    // GatewayException shows its own message; any other error shows the generic
                    // reason string.
                    when (val error = createOrderAsync.error) {
                        is CreateLogisticsConvOrder.CreateLogisticsConvOrderLockedException -> {
                            Timber.e(error)
                        }

                        else -> {
                            setErrorDialogState(
                                DialogState.Show(
                                    LogisticsStringIds.logistics_order_form_request_fail_dialog_title,
                                    reason = when (error) {
                                        is GatewayException -> DialogState.Show.Reason.Text(error.message)
                                        else -> DialogState.Show.Reason.StringResId(
                                            LogisticsStringIds.logistics_order_form_request_fail_dialog_reason
                                        )
                                    }
                                )
                            )
                        }
                    }
                    // Queues a separate state update that resets createOrder to Uninitialized, so
                    // a failed attempt does not keep the request in a failed state.
                    resetOrderRequest()
                }
                copy(createOrder = createOrderAsync)
            }
        }
    }

    private fun resetOrderRequest() = setState { copy(createOrder = Uninitialized) }
    /**
     * Clears the company choice, goods selections, destination store address, and fare. The
     * fetched forms, coupons, agreement flag, and validation results are left as they are.
     */
    fun clearConvOrderState() {
        setState {
            copy(
                selectedConvOrderForms = null,
                selectedConvCompany = null,
                selectedGoodsWeightOption = null,
                selectedGoodsValue = null,
                selectedGoodsCategoryOption = null,
                destinationConvAddress = null,
                getOrderFare = Uninitialized
            )
        }
    }

    /**
     * Requirements depend on the service type. TO_CONV_STORE needs destinationConvAddress,
     * TO_CUSTOMER needs destinationAddress, and the goods weight, value, and category must all be
     * set. The goods value is cleared by setConvCompany, so setGoodsValue has to run after it.
     */
    private fun buildConvOrderRequest(
        state: ConvOrderFormState,
        selectedBizGroup: BizGroupInfo?,
        bizPayInitInfo: BizPayInitInfo?,
        orderPayment: OrderPayment,
        departureAddress: OrderAddress?,
        destinationAddress: OrderAddress?
    ): ConvOrderRequest {
        return ConvOrderRequest(
            serviceType = state.selectedServiceType,
            convStoreCompanyCode = with(state.selectedConvCompany!!) { code },
            toConvStoreAttributes = if (state.selectedServiceType == ConvServiceType.TO_CONV_STORE) state.destinationConvAddress!!.verifyAndMapToConvStoreAttributes(state.destinationConvAddress) else null,
            toCustomerAttributes = if (state.selectedServiceType == ConvServiceType.TO_CUSTOMER) destinationAddress!!.verifyAndMapToCustomerAttributes() else null,
            `return` = departureAddress?.verifyAndMapToReturn(),
            goods = with(state) {
                // Each `!!` here throws if the user has not made that selection, and that failure
                // is reported as a failed order.
                ConvOrderRequest.Goods(
                    weightGrams = selectedGoodsWeightOption!!.weightGrams,
                    value = selectedGoodsValue!!,
                    categoryCode = selectedGoodsCategoryOption!!.code
                )
            },
            payment = orderPayment,
            adminDiscountAmount = state.getOrderFare()?.adminDiscountAmount ?: 0,
            biz = selectedBizGroup?.toOrderRequestBiz(
                selectedPaymentMethod = orderPayment.paymentMethod,
                bizPayInitInfo = bizPayInitInfo
            )
        )
    }


    /**
     * Does nothing if the forms are not loaded or no form matches the company code. The lookup is
     * by code, so a different ConvStoreCompany instance with the same code still matches.
     */
    fun setConvCompany(convCompany: ConvStoreCompany) {
        withState { state ->
            state.fetchedConvOrderFormsList()
                ?.find { it.convStoreCompany.code == convCompany.code }
                ?.let {
                    // Switching companies resets the weight and category to each list's first
                    // option, and `first` throws on an empty list. It also clears the goods value
                    // and the agreement. Only the chosen store is dropped from the destination
                    // address, so the name and phone survive.
                    setState {
                        copy(
                            selectedConvOrderForms = it,
                            selectedConvCompany = convCompany,
                            selectedGoodsWeightOption = it.goodsWeight.options.first(),
                            selectedGoodsValue = null,
                            selectedGoodsCategoryOption = it.goodsCategory.options.first(),
                            isAgreementChecked = false,
                            destinationConvAddress = destinationConvAddress?.copy(selectedConvStore = null),
                            destinationConvAddressValidation = destinationConvAddressValidation.copy(
                                isValidDetailAddress = ValidationResult.None
                            )
                        )
                    }
                }
        }
    }


    fun setWeightOption(goodsWeightOption: ConvOrderForms.GoodsWeight.GoodsWeightOption) {
        setState { copy(selectedGoodsWeightOption = goodsWeightOption) }
    }

    /**
     * The name is validated on every change, so the validation result always matches the current
     * text.
     */
    fun setDestinationConvName(name: String) {
        setState {
            copy(
                destinationConvAddress = with(destinationConvAddress ?: ConvAddress()) {
                    copy(name = name)
                },
                destinationConvAddressValidation = destinationConvAddressValidation.copy(
                    isValidationUserName = validCheckUserName(name)
                )
            )
        }
    }

    /**
     * The phone check runs on every change, mirroring the name setter.
     */
    fun setDestinationConvPhone(phone: String) {
        setState {
            copy(
                destinationConvAddress = with(destinationConvAddress ?: ConvAddress()) {
                    copy(phone = phone)
                },
                destinationConvAddressValidation = destinationConvAddressValidation.copy(
                    isValidationUserPhone = validCheckUserPhone(phone)
                )
            )
        }
    }

    /**
     * Both values are required; if either is null, neither the address nor its validation changes.
     */
    fun setDestinationDetailFromOrder(name: String?, phone: String?) {
        name ?: return
        phone ?: return

        setState {
            copy(
                destinationConvAddress = with(destinationConvAddress ?: ConvAddress()) { copy(name = name, phone = phone) },
                destinationConvAddressValidation = destinationConvAddressValidation.copy(
                    isValidationUserName = validCheckUserName(name),
                    isValidationUserPhone = validCheckUserPhone(phone)
                )
            )
        }
    }

    fun setSelectedItem(selectedItem: Item) {
        setState { copy(selectedItem = selectedItem) }
    }

    fun setGoodsValue(goodsValue: Int?) {
        setState { copy(selectedGoodsValue = goodsValue) }
    }

    fun setGoodsCategory(goodsCategoryOption: ConvOrderForms.GoodsCategory.GoodsCategoryOption) {
        setState { copy(selectedGoodsCategoryOption = goodsCategoryOption) }
    }

    /**
     * Fetching forms, fetching the fare, and registering the order all report failures through
     * this field.
     */
    fun setErrorDialogState(dialogState: DialogState) {
        setState { copy(errorDialogState = dialogState) }
    }

    fun setGoodsCategoryDialogState(dialogState: GoodsCategoryDialogState) {
        setState { copy(goodsCategoryDialogState = dialogState) }
    }

    fun setCompanyChangeDialogState(dialogState: CompanyChangeDialogState) {
        setState { copy(companyChangeDialogState = dialogState) }
    }

    /**
     * Mavericks calls create with the initial state; the dependencies are fetched from the root
     * scope each time a ViewModel is built.
     */
    companion object : MavericksViewModelFactory<ConvOrderFormViewModel, ConvOrderFormState> {
        override fun create(viewModelContext: ViewModelContext, state: ConvOrderFormState): ConvOrderFormViewModel {

            // The root scope is used, so these dependencies are not tied to a screen-level scope.
            val koinScope = LogisticsKoin.logisticsKoinInstance.koin.scopeRegistry.rootScope
            val convOrderRepository: ConvOrderRepository = koinScope.get()
            val validCheckUserPhone: KoreanPhoneValidator = koinScope.get()
            val validCheckUserName: UserNameValidator = koinScope.get()
            val getConvOrderForms: GetConvOrderFormsWithCoupon = koinScope.get()
            val getConvOrderFare: GetConvOrderFare = koinScope.get()
            val createLogisticsConvOrder: CreateLogisticsConvOrder = koinScope.get()
            val getCouponFromUserForceCouponState: ResolveForceCoupon = koinScope.get()

            return ConvOrderFormViewModel(
                state,
                convOrderRepository,
                validCheckUserPhone,
                validCheckUserName,
                getConvOrderForms,
                getConvOrderFare,
                createLogisticsConvOrder,
                getCouponFromUserForceCouponState
            )
        }
    }

}
