/*
 * Builds an order form screen in Compose. The public FendaRoScreen gets five Mavericks view
 * models, collects their states, and sets up activity-result launchers and callback objects. It
 * then passes plain state and callbacks to a private overload of the same name that only lays out
 * the UI. That layout is a weighted LazyColumn of optional sections with a payment bar pinned
 * below it, and the bar is hidden while the keyboard is opening or open. Flags on FendaRoState and
 * OrderState, chiefly isLargeQuick and isReuseUser, choose which sections appear, and
 * itemAddressSection places the address rows at either the top or the bottom of the list.
 */
package fendaro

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
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imeAnimationTarget
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.orderform.OrderFormCallbackImpl
import app.orderform.OrderFormCallbacks
import app.order.composables.itemsLargeQuickCautionsSection
import orderform.toLargeCautionsItemVo
import com.airbnb.mvrx.compose.collectAsState
import com.airbnb.mvrx.compose.mavericksActivityViewModel
import com.airbnb.mvrx.compose.mavericksViewModel
import com.kakao.logistics.domain.model.order.OrderType
import com.kakao.logistics.domain.model.order.RequestedOrderSteps
import com.kakao.logistics.domain.model.order.getItemTypeTitle
import com.kakao.logistics.feature.order.OrderState
import com.kakao.logistics.feature.order.OrderViewModel
import com.kakao.logistics.feature.order.orderform.OrderFormViewModel
import com.kakao.logistics.feature.order.orderform.quick.FendaRoState
import com.kakao.logistics.feature.payment.LogisticsPaymentViewModel
import com.kakao.logistics.feature.payment.PaymentState
import com.kakao.logistics.feature.searchaddress.SearchAddressActivity
import address.ContactLookup
import deliveryorder.DeliveryOrderFormViewModel
import app.koin.holder.LogisticsKoin
import order.dialogs.DialogState
import order.dialogs.OrderFormErrorDialogs
import kotlinx.coroutines.launch
import app.address.PaymentBottomSection
import app.payment4.PaymentCallbacks
import app.payment4.PaymentCallbacksImpl
import app.ui.payment.PaymentInfoEvent
import app.ui.payment.PaymentInfoScreen
import app.util.StringProvider
import ui.quickfleet.getTitle
import unnamed.RenbezaTheme
import com.kakao.taxi.R
import order.quicksection.LargeQuickLoadingOptionSection
import order.quicksection.LargeQuickProductInfoSection
import order.quicksection.QuickAddressSection
import order.quicksection.QuickDeliveryOptionSection
import order.quicksection.QuickMessageToDriverSection
import order.quicksection.QuickProductSizeSection
import order.quicksection.QuickSearchHistorySection
import order.quicksection.RequestedAddressGuideTextSection
import order.form.section.FendaRoTitleSection

/**
 * Stateful entry point. orderViewModel comes from mavericksActivityViewModel, so it is scoped to
 * the hosting activity and its instance is shared with other callers in that activity. The other
 * four come from mavericksViewModel. Every view model is a default parameter, so a caller can
 * supply its own instances.
 */
