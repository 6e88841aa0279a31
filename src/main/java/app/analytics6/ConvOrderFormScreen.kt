/*
 * Builds the convenience-store delivery order form in Compose. ConvOrderFormScreen gets the
 * Mavericks view models, collects their states, wires them into callback objects and hands
 * everything to ConvOrderFormContent, which draws the scrolling form sections above a payment
 * footer. User input goes back through the callback objects into the view models, and their new
 * state recomposes the form. A store-picker activity result puts the chosen store into the conv
 * form view model as the destination. isFormValidlyFilled decides whether the footer button is
 * enabled, while the preview values and sampleConvOrderForms give fixed data that needs no live
 * view models.
 */
package app.analytics6


import app.ui.payment.PaymentInfoScreen

import android.app.Activity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imeAnimationTarget
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.airbnb.mvrx.compose.collectAsState
import com.airbnb.mvrx.compose.mavericksActivityViewModel
import com.airbnb.mvrx.compose.mavericksViewModel
import com.kakao.logistics.domain.model.conv.ConvOrderForms
import com.kakao.logistics.domain.model.conv.ConvServiceType
import com.kakao.logistics.domain.model.conv.ConvStore
import com.kakao.logistics.domain.model.conv.ConvStoreCompany
import com.kakao.logistics.domain.model.conv.isValidlyFilled
import com.kakao.logistics.domain.model.order.isValidlyFilled
import com.kakao.logistics.feature.order.OrderState
import com.kakao.logistics.feature.order.OrderViewModel
import com.kakao.logistics.feature.order.orderform.OrderFormViewModel
import com.kakao.logistics.feature.order.orderform.delivery.conv.ConvOrderFormDialogs
import com.kakao.logistics.feature.order.orderform.delivery.conv.ConvOrderFormState
import com.kakao.logistics.feature.payment.LogisticsPaymentViewModel
import com.kakao.logistics.feature.payment.PaymentState
import app.payment4.PaymentCallbacks
import app.payment4.PaymentCallbacksImpl
import app.order.conv.ConvOrderActionsImpl
import app.order.form.ConvOrderFormBinder
import app.order.form.ConvOrderFormCallbacks
import analytics2.AnalyticsAdapter
import com.kakao.taxi.R
import app.address.PaymentBottomSection
import app.address.AddressChangeListener
import app.identity.PrilaZaResult
import app.order.agreement.AddressSection
import app.order.agreement.AgreementSection
import app.order.agreement.CompanySection
import app.order.agreement.GoodsCategorySection
import app.order.agreement.GoodsValueSection
import app.order.agreement.WeightSection
import kotlinx.collections.immutable.toImmutableList
import app.visibility.ViewVisibility
import app.ui.payment.PaymentInfoEvent
import deliveryorder.DeliveryOrderFormViewModel
import deliveryorder.DeliveryOrderFormTiara
import app.koin.holder.LogisticsKoin
import unnamed.RenbezaTheme

/**
 * Default-constructed state used by the preview; lazy delegation builds it on first access instead
 * of when the file is loaded.
 */
private val previewOrderState by lazy { OrderState() }

private val previewConvOrderFormState by lazy { ConvOrderFormState() }

private val previewPaymentState by lazy { PaymentState() }

/**
 * Every member of both callback interfaces does nothing here.
 */
