/*
 * A fragment with an empty FrameLayout as its view that decides where the order flow starts. On
 * view creation it asks the activity-scoped OrderViewModel to work out the first navigation step.
 * It then handles the orderFirstNavigateOption event. When additional orders are enabled, it
 * routes by the view model's navigate mode: a preset, a deep link or the default path. Each route
 * first prepares addresses and then opens either the order form or the route map. When additional
 * orders are disabled, it opens the home screen on its order tab instead.
 */
package com.kakao.logistics.feature.order

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import availability.OrderNavigateFragmentArgs
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.activityViewModel
import com.kakao.logistics.common.base.LogisticsBaseMavericksFragment
import com.kakao.logistics.domain.model.order.Referer
import com.kakao.logistics.domain.model.order.RequestedOrderSteps
import com.kakao.logistics.domain.model.preset.OrderFormPreset
import app.deeplink5.OrderDeepLink
import kotlinx.coroutines.launch
import app.navigation.Navigation
import app.logistics.strings.LogisticsStringIds
import timber.log.Timber
import app.util.toast

class OrderNavigateFragment :
    LogisticsBaseMavericksFragment(),
    BizGroupSelectorHost {
    // region vals

    private val orderViewModel: OrderViewModel by activityViewModel()
    /**
     * needCheckMaxCall from these arguments is passed straight to the view model's first-step
     * computation in init.
     */
    private val navArgs: OrderNavigateFragmentArgs by navArgs()

    // endregion

    // region fun

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ) = FrameLayout(requireContext())

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        init()
        observeAdditionalOrderEvent()
    }

    private fun init() {
        orderViewModel.navigateFirstStep(navArgs.needCheckMaxCall)
    }

    private fun navigateByMode(
        orderNavigateMode: NavigateMode,
        isReuseUser: Boolean,
    ) {
        Timber.d("orderNavigateMode $orderNavigateMode isReuseUser $isReuseUser")
        // Preset and DeepLink modes carry their own payload. Any other mode runs the plain address
        // setup and then navigates by reuse status.
        when (orderNavigateMode) {
            is NavigateMode.Preset -> {
                navigateWithPreset(orderNavigateMode.orderFormPreset)
            }
            is NavigateMode.DeepLink -> {
                navigateByDeepLink(isReuseUser, orderNavigateMode.logisticsOrderDeepLink)
            }
            else -> {
                setupAddress(isReuseUser)
                navigateToOrderScreen(isReuseUser)
            }
        }
    }

    private fun navigateHome() {
        startActivity(Navigation.home(requireContext(), Navigation.HomeTab.Order2))
    }

    private fun navigateByDeepLink(
        isReuseUser: Boolean,
        logisticsOrderDeepLink: OrderDeepLink,
    ) {
        when (logisticsOrderDeepLink) {
            is OrderDeepLink.OrderBunJangRefDeepLink -> {
                // The referer is stored only when both qRef and extraOrderId are non-empty.
                // Otherwise the flow continues without one.
                if (!logisticsOrderDeepLink.qRef.isNullOrEmpty() && !logisticsOrderDeepLink.extraOrderId.isNullOrEmpty()) {
                    orderViewModel.setReferer(
                        Referer(
                            logisticsOrderDeepLink.qRef,
                            logisticsOrderDeepLink.extraOrderId,
                        ),
                    )
                }
                setupAddress(isReuseUser)
                navigateToOrderScreen(isReuseUser)
            }
            is OrderDeepLink.OrderBelveRoDeepLink -> {
                // This case fills the BelveRo address whether or not the user is a reuse user.
                setupAddress(isReuseUser, true)
                navigateToOrderScreen(isReuseUser)
            }
            else -> {
                setupAddress(isReuseUser)
                navigateToOrderScreen(isReuseUser)
            }
        }
    }

    /**
     * Reuse users go straight to the order form, while other users start at the route map.
     */
    private fun navigateToOrderScreen(isReuseUser: Boolean) {
        if (isReuseUser) {
            findNavController().navigate(
                OrderActions.actionOrderForm(),
            )
        } else {
            findNavController().navigate(
                OrderActions.actionRouteMap(),
            )
        }
    }

    private fun navigateWithPreset(preset: OrderFormPreset) {
        // The work runs in lifecycleScope, so it is cancelled together with the fragment's
        // lifecycle.
        lifecycleScope.launch {
            // The preset is stored in the shared view model before navigating, so the order form
            // can read it.
            orderViewModel.setOrderFormPreset(preset)

            findNavController().navigate(
                OrderActions.actionOrderFormWithTempOrder(
                    preset,
                ),
            )

            // These flags pick the toast message. If both steps are RequestedOrderSteps, the
            // combined departure-and-destination message is used. If only departure is, the
            // departure message is used. If neither is, resourceId is null and no toast is shown.
            val departureRequested = preset.departureStep is RequestedOrderSteps
            val destinationRequested = preset.destinationStep is RequestedOrderSteps
            val resourceId =
                if (departureRequested && destinationRequested) {
                    LogisticsStringIds.logistics_order_form_create_address_request_filled_departure_destination
                } else if (departureRequested) {
                    LogisticsStringIds.logistics_order_form_create_address_request_filled_departure
                } else if (destinationRequested) {
                    LogisticsStringIds.logistics_order_form_create_address_request_filled_destination
                } else {
                    null
                }

            resourceId?.let {
                toast(requireContext(), it)
            }
        }
    }

    // additionalOrderEnable 데이터를 감지하기 위함
    private fun observeAdditionalOrderEvent() {
        // The reducer resets the option to Uninitialized after handling, so the same option does
        // not trigger navigation again.
        orderViewModel.onEvent(
            OrderState::orderFirstNavigateOption,
            { it.copy(orderFirstNavigateOption = Uninitialized) },
        ) { option ->
            if (option.isAdditionalOrderEnable) {
                navigateByMode(orderViewModel.orderNavigateMode, option.isReuseUser)
            } else {
                navigateHome()
            }
            true
        }
    }

    private fun setupAddress(
        isReuseUser: Boolean,
        isBelveRo: Boolean = false,
    ) {
        // BelveRo is checked first, so it wins over reuse status. A user who is neither a reuse
        // user nor on the BelveRo path keeps the view model's current addresses.
        if (isBelveRo) {
            orderViewModel.setBelveRoAddress()
        } else if (isReuseUser) {
            orderViewModel.initReuseUserAddress()
        }
    }

    // endregion
}