@Composable
fun FendaRoScreen(
    modifier: Modifier = Modifier,
    quickViewModel: FendaRoViewModel = mavericksViewModel(),
    orderViewModel: OrderViewModel = mavericksActivityViewModel(),
    orderFormViewModel: OrderFormViewModel = mavericksViewModel(),
    deliveryViewModel: DeliveryOrderFormViewModel = mavericksViewModel(),
    paymentViewModel: LogisticsPaymentViewModel = mavericksViewModel()
) {
    val context = LocalContext.current
    // Reading these delegated values causes recomposition when the state changes. Reads inside the
    // launcher lambdas below go through the same State, so they see the value current when the
    // callback runs, not the value at registration.
    val fendaRoState by quickViewModel.collectAsState()
    val orderFormState by orderViewModel.collectAsState()
    val paymentState by paymentViewModel.collectAsState()
    // Coroutines launched from this scope are cancelled when the screen leaves composition.
    val coroutineScope = rememberCoroutineScope()

    // Only a RESULT_OK result is handled, and a result that getSearchAddressResultData turns into
    // null changes nothing. The order type falls back to OrderType.QUICK while no item is
    // selected. The price-change toast flag is set after preCheck has been called.
    val searchAddressLauncher = rememberLauncherForActivityResult(contract = ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            SearchAddressActivity.getSearchAddressResultData(result.data)?.let {
                orderViewModel.preCheck(
                    it.isDeparture,
                    it.logisticsSearchHistory,
                    fendaRoState.selectedItem?.orderType ?: OrderType.QUICK,
                    true,
                    false
                )
                quickViewModel.setShowPriceChangeToast()
            }
        }
    }
    // If the contact lookup returns null, nothing is updated. This launcher passes true as the
    // first argument and runs the update inside coroutineScope. addressBookLauncher2 passes false
    // and calls the method directly, so the two launchers differ only in that flag and in the
    // coroutine wrapping.
    val addressBookLauncher = rememberLauncherForActivityResult(contract = ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            ContactLookup.getNameAndNumberFromUri(result.data?.data, context)?.run {
                coroutineScope.launch {
                    // this@run is needed because inside launch, this is the CoroutineScope and not
                    // the Pair returned by the lookup.
                    orderViewModel.updateIncompleteStepContactInfo(
                        true,
                        this@run.first,
                        this@run.second
                    )
                }
            }
        }
    }
    val addressBookLauncher2 = rememberLauncherForActivityResult(contract = ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            ContactLookup.getNameAndNumberFromUri(result.data?.data, context)?.run {
                // No launch block sits between here and run, so this is still the lookup Pair.
                orderViewModel.updateIncompleteStepContactInfo(false, this.first, this.second)
            }
        }
    }

    // remember has no keys, so this object is built once and keeps the context, view models and
    // launchers from the first composition. A view model passed in on a later recomposition would
    // not reach it. The three launchers have to be created above this point because they are
    // constructor arguments.
    val orderFormCallbacks = remember {
        OrderFormCallbackImpl(
            context,
            orderViewModel,
            orderFormViewModel,
            paymentViewModel,
            quickViewModel,
            searchAddressLauncher,
            addressBookLauncher,
            addressBookLauncher2
        )
    }
    // Also built only once, holding the first composition's view models.
    val paymentCallbacks = remember {
        PaymentCallbacksImpl(orderFormViewModel, deliveryViewModel, paymentViewModel)
    }

    /** event */
    PaymentInfoEvent(paymentViewModel, paymentCallbacks)
    FendaRoEvents(orderViewModel)


    /** dialogs */
    FendaRoDialogs(orderFormCallbacks, orderViewModel)
    // The dialog shown follows fendaRoState.errorDialogState. On dismissal, quickViewModel sets
    // that state back to DialogState.Hide.
    OrderFormErrorDialogs(fendaRoState.errorDialogState, { quickViewModel.setErrorDialogState(DialogState.Hide) }, orderViewModel)

    // The page-view composable is only composed once an item is selected, so it never receives the
    // flags of a form without a selection.
    if (fendaRoState.selectedItem != null) {
        FendaRoTiara.OrderFormPageView(
            fendaRoState.isLargeQuick,
            orderViewModel.tiaraOrderType,
            orderFormState.hasRequestedAddress,
            orderFormState.isReuseUser,
            orderViewModel.deepLinkRef,
            orderViewModel.deepLinkQuickRef
        )
    }

    // imePadding shrinks the whole column by the keyboard height, which keeps both the weighted
    // list and the bottom bar above the keyboard.
    FendaRoScreen(
        orderFormState = fendaRoState,
        baseOrderState = orderFormState,
        paymentState = paymentState,
        callbacks = orderFormCallbacks,
        paymentCallbacks = paymentCallbacks,
        modifier = modifier
            .fillMaxSize()
            .imePadding(),
    )
}