private val previewActions by lazy {
    // One anonymous object implements both interfaces, so the preview can pass the same instance
    // as callbacks and as callbacksPayment.
    object : ConvOrderFormCallbacks, PaymentCallbacks {
        override val onGoodsCategoryClick: (ConvOrderForms.GoodsCategory.GoodsCategoryOption) -> Unit = {}
        override val showGoodsCategoryDialog: () -> Unit = {}
        override val onGoodsValueSelected: (String) -> Unit = {}
        override val onWeightSelected: (ConvOrderForms.GoodsWeight.GoodsWeightOption) -> Unit = {}
        override val onWeightInfoClick: () -> Unit = {}
        override val onChangeItemClick: () -> Unit = {}
        override val onItemDetailClick: () -> Unit = {}
        override val requestShowCompanyChangeDialog: (ConvStoreCompany) -> Unit = {}
        override val onConvCompanyChanged: (ConvStoreCompany) -> Unit = {}
        override val onFindDestinationConvClick: () -> Unit = {}
        override val onDestinationConvNameChange: (String) -> Unit = {}
        override val onDestinationConvPhoneChange: (String) -> Unit = {}
        /**
         * The address listeners are AddressChangeListener objects rather than lambdas, so they
         * take the library's empty listener instead of an empty block.
         */
        override val destinationIncompleteAddressChangeListener: AddressChangeListener =
            AddressChangeListener.emptyIncompleteAddressChangeListener
        override val onChangeDestinationClick: () -> Unit = {}
        override val onFindDepartureConvClick: () -> Unit = {}
        override val returnAddressIncompleteAddressChangeListener: AddressChangeListener =
            AddressChangeListener.emptyIncompleteAddressChangeListener
        override val onChangeReturnAddressClick: () -> Unit = {}
        override val onAgreementChanged: (Boolean) -> Unit = {}
        override val onShowAgreementClick: () -> Unit = {}
        override val onPaymentButtonClick: () -> Unit = {}
        override val onPassCheckResultSuccess: () -> Unit = {}
        override val onPassPinResult: (PrilaZaResult?) -> Unit = {}
        override val onHandelError: (Throwable) -> Unit = {}
        override val onPaymentMethodClick: () -> Unit = {}
    }
}

/**
 * Entry composable for the form. orderViewModel is requested with mavericksActivityViewModel, so
 * its state is scoped to the activity and shared with other screens in it. The other view models
 * use mavericksViewModel and are scoped to the local owner instead. Callers may pass their own
 * instances in place of the defaults.
 */
