/*
 * Builds the parcel delivery order form screen in two layers. The stateful entry collects state
 * from the order, parcel form and payment view models and registers three activity-result
 * launchers: address search, departure contact and destination contact. It wraps the launchers and
 * view models into callback objects that are remembered once, hooks up events, dialogs and
 * page-view logging, and hands everything to a stateless overload. The overload draws a scrolling
 * list of sections (selected item, addresses, pickup method, product type, cautions, payment info)
 * above a pay bar that hides while the keyboard opens. User actions go from sections through the
 * callbacks to the view models, and the results return as newly collected state.
 */
package app.order.parcel

import address.ContactLookup
import android.app.Activity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imeAnimationTarget
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.address.OrderFormItemSection
import app.address.PaymentBottomSection
import app.logistics.strings.LogisticsStringIds
import app.order.composables.ParcelAddressSection
import app.order.composables.PickupMethodSection
import app.order.composables.ProductTypeSection
import app.order.composables.itemsCautionsSection
import app.order.ui.OrderFormCallbacks
import app.order.ui.ParcelOrderFormCallbacks
import app.payment4.PaymentCallbacks
import app.payment4.PaymentCallbacksImpl
import app.ui.payment.PaymentInfoEvent
import app.ui.payment.PaymentInfoScreen
import com.airbnb.mvrx.compose.collectAsState
import com.airbnb.mvrx.compose.mavericksActivityViewModel
import com.airbnb.mvrx.compose.mavericksViewModel
import com.kakao.logistics.domain.model.order.OrderType
import com.kakao.logistics.feature.order.OrderViewModel
import com.kakao.logistics.feature.order.OrderState
import com.kakao.logistics.feature.order.orderform.OrderFormViewModel
import com.kakao.logistics.feature.order.orderform.delivery.parcel.ParcelDeliveryOrderFormDialogs
import com.kakao.logistics.feature.order.orderform.delivery.parcel.ParcelDeliveryOrderFormState
import com.kakao.logistics.feature.payment.LogisticsPaymentViewModel
import com.kakao.logistics.feature.payment.PaymentState
import com.kakao.logistics.feature.searchaddress.SearchAddressActivity
import deliveryorder.DeliveryOrderFormTiara
import deliveryorder.DeliveryOrderFormViewModel
import kotlinx.coroutines.launch
import order.dialogs.DialogState
import order.dialogs.OrderFormErrorDialogs
import order.quicksection.RequestedAddressGuideTextSection
import orderform.toCautionsItemVo
import unnamed.RenbezaTheme

/**
 * Stateful entry. orderViewModel defaults to the activity-scoped instance, so its state is shared
 * across the activity, while the other view models default to the local Mavericks owner.
 */