/**
 * Stateless layout that receives snapshots of the three states plus the two callback objects, so
 * every handler inside comes from those objects and no view model is referenced.
 * ExperimentalLayoutApi is required for WindowInsets.imeAnimationTarget.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun FendaRoScreen(
    orderFormState: FendaRoState,
    baseOrderState: OrderState,
    paymentState: PaymentState,
    callbacks: OrderFormCallbacks,
    paymentCallbacks: PaymentCallbacks,
    modifier: Modifier = Modifier,
    resourceProvider: StringProvider = remember {
        // remember resolves this from the Koin container once per composition. It is used only to
        // turn the order type into a title string.
        LogisticsKoin.logisticsKoinInstance.koin.get<StringProvider>()
    },
) {
    // Copied to a local val so the null checks below can smart-cast it for sections that require a
    // non-null item.
    val selectedItem = orderFormState.selectedItem

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // weight(1f) gives the list all the height left after the bottom bar is measured, so the
        // bar stays at the bottom and the list scrolls above it.
        LazyColumn(modifier = Modifier.weight(1f)) {
            // This check and the later address check test isReuseUser in opposite ways, so the
            // address rows are never emitted twice. Reuse users see them first, even before an
            // item is selected.
            if (baseOrderState.isReuseUser) {
                itemAddressSection(
                    baseOrderState = baseOrderState,
                    orderFormState = orderFormState,
                    callbacks = callbacks
                )
            }

            // All three conditions must hold. If fleets is null or empty, or no pick-up type is
            // set, the delivery option block is skipped entirely.
            if (selectedItem != null && orderFormState.pickUpType != null && !orderFormState.fleets.isNullOrEmpty()) {
                item {
                    QuickDeliveryOptionSection(
                        selectedItem = selectedItem,
                        fleets = orderFormState.fleets,
                        pickUpType = orderFormState.pickUpType,
                        reservationInfo = orderFormState.reservationInfo,
                        productItems = orderFormState.selectedFleetItemProductItemVo,
                        onTitleClick = callbacks.onClickFleetInfo,
                        onFleetSelected = callbacks.onClickFleet,
                        onPickupTypeSelected = callbacks.onPickUpTypeTabSelected,
                        onProductItemSelected = callbacks.onClickQuickProduct,
                    )
                }
            }

            if (!orderFormState.isLargeQuick) {
                // Size choice appears only for non-large orders, and only when sizes exist and one
                // is selected. The guide list falls back to empty if config() or any link of that
                // chain is null.
                if (orderFormState.productSizeItems.isNotEmpty() && orderFormState.selectedProductSizeItem != null) {
                    item {
                        // Each optional section draws its own leading divider, so a skipped
                        // section also drops its divider.
                        FendaRoSectionDivider()
                        QuickProductSizeSection(
                            items = orderFormState.productSizeItems,
                            guideList = orderFormState.config()?.orderForm?.defaultValues?.productTypeGuides
                                ?: emptyList(),
                            selectedItem = orderFormState.selectedProductSizeItem,
                            onClick = callbacks.onClickProductSizeInfo,
                            onItemClick = callbacks.onClickProductSize
                        )
                    }
                }
            }

            // Large orders replace the size picker with a free-text product description. That text
            // falls back to an empty string, and the recently used details fall back to an empty
            // list when config is missing.
            if (orderFormState.isLargeQuick) {
                item {
                    FendaRoSectionDivider()
                    LargeQuickProductInfoSection(
                        productInfo = orderFormState.productInfoForLargeQuick ?: "",
                        recentProductDetails = orderFormState.config()?.orderForm?.userPreference?.recentProductDetails
                            ?: emptyList(),
                        onChangeProductInfo = callbacks.onChangeProductInfo,
                        onClickProductInfoSuggestion = callbacks.onClickProductInfoSuggestion
                    )
                }
            }

            if (orderFormState.isLargeQuick) {
                item {
                    FendaRoSectionDivider()
                    // The pick-up and drop-off option lists both come from the default values for
                    // the selected item's displayFleet. Either list is empty when config or the
                    // defaults are null.
                    LargeQuickLoadingOptionSection(
                        orderFormState.config()?.orderForm?.defaultValues
                            ?.getDefaultPickLoadingOptions(orderFormState.selectedItem?.displayFleet) ?: emptyList(),
                        orderFormState.config()?.orderForm?.defaultValues
                            ?.getDefaultDropoffLoadingOptions(orderFormState.selectedItem?.displayFleet) ?: emptyList(),
                        orderFormState.selectedPickUpLoadingOption,
                        orderFormState.selectedDropOffLoadingOption,
                        callbacks.onPickupLoadingOptionChanged,
                        callbacks.onDropOffLoadingOptionChanged,
                        callbacks.onFleetChargeInfoClick
                    )
                }
            }

            // This divider is always emitted, between the product sections and the caution or
            // message block.
            item { FendaRoSectionDivider() }

            // Exactly one of two blocks follows: caution rows for large orders, or a
            // driver-message field otherwise.
            if (orderFormState.isLargeQuick) {
                val config = orderFormState.config()
                val largeQuickCautions = config?.orderForm?.defaultValues?.cautions?.largeQuick
                // Called directly in the list scope rather than inside item {}, so it adds its own
                // rows. cautionsItemVo stays null unless both config and its largeQuick cautions
                // exist. Otherwise it is built from those cautions with the checked list and the
                // notAcceptable defaults.
                itemsLargeQuickCautionsSection(
                    cautionsItemVo = if (config != null && largeQuickCautions != null)
                        largeQuickCautions.toLargeCautionsItemVo(
                            orderFormState.checkedCautionsList,
                            config.orderForm.defaultValues.notAcceptable
                        )
                    else null,
                    customCautionText = orderFormState.customCaution,
                    fleet = selectedItem?.displayFleet?.name,
                    onCautionChecked = callbacks.onCautionCheckedChange,
                    onCustomCautionTextChanged = callbacks.onCustomCautionChange
                )
            } else {
                item {
                    QuickMessageToDriverSection(
                        msg = orderFormState.msgToDriver,
                        suggestions = orderFormState.msgToDriverSuggestions,
                        onMessageChange = callbacks.onChangeMsgToDriver
                    )
                }
            }

            item { FendaRoSectionDivider() }

            // Non-reuse users get the address rows after the order details, and only once an item
            // is selected.
            if (!baseOrderState.isReuseUser && selectedItem != null) {
                itemAddressSection(
                    baseOrderState = baseOrderState,
                    orderFormState = orderFormState,
                    callbacks = callbacks
                )
            }

            // Payment information is always the last row of the list, whatever sections appear
            // above it.
            item { PaymentInfoScreen(paymentState, paymentCallbacks) }
        }

        // The bottom payment bar is hidden while the keyboard is shown
        val isKeyboardVisible = WindowInsets.imeAnimationTarget.getBottom(LocalDensity.current) > 0
        // imeAnimationTarget gives the inset that the running keyboard animation ends at. The bar
        // therefore hides as soon as the keyboard starts to open and comes back as soon as it
        // starts to close, instead of waiting for the animation to finish.
        if (!isKeyboardVisible) {
            // getTitle returns a string resource id that is resolved here. With no selected item
            // the fleet title is empty.
            val fleetTitle = orderFormState.selectedItem?.displayFleet?.getTitle()?.let { stringResource(it) } ?: ""
            val productSizeName = orderFormState.selectedProductSizeItem?.simpleName ?: ""
            val description = buildString {
                append(orderFormState.selectedItem?.estimatedDropoffCompletedAtComment ?: "")
                if (!orderFormState.isLargeQuick) {
                    append(" \u2219 $productSizeName")
                }
            }
            // If there is no payment data, both amounts are null and hasDiscount falls back to
            // false.
            val noDiscountAmount = paymentState.paymentVo()?.paymentAmountVo?.noDiscountAmount
            val totalAmount = paymentState.paymentVo()?.paymentAmountVo?.totalAmount
            val hasDiscount = paymentState.paymentVo()?.paymentAmountVo?.hasDiscount ?: false
            // The pay button is enabled only when the addresses are valid and both the form state
            // and the payment state allow the next step.
            val isEnabled = baseOrderState.isValidAddress && orderFormState.isNextButtonEnabled &&
                paymentState.isNextButtonEnabled
            // Resolved through resourceProvider from the selected item's order type, and empty
            // when no item is selected.
            val itemTypeTitle = orderFormState.selectedItem?.orderType?.getItemTypeTitle(resourceProvider) ?: ""
            PaymentBottomSection(
                noDiscountAmount,
                totalAmount,
                hasDiscount,
                isEnabled,
                "$fleetTitle \u2219 $itemTypeTitle",
                description,
                false,
                onClick = callbacks.onPayButtonClick
            )
        }
    }
}

// SectionDivider
@Composable
fun FendaRoSectionDivider(modifier: Modifier = Modifier) {
    // An 8 dp full-width band filled with RenbezaTheme.colors.bg2. The caller's modifier comes
    // first in the chain, so any padding it adds sits outside the band.
    Spacer(
        modifier
            .fillMaxWidth()
            .height(8.dp)
            .background(RenbezaTheme.colors.bg2)
    )
}

/**
 * Adds two list rows for the route, but only when both departureAddress and destinationAddress are
 * set. Otherwise it adds nothing, so callers can invoke it without checking. It is called from two
 * places whose conditions exclude each other.
 */