@Composable
fun ConvOrderFormScreen(
    modifier: Modifier = Modifier,
    orderViewModel: OrderViewModel = mavericksActivityViewModel(),
    orderFormViewModel: OrderFormViewModel = mavericksViewModel(),
    convOrderFormViewModel: ConvOrderFormViewModel = mavericksViewModel(),
    deliveryOrderFormViewModel: DeliveryOrderFormViewModel = mavericksViewModel(),
    paymentViewModel: LogisticsPaymentViewModel = mavericksViewModel(),
    analytics: AnalyticsAdapter = remember {
        // Resolves the adapter from the Koin root scope with no qualifier and no parameters;
        // remember keeps the lookup to the first composition.
        LogisticsKoin.logisticsKoinInstance.koin.scopeRegistry.rootScope
            .get<AnalyticsAdapter>(AnalyticsAdapter::class, null, null)
    }
) {
    val context = LocalContext.current

    val orderState by orderViewModel.collectAsState()
    val convOrderFormState by convOrderFormViewModel.collectAsState()
    val paymentState by paymentViewModel.collectAsState()

    // Launcher passed to ConvOrderActionsImpl as searchConvLauncher. A result is used only when it
    // is RESULT_OK and carries a ConvStore under the shown key. A cancelled result or a missing
    // extra leaves the destination unchanged.
    val storeSelector = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val selectedStore = result.data?.getParcelableExtra<ConvStore>("key_extra_selected_conv_store")
            if (selectedStore != null) {
                convOrderFormViewModel.setDestinationConvStore(selectedStore)
            }
        }
    }
    // remember has no keys, so the actions object is built once and keeps the first context and
    // view model instances; later different arguments do not rebuild it.
    val actions = remember {
        ConvOrderActionsImpl(
            context = context,
            orderViewModel = orderViewModel,
            orderFormViewModel = orderFormViewModel,
            convOrderFormViewModel = convOrderFormViewModel,
            analyticsAdapter = analytics,
            searchConvLauncher = storeSelector
        )
    }

    // The binder joins the actions with the view models into the ConvOrderFormCallbacks that the
    // dialogs and every form section receive; like actions, it is built only once.
    val callbacks = remember {
        ConvOrderFormBinder(
            context,
            actions,
            orderViewModel,
            orderFormViewModel,
            convOrderFormViewModel,
            paymentViewModel
        )
    }

    // Payment callbacks are built from three view models and serve both PaymentInfoEvent and the
    // payment section inside the list.
    val paymentCallbacks = remember {
        PaymentCallbacksImpl(orderFormViewModel, deliveryOrderFormViewModel, paymentViewModel)
    }

    // Event and dialog composables are called in the same composition as the content, so they see
    // the same view model instances as the form they belong to.
    PaymentInfoEvent(
        paymentViewModel = paymentViewModel,
        paymentEventHandler = paymentCallbacks
    )

    ConvOrderFormEvents(orderViewModel)

    ConvOrderFormDialogs(callbacks, orderViewModel = orderViewModel)

    // Page-view tracking is emitted only when a company is selected, because the brand comes from
    // its code; with no company nothing is logged.
    convOrderFormState.selectedConvCompany?.also { company ->
        DeliveryOrderFormTiara.ConvDeliveryOrderFormPageView(
            type = convOrderFormState.selectedServiceType,
            brand = company.code,
            tiaraOrderType = orderViewModel.tiaraOrderType,
            adChannel = orderViewModel.deepLinkRef,
            externalChannel = orderViewModel.deepLinkQuickRef
        )
    }

    // imePadding on the root modifier lifts the whole column, footer included, above the keyboard.
    // The tracking name is derived from the selected service type and passed to the goods value
    // section.
    ConvOrderFormContent(
        orderState = orderState,
        convState = convOrderFormState,
        paymentState = paymentState,
        callbacks = callbacks,
        callbacksPayment = paymentCallbacks,
        modifier = modifier
            .fillMaxSize()
            .background(RenbezaTheme.colors.primary2)
            .imePadding(),
        tiaraServiceType = convOrderFormState.selectedServiceType.toTiaraServiceType()
    )
}