@Composable
fun ParcelDeliveryOrderFormScreen(
  modifier: Modifier = Modifier,
  orderViewModel: OrderViewModel = mavericksActivityViewModel(),
  orderFormViewModel: OrderFormViewModel = mavericksViewModel(),
  deliveryOrderFormViewModel: DeliveryOrderFormViewModel = mavericksViewModel(),
  parcelDeliveryOrderViewModel: ParcelDeliveryOrderViewModel = mavericksViewModel(),
  paymentViewModel: LogisticsPaymentViewModel = mavericksViewModel()
) {
  val context = LocalContext.current
  // Each delegated collectAsState subscribes to a view model, so any state change recomposes this
  // function and the overload it calls.
  val orderState by orderViewModel.collectAsState()
  val parcelDeliveryOrderFormState by parcelDeliveryOrderViewModel.collectAsState()
  val paymentState by paymentViewModel.collectAsState()

  val lazyListState = rememberLazyListState()
  val coroutineScope = rememberCoroutineScope()

  // Handles the address search result only on RESULT_OK with parseable data, so a cancellation or
  // missing data is ignored. preCheck runs as a DELIVERY order from search history, and the result
  // itself says whether it is the departure or the destination.
  val searchAddressLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
    if (result.resultCode == Activity.RESULT_OK) {
      SearchAddressActivity.getSearchAddressResultData(result.data)?.let { searchAddressResultData ->
        orderViewModel.preCheck(
          isDeparture = searchAddressResultData.isDeparture,
          logisticsSearchHistory = searchAddressResultData.logisticsSearchHistory,
          orderType = OrderType.DELIVERY,
          isFromSearchHistory = true,
          isFromRecentList = false
        )
      }
    }
  }
  // Departure contact picker: the name and number pair from ContactLookup is written as departure
  // info (isDeparture = true).
  val contactLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
    if (result.resultCode == Activity.RESULT_OK) {
      ContactLookup.getNameAndNumberFromUri(result.data?.data, context)
        ?.apply {
          // The scope comes from rememberCoroutineScope, so this launch is cancelled if the screen
          // leaves composition before it runs.
          coroutineScope.launch {
            orderViewModel.updateIncompleteStepContactInfo(
              isDeparture = true,
              name = first,
              phone = second
            )
          }
        }
    }
  }

  // Destination contact picker: the same lookup, but the pair is destructured and written with
  // isDeparture = false directly, without launching a coroutine.
  val incompleteContactLauncher =
    rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
      if (result.resultCode == Activity.RESULT_OK) {
        ContactLookup.getNameAndNumberFromUri(
          result.data?.data,
          context
        )?.let { (name, phone) ->
          orderViewModel.updateIncompleteStepContactInfo(
            false,
            name,
            phone
          )
        }
      }
    }

  // remember without keys builds these callbacks once, so they keep the context, view models and
  // launchers from the first composition and never see instances passed in later.
  val orderFormCallbacks = remember {
    ParcelOrderFormCallbacks(
      context = context,
      orderViewModel = orderViewModel,
      orderFormViewModel = orderFormViewModel,
      parcelDeliveryOrderFormViewModel = parcelDeliveryOrderViewModel,
      paymentViewModel = paymentViewModel,
      addressSearchLauncher = searchAddressLauncher,
      requestDepartureContactLauncher = contactLauncher,
      requestDestinationContactLauncher = incompleteContactLauncher
    )
  }
  // Also built once, so payment actions always reach the first order-form, delivery-form and
  // payment view models.
  val paymentCallback = remember {
    PaymentCallbacksImpl(
      orderFormViewModel = orderFormViewModel,
      deliveryOrderFormViewModel = deliveryOrderFormViewModel,
      paymentViewModel = paymentViewModel
    )
  }
  // The event and dialog composables get the same remembered callback objects as the form, so
  // actions started from a dialog use the same launchers and view models.
  PaymentInfoEvent(paymentViewModel = paymentViewModel, paymentEventHandler = paymentCallback)
  ParcelDeliveryOrderFormEvents(orderViewModel)
  ParcelDeliveryOrderFormDialogs(orderFormCallbacks, orderViewModel)
  // The error dialog follows errorDialogState. Dismissing it writes DialogState.Hide back through
  // the view model, and that state, not the dialog, decides whether it shows.
  OrderFormErrorDialogs(
    parcelDeliveryOrderFormState.errorDialogState,
    onDismissRequest = { parcelDeliveryOrderViewModel.setErrorDialogState(DialogState.Hide) },
    orderViewModel = orderViewModel
  )

  // Page-view logging takes the order type and both deep-link referrers from orderViewModel.
  DeliveryOrderFormTiara.ParcelDeliveryOrderFormPageView(
    tiaraOrderType = orderViewModel.tiaraOrderType,
    adChannel = orderViewModel.deepLinkRef,
    externalChannel = orderViewModel.deepLinkQuickRef
  )

  Box(
    modifier = modifier.background(color = RenbezaTheme.colors.primary2), // Screen 배경
    contentAlignment = Alignment.TopStart
  ) {
    // imePadding on the overload keeps the list and the bottom bar above the keyboard while the
    // outer Box keeps the themed background behind it.
    ParcelDeliveryOrderFormScreen(
      orderState = orderState,
      parcelDeliveryOrderFormState = parcelDeliveryOrderFormState,
      orderFormHandler = orderFormCallbacks,
      paymentState = paymentState,
      paymentEventHandler = paymentCallback,
      lazyListState = lazyListState,
      modifier = Modifier
        .fillMaxSize()
        .imePadding()
    )
  }
}