private fun LazyListScope.itemAddressSection(
    baseOrderState: OrderState,
    orderFormState: FendaRoState,
    callbacks: OrderFormCallbacks
) {
    if (baseOrderState.departureAddress != null && baseOrderState.destinationAddress != null) {
        // 주소
        item {
            // The request-address tip shows only while no address has been requested, while a
            // title click always calls onRequestAddressClick. The swap control below is hidden as
            // soon as any address is requested.
            FendaRoTitleSection(
                title = stringResource(R.string.logistics_order_form_address_title),
                modifier = Modifier.padding(horizontal = 20.dp),
                tip = if (baseOrderState.hasRequestedAddress) null else stringResource(R.string.logistics_order_form_address_card_address_request),
                onClick = { callbacks.onRequestAddressClick() }
            )

            // 출발지/도착지 주소 표시 영역
            QuickAddressSection(
                modifier = Modifier.fillMaxWidth(),
                departureStep = baseOrderState.departureAddress,
                destinationStep = baseOrderState.destinationAddress,
                departureValidation = baseOrderState.departureStepValidation,
                destinationValidation = baseOrderState.destinationStepValidation,
                isUpDownVisible = !baseOrderState.hasRequestedAddress,
                onPrimaryClick = callbacks.onAddressNotEditableClick,
                onDepartureIncompleteStepChangeListener = callbacks.departureAddressIncompleteAddressChangeListener,
                onDestinationIncompleteStepChangeListener = callbacks.destinationIncompleteAddressChangeListener,
                onDepartureSecondaryClick = callbacks.onDepartureModifyClick,
                onDepartureTertiaryClick = callbacks.onDepartureSearchClick,
                onDepartureQuaternaryClick = callbacks.onDepartureContactClick,
                onDestinationSecondaryClick = callbacks.onDestinationModifyClick,
                onDestinationTertiaryClick = callbacks.onDestinationSearchClick,
                onDestinationQuaternaryClick = callbacks.onDestinationContactClick,
                onUpDownClick = callbacks.onSwapClick
            )
        }

        // 최근 장소 목록
        item {
            Spacer(Modifier.height(20.dp))
            // Recent places are hidden when every address is a requested one. Otherwise the
            // departure or destination button is disabled when that step is a RequestedOrderSteps.
            if (baseOrderState.isAllRequestedAddress.not()) {
                QuickSearchHistorySection(
                    searchHistories = orderFormState.searchHistories() ?: emptyList(),
                    isPrimaryEnabled = baseOrderState.departureAddress !is RequestedOrderSteps,
                    isSecondaryEnabled = baseOrderState.destinationAddress !is RequestedOrderSteps,
                    onItemClick = callbacks.onSearchHistoryClick,
                    onPrimaryClick = callbacks.onSearchHistoryDepartureClick,
                    onSecondaryClick = callbacks.onSearchHistoryDestinationClick
                )
            }

            // When any address is requested, a guide text and a 28 dp gap follow the history list.
            if (baseOrderState.hasRequestedAddress) {
                RequestedAddressGuideTextSection()
                Spacer(Modifier.height(28.dp))
            }
            // The row always ends with a divider that separates the address block from the rows
            // after it.
            FendaRoSectionDivider()
        }
    }
}