/**
 * Keeps no state of its own apart from tooltip visibility and the list scroll position. All data
 * comes from the three state objects, and all input leaves through the two callback objects. This
 * lets the preview drive it with default states and no-op callbacks.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun ConvOrderFormContent(
    orderState: OrderState,
    convState: ConvOrderFormState,
    paymentState: PaymentState,
    callbacks: ConvOrderFormCallbacks,
    callbacksPayment: PaymentCallbacks,
    modifier: Modifier = Modifier,
    tiaraServiceType: String = ""
) {
    // This screen owns the address-section tooltip state. AddressSection reads it and its help
    // icon toggles it.
    var currentPage by remember { mutableStateOf<ViewVisibility>(ViewVisibility.Hide) }
    // Shared by the LazyColumn and the derived flag below, so scrolling the list can be observed
    // here.
    val lazyListState = rememberLazyListState()
    // derivedStateOf reads currentPage and the scroll flag and tells readers only when the boolean
    // result flips. For example, if the tooltip is shown and the user starts scrolling, the result
    // turns true; the effect then hides the tooltip, and the result turns false again.
    val hideDialog by remember {
        derivedStateOf {
            currentPage is ViewVisibility.Show && lazyListState.isScrollInProgress
        }
    }

    // Keyed on hideDialog, so it runs on first composition and on every flip of the flag, and each
    // run sets Hide. A shown tooltip therefore closes once a scroll begins.
    LaunchedEffect(hideDialog) {
        currentPage = ViewVisibility.Hide
    }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // With no selected forms, the list is replaced by a weighted Spacer, so the footer still
        // sits at the bottom of the column.
        convState.selectedConvOrderForms?.let { forms ->
            LazyColumn(
                modifier = Modifier
                    .weight(1f)
                    .background(RenbezaTheme.colors.neutral6),
                state = lazyListState,
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                // Chips are built from all fetched forms, or from an empty list when none are
                // fetched. The highlighted chip is the company of the selected forms.
                item {
                    // The chip click opens the item change; picking another company asks first.
                    CompanySection(
                        serviceType = convState.selectedServiceType,
                        convOrderForms = convState.fetchedConvOrderFormsList() ?: emptyList(),
                        selectedConvCompany = forms.convStoreCompany,
                        onClick = callbacks.onChangeItemClick,
                        onSelectCompany = callbacks.requestShowCompanyChangeDialog
                    )
                }

                // The address section needs both addresses. If either one is null, the whole item
                // is left out. The departure address is the return address.
                if (orderState.departureAddress != null && orderState.destinationAddress != null) {
                    item {
                        // isConvDestination is true only for TO_CONV_STORE. The section gets both
                        // the order's destination address and the store address with their
                        // validations, and the tooltip toggle below writes back into currentPage.
                        AddressSection(
                            isConvDestination = convState.selectedServiceType == ConvServiceType.TO_CONV_STORE,
                            returnAddressStep = orderState.departureAddress,
                            returnAddressValidation = orderState.departureStepValidation,
                            returnAddressIncompleteAddressChangeListener = callbacks.returnAddressIncompleteAddressChangeListener,
                            destinationStep = orderState.destinationAddress,
                            destinationConvAddress = convState.destinationConvAddress,
                            destinationConvAddressValidation = convState.destinationConvAddressValidation,
                            destinationAddressValidation = orderState.destinationStepValidation,
                            destinationIncompleteAddressChangeListener = callbacks.destinationIncompleteAddressChangeListener,
                            tooltipState = currentPage,
                            onDepartureClick = callbacks.onFindDepartureConvClick,
                            onConvDestinationClick = callbacks.onFindDestinationConvClick,
                            onChangeReturnAddressClick = callbacks.onChangeReturnAddressClick,
                            onDestinationClick = callbacks.onChangeDestinationClick,
                            onUserNameChange = callbacks.onDestinationConvNameChange,
                            onUserPhoneChange = callbacks.onDestinationConvPhoneChange,
                            // The help icon toggles the return-address tooltip.
                            onTooltipClick = {
                                currentPage = if (currentPage is ViewVisibility.Show) ViewVisibility.Hide else ViewVisibility.Show
                            }
                        )
                    }
                }

                // The weight row appears only once a weight option is selected; the options listed
                // are those of the selected forms, turned into an immutable list for the
                // composable.
                convState.selectedGoodsWeightOption?.let { goodsWeightOption ->
                    item {
                        WeightSection(
                            goodsWeightOptions = forms.goodsWeight.options.toImmutableList(),
                            selectedGoodsWeightOption = goodsWeightOption,
                            onGoodsWeightOptionSelected = callbacks.onWeightSelected,
                            onCautionsClick = callbacks.onWeightInfoClick
                        )
                    }
                }

                // This row is always shown when forms exist. Its maxValue is the same limit
                // isFormValidlyFilled checks. With the sample data, maxValue is 500000, so an
                // entered 600000 keeps the pay button disabled.
                item {
                    GoodsValueSection(
                        value = convState.selectedGoodsValue,
                        maxLength = forms.goodsValue.maxValue,
                        guideText = forms.goodsValue.guideText,
                        errorText = forms.goodsValue.exceedingMaxValueGuideText,
                        goodsValueOptions = forms.goodsValue.options.toImmutableList(),
                        onValueChange = callbacks.onGoodsValueSelected,
                        trackingName = tiaraServiceType
                    )
                }

                // The category row appears only when a category option is already selected;
                // tapping it opens the category dialog through the callbacks.
                convState.selectedGoodsCategoryOption?.let { goodsCategoryOption ->
                    item {
                        GoodsCategorySection(
                            selectedGoodsCategory = goodsCategoryOption,
                            onClick = callbacks.showGoodsCategoryDialog
                        )
                    }
                }

                // The checkbox state comes from isAgreementChecked, which isFormValidlyFilled also
                // requires before the pay button is enabled.
                item {
                    AgreementSection(
                        checked = convState.isAgreementChecked,
                        onCheckedChange = callbacks.onAgreementChanged,
                        onClick = callbacks.onShowAgreementClick
                    )
                }

                // Payment details are a list item, so they scroll with the form instead of staying
                // fixed next to the footer.
                item {
                    PaymentInfoScreen(
                        paymentState = paymentState,
                        paymentEventHandler = callbacksPayment
                    )
                }
            }
        } ?: Spacer(modifier = Modifier.weight(1f))

        // The footer is hidden while the keyboard is (being) shown
        val hideFooter = WindowInsets.imeAnimationTarget.getBottom(LocalDensity.current) > 0
        // imeAnimationTarget reports the inset the keyboard animation is heading to, so the footer
        // disappears as soon as the keyboard starts to open, not after it finishes.
        if (!hideFooter) {
            // The when has no else branch and is used as a value, so a new ConvServiceType
            // constant will not compile here until it gets a title resource.
            val paymentButtonTextRes = when (convState.selectedServiceType) {
                ConvServiceType.TO_CONV_STORE -> R.string.logistics_order_form_item_dialog_conv_to_conv_title
                ConvServiceType.TO_CUSTOMER -> R.string.logistics_order_form_item_dialog_conv_to_customer_title
            }
            // paymentVo may be null before payment data arrives. Both prices then pass through as
            // null, the discount flag falls back to false, and the subtitle is empty when no item
            // is selected.
            PaymentBottomSection(
                originalPrice = paymentState.paymentVo()?.paymentAmountVo?.noDiscountAmount,
                price = paymentState.paymentVo()?.paymentAmountVo?.totalAmount,
                isDiscount = paymentState.paymentVo()?.paymentAmountVo?.hasDiscount ?: false,
                isEnabled = isFormValidlyFilled(
                    orderState = orderState,
                    convOrderFormState = convState
                ),
                titleText = stringResource(paymentButtonTextRes),
                subTitleText = convState.selectedItem?.estimatedTimeComment ?: "",
                showHelp = true,
                modifier = Modifier.fillMaxWidth(),
                onClick = callbacks.onPaymentButtonClick,
                onHelpClick = callbacks.onItemDetailClick
            )
        }
    }
}

/**
 * Feeds the default-constructed states and the no-op object for both callback parameters inside
 * the theme. Whatever the defaults hold is drawn, and no input has any effect.
 */