/**
 * Stateless overload: it draws only from the states passed in and sends every action through the
 * two handlers, so it can run with plain values.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun ParcelDeliveryOrderFormScreen(
  orderState: OrderState,
  parcelDeliveryOrderFormState: ParcelDeliveryOrderFormState,
  orderFormHandler: OrderFormCallbacks,
  paymentState: PaymentState,
  paymentEventHandler: PaymentCallbacks,
  lazyListState: LazyListState,
  modifier: Modifier = Modifier,
) {
  // Null until an item is chosen. Null skips the item section and its dividers, and it also
  // disables product type, because null?.orderType never equals DELIVERY.
  val selectedItem = parcelDeliveryOrderFormState.selectedItem

  Column(
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start,
    modifier = modifier
  ) {
    // weight(1f) gives the list the Column's remaining height, so the pay bar below keeps its
    // natural height at the bottom.
    LazyColumn(
      modifier = Modifier
        .weight(1f)
        .fillMaxHeight(),
      state = lazyListState
    ) {
      item {
        selectedItem?.let {
          OrderFormItemSection(
            selectedItem = it,
            handler = orderFormHandler
          )
          Divider(
            color = Color(0x1E121212),
            modifier = Modifier.fillMaxWidth()
          )
          Divider(
            color = RenbezaTheme.colors.neutral6, // divider 색
            thickness = 8.dp // divider 높이
          )
        }
      }
      item {
        // Both addresses must be present. If either is null, the address section, guide text and
        // trailing divider are all skipped, and the list goes straight to pickup method.
        if (orderState.departureAddress != null && orderState.destinationAddress != null) {
          val departureAddress = orderState.departureAddress
          val destinationAddress = orderState.destinationAddress
          val departureStepValidation = orderState.departureStepValidation
          val destinationStepValidation = orderState.destinationStepValidation
          ParcelAddressSection(
            departureStep = departureAddress,
            destinationStep = destinationAddress,
            departureValidation = departureStepValidation,
            destinationValidation = destinationStepValidation,
            onDepartureIncompleteStepChangeListener = orderFormHandler.departureAddressIncompleteAddressChangeListener,
            onDestinationIncompleteStepChangeListener = orderFormHandler.destinationIncompleteAddressChangeListener,
            modifier = Modifier.fillMaxWidth(),
            onNameClick = orderFormHandler.onAddressNotEditableClick,
            onContactClick = orderFormHandler.onDepartureModifyClick,
            onDetailClick = orderFormHandler.onDepartureSearchClick,
            onIncompleteNameClick = orderFormHandler.onDepartureContactClick,
            onIncompleteContactClick = orderFormHandler.onDestinationModifyClick,
            onIncompleteDetailClick = orderFormHandler.onDestinationSearchClick,
            onIncompleteNameChange = orderFormHandler.onDestinationContactClick
          )
          // Guide text and a 28 dp gap appear only when the order has a requested address, placed
          // before the section divider.
          if (orderState.hasRequestedAddress) {
            RequestedAddressGuideTextSection()
            Spacer(modifier = Modifier.height(28.dp))
          }
          Divider(
            color = RenbezaTheme.colors.neutral6, // divider 색
            thickness = 8.dp // divider 높이
          )
        }
      }

      item {
        // Shows the currently chosen method text; tapping asks the handler to open the pickup
        // method dialog.
        PickupMethodSection(
          text = parcelDeliveryOrderFormState.selectedPickupMethodText,
          requestShowPickupMethodDialog = { orderFormHandler.requestShowPickupMethodDialog() },
          modifier = Modifier.fillMaxWidth()
        )
        Divider(
          color = RenbezaTheme.colors.neutral6, // divider 색
          thickness = 8.dp // divider 높이
        )
      }
      item {
        // Selection and the info card both go through the handler; the section is enabled only for
        // DELIVERY items.
        ProductTypeSection(
          selectedProductType = parcelDeliveryOrderFormState.productType,
          enabled = selectedItem?.orderType == OrderType.DELIVERY,
          onProductTypeSelected = orderFormHandler.onProductTypeClick,
          onCardClick = orderFormHandler.onProductTypeInfoClick
        )
        Divider(
          color = RenbezaTheme.colors.neutral6, // divider 색
          thickness = 8.dp // divider 높이
        )
      }
      // Called directly in the list scope, so the cautions likely add their own list entries
      // rather than one item. The view object combines cautionsList with the checked subset and
      // the not-acceptable text.
      itemsCautionsSection(
        cautionsItemVo = parcelDeliveryOrderFormState.cautionsList.toCautionsItemVo(
          checkedCautionsList = parcelDeliveryOrderFormState.checkedCautionsList,
          notAcceptableText = parcelDeliveryOrderFormState.notAcceptableText
        ),
        customCautionText = parcelDeliveryOrderFormState.customCaution,
        onCautionChecked = orderFormHandler.onCautionCheckedChange,
        onCustomCautionTextChanged = orderFormHandler.onCustomCautionChange
      )

      item {
        // The divider goes before the payment info, because the cautions entries add no trailing
        // divider here.
        Divider(
          color = RenbezaTheme.colors.neutral6, // divider 색
          thickness = 8.dp // divider 높이
        )
        // 결제
        PaymentInfoScreen(
          paymentState = paymentState,
          paymentEventHandler = paymentEventHandler,
          modifier = Modifier.fillMaxWidth()
        )
      }
    }

    // Hide the bottom section while the keyboard is (or is becoming) visible
    val isImeVisible = WindowInsets.imeAnimationTarget.getBottom(LocalDensity.current) > 0

    // imeAnimationTarget reports the inset the keyboard is moving toward. It is 0 when the
    // keyboard is closed or closing, so the bar shows; it is positive from the moment it starts
    // opening, so the bar hides then rather than after the animation.
    if (!isImeVisible) {
      // Prices are null until payment info exists, and the discount flag falls back to false. The
      // button is enabled only when both the form and the payment state allow it, and the subtitle
      // is empty when no item is selected.
      PaymentBottomSection(
        originalPrice = paymentState.paymentVo()?.paymentAmountVo?.noDiscountAmount,
        price = paymentState.paymentVo()?.paymentAmountVo?.totalAmount,
        isDiscount = paymentState.paymentVo()?.paymentAmountVo?.hasDiscount ?: false,
        isEnabled = parcelDeliveryOrderFormState.isNextButtonEnabled && paymentState.isNextButtonEnabled,
        titleText = stringResource(LogisticsStringIds.logistics_item_title_delivery),
        subTitleText = parcelDeliveryOrderFormState.selectedItem?.estimatedTimeComment ?: "",
        showHelp = true,
        onClick = orderFormHandler.onPayButtonClick,
        onHelpClick = orderFormHandler.onItemDetailClick
      )
    }
  }
}
