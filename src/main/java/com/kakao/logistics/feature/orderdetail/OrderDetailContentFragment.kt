/*
 * Hosts the order detail Compose screen in a fragment and turns the shared view model's one-shot
 * state fields into toasts, dialogs, navigation, calls and web pages. The screen, its callbacks
 * and its action handler all use one activity-scoped view model. Each event field is reset to
 * Uninitialized after it is delivered, so a value is not handled again. Polling runs only between
 * onResume and onPause. Analytics names and properties change when the screen is opened in popup
 * mode.
 */
package com.kakao.logistics.feature.orderdetail

import analytics2.AnalyticsAdapter
import analytics2.ScreenTrackable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.ui.Modifier
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.ui.common3.BrowserLauncher
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.activityViewModel
import com.airbnb.mvrx.withState
import com.kakao.logistics.common.base.LogisticsBaseMavericksFragment
import com.kakao.logistics.feature.order.OrderActivity
import com.kakao.logistics.feature.orderdetail.OrderDetailViewModel.SideEffect
import orderdetail.OrderDetailContentFragmentArgs
import orderdetail.OrderDetailContentScreen
import orderdetail.ui.OrderDetailCallbacks
import orderdetail.ui.OrderDetailCallbacksImpl
import app.renbeza.createRenbezaComposeView
import orderdetail2.OrderDetailActions
import app.orderdetail.actions2.FragmentOrderDetailActions
import app.ext2.putIfNotNull
import app.ext2.showCommonErrorToast
import org.koin.android.ext.android.inject
import app.ui.util.toast
import com.kakao.taxi.R

class OrderDetailContentFragment : LogisticsBaseMavericksFragment(), ScreenTrackable, OrderDetailDialogHost {
  private val analyticsAdapter: AnalyticsAdapter by inject()

  /**
   * Scoped to the activity, so other fragments and the dialogs reached through
   * dialogOrderDetailViewModel use the same instance and state.
   */
  private val orderDetailViewModel: OrderDetailViewModel by activityViewModel()

  /**
   * Lazy, so it is built when the Compose content first reads it rather than when the fragment is
   * constructed.
   */
  private val orderDetailContentCoordinator: OrderDetailCallbacks by lazy {
    OrderDetailCallbacksImpl(this, orderDetailViewModel, analyticsAdapter)
  }

  private val orderDetailEventHandler: app.orderdetail.actions2.OrderDetailActions by lazy {
    FragmentOrderDetailActions(this, orderDetailViewModel, analyticsAdapter)
  }

  private val args: OrderDetailContentFragmentArgs by navArgs()

  private fun observeEvents() {
    // canBizCall is cleared back to Uninitialized after delivery; a failure shows the common error
    // toast instead of the consumer.
    orderDetailViewModel.onEvent(
      OrderDetailState::canBizCall,
      { it.copy(canBizCall = Uninitialized) },
      {
        showCommonErrorToast(it)
        true
      },
      { enable ->
        if (enable) {
          showBizSelectDialog()
        } else {
          // When biz calling is disabled, the toast appears only if the loaded order is a biz
          // order; the order flow is restarted in either case.
          withState(orderDetailViewModel) { state ->
            val order = state.order.invoke()
            if (order != null && order.isBiz) {
              requireContext().toast(R.string.logistics_order_detail_toast_biz_disabled_from_biz_order)
            }
          }

          // Opening OrderActivity and finishing this activity takes the user off the detail screen
          // entirely.
          startActivity(OrderActivity.getIntent(requireContext()))
          requireActivity().finish()
        }
        true
      }
    )

    orderDetailViewModel.onEvent(
      OrderDetailState::viewAction,
      { it.copy(viewAction = Uninitialized) },
      consumer = {
        when (it) {
          is SideEffect.ShowOrderCancel -> {
            findNavController().navigate(OrderDetailActions.actionOrderDetailCancel(it.orderCancel))
          }
          SideEffect.ShowCancelErrorDialog -> {
            showCancelErrorDialog()
          }
          is SideEffect.CallToDelivery -> {
            callToDeliver(it.showRestrictionCall, it.phoneNumber)
          }
          is SideEffect.ShowDeliveryInfo -> {
            openDeliveryWebPage(it.deliveryUrl)
          }
          else -> {
            // Side effects not listed here make the consumer return false, while every handled
            // case falls through to true.
            return@onEvent false
          }
        }
        true
      }
    )

    // The uniqueOnly key identifies this subscription, so the share dialog check is registered
    // once under that name.
    orderDetailViewModel.onEach(
      OrderDetailState::needToShowSharedContentDialog,
      uniqueOnly("needToShowSharedContentDialog")
    ) { show ->
      if (show) {
        withState(orderDetailViewModel) { state ->
          state.order.invoke()?.let { showShareContentDialogIfNeed(it) }
          orderDetailViewModel.onSharedContentDialogShown()
        }
      }
    }
  }

  private fun openDeliveryWebPage(deliveryUrl: String) {
    BrowserLauncher.openWebPage(requireContext(), deliveryUrl)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View = createRenbezaComposeView {
    OrderDetailContentScreen(
      orderDetailViewModel,
      orderDetailEventHandler,
      orderDetailContentCoordinator,
      modifier = Modifier
        .fillMaxSize()
        .systemBarsPadding()
    )
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Subscriptions start only after the view exists, because the handlers show dialogs and
    // navigate.
    observeEvents()
  }

  override fun onResume() {
    super.onResume()
    // Polling is paired with cancelPolling in onPause, so it stops whenever the screen leaves the
    // foreground.
    orderDetailViewModel.startPoling()
  }

  override fun onPause() {
    super.onPause()
    orderDetailViewModel.cancelPolling()
  }

  override val dialogAnalyticsAdapter: AnalyticsAdapter
    get() = analyticsAdapter

  override val dialogOrderDetailViewModel: OrderDetailViewModel
    get() = orderDetailViewModel

  // No page view properties are reported while shown as a popup
  override val pageViewCustomProperties: Map<String, String>
    get() = if (args.popupMode) {
      emptyMap()
    } else {
      hashMapOf<String, String>().apply {
        put("view_type", orderDetailViewModel.tiaraViewType)
        // external_channel is left out when there is no deep link or it has no quickRef.
        putIfNotNull("external_channel", orderDetailViewModel.deepLink?.commonParam?.quickRef)
      }
    }

  override val pageViewMeta: Map<String, String>
    get() = if (args.popupMode) {
      emptyMap()
    } else {
      hashMapOf<String, String>().apply {
        put("type", orderDetailViewModel.tiaraOrderType)
        put("name", orderDetailViewModel.tiaraPageType)
        // id is added only when the deep link carries a ref.
        putIfNotNull("id", orderDetailViewModel.deepLink?.commonParam?.ref)
      }
    }

  override val screenName: String
    get() = if (args.popupMode) "퀵_주문완료_상세보기" else "퀵_주문완료"
}