@Composable
private fun ConvOrderFormPreview() {
    RenbezaTheme {
        ConvOrderFormContent(
            orderState = previewOrderState,
            convState = previewConvOrderFormState,
            paymentState = previewPaymentState,
            callbacks = previewActions,
            callbacksPayment = previewActions
        )
    }
}

/**
 * Builds two sample forms. The first is written out in full. The second is a copy that changes
 * only the company code and display name, the service status and the weight options.
 */
internal fun sampleConvOrderForms(): List<ConvOrderForms> {
    val base = ConvOrderForms(
        convStoreCompany = ConvStoreCompany("CU", "CU", "image1", "image2"),
        serviceStatus = ConvOrderForms.ServiceStatus(true, null),
        price = ConvOrderForms.Price(1000, true, false),
        goodsCategory = ConvOrderForms.GoodsCategory(
            listOf(
                ConvOrderForms.GoodsCategory.GoodsCategoryOption("의류", "clothing", "변질될 수 있는 식품, 액체류는 접수할 수 없어요."),
                ConvOrderForms.GoodsCategory.GoodsCategoryOption("가전제품류", "electronics", "변질될 수 있는 식품, 액체류는 접수할 수 없어요."),
                ConvOrderForms.GoodsCategory.GoodsCategoryOption("곡물류", "grains", "변질될 수 있는 식품, 액체류는 접수할 수 없어요."),
                ConvOrderForms.GoodsCategory.GoodsCategoryOption("잡화/서적류", "misc_or_books", "변질될 수 있는 식품, 액체류는 접수할 수 없어요.")
            )
        ),
        goodsValue = ConvOrderForms.GoodsValue(
            options = listOf(
                ConvOrderForms.GoodsValue.GoodsValueOptions("1만원", 10000),
                ConvOrderForms.GoodsValue.GoodsValueOptions("5만원", 50000),
                ConvOrderForms.GoodsValue.GoodsValueOptions("10만원", 100000),
                ConvOrderForms.GoodsValue.GoodsValueOptions("50만원", 500000)
            ),
            maxValue = 500000,
            guideText = "50만원 이하의 물건만 접수할 수 있습니다.",
            exceedingMaxValueGuideText = "50만원 초과 물품은 접수가 불가능합니다."
        ),
        goodsWeight = ConvOrderForms.GoodsWeight(
            options = listOf(
                ConvOrderForms.GoodsWeight.GoodsWeightOption(500, "500g 미만", "작은 생수병 1개", 0),
                ConvOrderForms.GoodsWeight.GoodsWeightOption(1000, "1kg 미만", "작은 생수병 1개", 300),
                ConvOrderForms.GoodsWeight.GoodsWeightOption(5000, "5kg 미만", "큰 생수병 2개", 900)
            )
        )
    )
    // copy keeps every other field of base, so both entries share the same category list, value
    // options, value limit and price.
    return listOf(
        base,
        base.copy(
            convStoreCompany = base.convStoreCompany.copy(code = "GS", displayNameText = "GS"),
            serviceStatus = ConvOrderForms.ServiceStatus(true, null),
            goodsWeight = ConvOrderForms.GoodsWeight(
                options = listOf(
                    ConvOrderForms.GoodsWeight.GoodsWeightOption(500, "500g 미만", "작은 생수병 1개(gs)", 300),
                    ConvOrderForms.GoodsWeight.GoodsWeightOption(1000, "1kg 미만", "작은 생수병 1개(gs)", 900),
                    ConvOrderForms.GoodsWeight.GoodsWeightOption(5000, "5kg 미만", "큰 생수병 2개(gs)", 1200)
                )
            )
        )
    )
}

/**
 * Gate for the footer button. The clauses are joined by &&, so evaluation stops at the first false
 * one. The departure address must always be valid, and the destination check depends on the
 * service type. Null checks on the forms and goods value come before the !! uses, so those cannot
 * fail on null. For example, with maxValue 500000, a value of "500000" passes and "500001" fails.
 */
private fun isFormValidlyFilled(
    orderState: OrderState,
    convOrderFormState: ConvOrderFormState
): Boolean =
    orderState.departureAddress.isValidlyFilled(orderState.departureStepValidation) &&
            when (convOrderFormState.selectedServiceType) {
                // TO_CUSTOMER validates the order's destination address against its step
                // validation.
                ConvServiceType.TO_CUSTOMER -> orderState.destinationAddress.isValidlyFilled(
                    orderState.destinationStepValidation
                )

                // TO_CONV_STORE validates the selected store address instead, so the order's
                // destination address is not checked in this case.
                ConvServiceType.TO_CONV_STORE -> convOrderFormState.destinationConvAddress.isValidlyFilled(
                    convOrderFormState.destinationConvAddressValidation
                )
            } &&
            convOrderFormState.selectedConvOrderForms != null && convOrderFormState.selectedGoodsValue != null &&
            (convOrderFormState.selectedGoodsValue!!.toInt() <= convOrderFormState.selectedConvOrderForms!!.goodsValue.maxValue) &&
            convOrderFormState.selectedGoodsCategoryOption != null &&
            convOrderFormState.selectedGoodsWeightOption != null &&
            convOrderFormState.isAgreementChecked
