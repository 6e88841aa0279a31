/*
 * Shows a temporary order on a Compose screen backed by TempOrderViewModel, and turns screen
 * actions into navigation to the order form, to home, or into a cancel flow. While the activity is
 * resumed, it holds a realtime connection and ViewModel polling; pausing stops both. A realtime
 * message about the shown order closes any open dialog and reloads the order without a loading
 * indicator. Cancelling takes two steps: fetched cancel reasons open a list dialog, and picking
 * one opens a confirmation that sends the cancel request. Failures in loading the order,
 * cancelling, or building an order preset open the error activity and finish this one.
 */
package com.kakao.logistics.feature.temporder

import analytics2.AnalyticsAdapter
import analytics2.AnalyticsEvent
import analytics2.logTiara
import analytics2.ScreenTrackable
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.ui.Modifier
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import app.biz.dialog.createChooseNewCallTypeDialog
import app.renbeza.setRenbezaContent
import app.dialog.ImageSource
import app.dialog.standardDialog
import app.ui.util.toast
import com.kakao.taxi.R.drawable as LogisticsDrawableIds
import app.logistics.strings.LogisticsStringIds
import app.navigation.Navigation
import app.resources8.StringIds
import app.temporder.CancelReasonAdapter
import app.temporder.TempOrderArgs
import app.temporder.TempOrderScreen
import app.temporder.TempOrderViewModel
import app.ui.util.showSafely
import com.airbnb.mvrx.viewModel
import com.airbnb.mvrx.withState
import com.kakao.logistics.common.base.LogisticsBaseMavericksActivity
import com.kakao.logistics.domain.model.preset.toOrderFormPreset
import com.kakao.logistics.domain.model.temporder.CancelReasons
import com.kakao.logistics.feature.error.LogisticsErrorActivity
import com.kakao.logistics.feature.order.OrderActivity
import com.kakao.logistics.push.LogisticsPushMessageHandler
import logistics.LogisticsConnectionMessageEventType
import logistics.LogisticsConnectionManager
import logistics.convert
import org.koin.android.ext.android.inject
import timber.log.Timber

class TempOrderActivity : LogisticsBaseMavericksActivity(), ScreenTrackable {
    private val viewModel: TempOrderViewModel by viewModel()

    private val connectionManager: LogisticsConnectionManager by inject()
    private val pushHandler: LogisticsPushMessageHandler by inject()

    /**
     * The reason list or cancel confirmation dialog shown most recently, so that a realtime update
     * can close it before the order reloads. Each new dialog overwrites it, so only the latest one
     * is tracked.
     */
    private var currentDialog: Dialog? = null

    override val screenName: String = "퀵_주소입력요청"

    companion object {
        /**
         * Puts the args under the Mavericks argument key "mavericks:arg", which `by viewModel()`
         * reads to build the initial state. A null tempOrderId becomes an empty string, and the
         * category is fixed to "LOGISTICS".
         */
        fun getIntent(
            context: Context,
            tempOrderId: String?,
            showActivityAnimation: Boolean = true
        ): Intent =
            Intent(context, TempOrderActivity::class.java).apply {
                putExtras(
                    bundleOf(
                        "mavericks:arg" to TempOrderArgs(tempOrderId.orEmpty(), "LOGISTICS")
                    )
                )

                // The default keeps the normal transition; passing false opens the screen with no
                // animation.
                if (!showActivityAnimation) {
                    addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setRenbezaContent {
            TempOrderScreen(
                viewModel = viewModel,
                onHomeClick = {
                    startActivity(Navigation.home(this))
                },
                onCancelClick = {
                    analyticsAdapter.logTiara("퀵_주소입력요청_주문취소"
                    )
                    viewModel.fetchCancelReasons()
                },
                onNextClick = {
                    analyticsAdapter.logTiara("퀵_주소입력요청_주문진행"
                    )
                    openOrder()
                },
                onAddMultiCallClick = {
                    analyticsAdapter.logTiara("퀵_주소입력요청_신규호출"
                    )
                    withState(viewModel) { state ->
                        val canBizCall = state.canBizCall() ?: return@withState

                        // An eligible user picks between a personal and a biz call. Otherwise a
                        // personal order form opens directly and this screen finishes; a toast is
                        // shown first only when the current order is a biz order.
                        if (canBizCall) {
                            showNewCallDialog()
                        } else {
                            if (state.order()?.isBiz == true) {
                                toast(LogisticsStringIds.logistics_order_detail_toast_biz_disabled_from_biz_order)
                            }
                            startActivity(OrderActivity.getIntent(this@TempOrderActivity))
                            finish()
                        }
                    }
                    viewModel.hideNewOrderTooltip()
                },
                onNewOrderTooltipClick = {
                    viewModel.hideNewOrderTooltip()
                },
                modifier = Modifier.systemBarsPadding()
            )
        }

        // Eligibility and tooltip state are fetched once per creation, while the order itself is
        // fetched on every resume.
        observeViewModel()
        viewModel.fetchCanBizCall()
        viewModel.fetchNewOrderTooltipState()
    }

    override fun onPause() {
        super.onPause()

        // Pairs with connect and startPolling in onResume, so no realtime or polled updates arrive
        // while the screen is in the background.
        connectionManager.disconnect()
        viewModel.cancelPolling()
    }

    override fun onResume() {
        super.onResume()

        connectionManager.connect {
            // Compares the message's order id with the shown order, so only messages for this
            // order close dialogs and trigger a reload.
            val isCurrentOrder = it.orderId == viewModel.tempOrderId

            // Any exception from converting or handling a message is logged and swallowed, so one
            // bad message does not break the callback.
            try {
                val message = it.convert(it.message)

                // Nearby-pickup events only notify; other events also refresh the shown order
                when (it.event) {
                    LogisticsConnectionMessageEventType.PICKUP_NEARBY -> {
                        pushHandler.showNotificationIfPossible(message)
                    }

                    else -> {
                        pushHandler.showNotificationIfPossible(message)
                        if (isCurrentOrder) {
                            dismissCurrentDialog()
                            viewModel.fetchOrder(needToShowLoading = false)
                        }
                    }
                }
            } catch (e: Exception) {
                Timber.e(e)
            }
        }

        // Reloads silently on every resume, including the first, so returning to the screen shows
        // fresh data; polling then continues until onPause.
        viewModel.fetchOrder(needToShowLoading = false)
        viewModel.startPolling()
    }

    private fun observeViewModel() {
        // Only failures are handled here: loading the order fails through to the error screen.
        viewModel.onAsync(
            TempOrderState::order,
            onFail = ::handleError
        )

        // A successful cancel shows a toast and navigates home; a failed one goes to the error
        // screen.
        viewModel.onAsync(
            TempOrderState::cancelOrderRequest,
            onFail = ::handleError,
            onSuccess = {
                toast(LogisticsStringIds.logistics_temp_order_detail_cancel_toast)
                startActivity(Navigation.home(this))
            }
        )

        // uniqueOnly with this id keeps an already delivered value from firing again when the
        // subscription restarts, so loading is not toggled twice for one change.
        viewModel.onEach(
            prop1 = TempOrderState::showLoading,
            uniqueOnly("showLoading")
        ) { showLoading ->
            if (showLoading) {
                this@TempOrderActivity.showLoading()
            } else {
                hideLoading()
            }
        }

        // uniqueOnly keeps a restart from reopening the reason dialog for a result that was
        // already shown. A null result becomes an empty list, so the dialog still opens with no
        // items.
        viewModel.onAsync(
            TempOrderState::cancelReasons,
            uniqueOnly("cancelReasons")
        ) {
            showCancelReasons(it?.cancelReasons.orEmpty())
        }
    }

    /**
     * Needs both the order and the eligibility to be loaded; if either is missing, the tap does
     * nothing.
     */
    private fun openOrder() {
        withState(viewModel) { state ->
            val order = state.order() ?: return@withState
            val canBizCall = state.canBizCall() ?: return@withState

            // A biz order cannot continue when biz calls are not allowed: an info dialog is shown
            // and the user stays on this screen. The icon is added only if the drawable resolves.
            if (order.isBiz && !canBizCall) {
                standardDialog {
                    ContextCompat.getDrawable(
                        this@TempOrderActivity,
                        LogisticsDrawableIds.ic_80_quick
                    )?.let {
                        icon(ImageSource.DrawableSource(it))
                    }
                    title(getString(StringIds.biz_restricted_policy_dialog_title), descriptive = true)
                }.show()
                return@withState
            }

            // The conversion can throw; in that case the error screen opens instead of the order
            // form.
            val orderFormPreset = try {
                order.toOrderFormPreset()
            } catch (e: Exception) {
                handleError(e)
                return@withState
            }

            // Opens the order form prefilled from the preset, using the preset's biz flag, and
            // finishes this screen so that back does not return here.
            startActivity(
                OrderActivity.getIntent(
                    this,
                    isBiz = orderFormPreset.isBiz,
                    orderFormPreset = orderFormPreset
                )
            )
            finish()
        }
    }

    /**
     * Each choice opens a fresh order form, personal or biz, and finishes this screen.
     */
    private fun showNewCallDialog() {
        createChooseNewCallTypeDialog(
            activity = this,
            analyticsAdapter = analyticsAdapter,
            eventMetas = mapOf("category" to "LOGISTICS"),
            onCreatePersonalCall = {
                startActivity(OrderActivity.getIntent(this))
                finish()
            },
            onCreateBizCall = {
                startActivity(OrderActivity.getIntent(this, isBiz = true))
                finish()
            }
        ).show()
    }

    /**
     * reasonType is only logged for analytics; reason, the item's info text, is what
     * requestCancelCall receives. The dialog is cancelable, and the negative button only logs.
     */
    private fun showCancelDialog(reasonType: String, reason: String) {
        standardDialog {
            cancelable(true)
            icon(ImageSource.IconStyle.WarningIcon)
            title(LogisticsStringIds.logistics_temp_order_detail_cancel_dialog_title)
            message(LogisticsStringIds.logistics_temp_order_detail_cancel_dialog_message)
            positiveButton {
                destructive(true)
                text(LogisticsStringIds.logistics_temp_order_detail_cancel_dialog_cancel)
                onClick {
                    analyticsAdapter.logTiara(AnalyticsEvent.Action(
                            "퀵_주소입력요청_주문취소_네",
                            mapOf(
                                "request_cancel_reason" to reasonType
                            )
                        )
                    )
                    viewModel.requestCancelCall(reason)
                }
            }
            negativeButton {
                text(LogisticsStringIds.logistics_temp_order_detail_cancel_dialog_back)
                onClick {
                    analyticsAdapter.logTiara("퀵_주소입력요청_주문취소_아니요")
                }
            }
        }.also {
            // The dialog is stored after it is shown so dismissCurrentDialog can reach it.
            it.showSafely()
            currentDialog = it
        }
    }

    private fun showCancelReasons(cancelReasons: List<CancelReasons.CancelReason>) {
        // A new adapter is built for every list, so each click handler belongs to its own dialog.
        val adapter = CancelReasonAdapter()
        adapter.submitList(cancelReasons)

        standardDialog {
            title(getText(LogisticsStringIds.logistics_temp_order_detail_cancel_reason_dialog_title))
            list { adapter(adapter) }
            // Closes the list before opening the confirmation, so currentDialog ends up pointing
            // at the confirmation.
            adapter.onItemClick = {
                dialog.dismiss()
                showCancelDialog(it.type, it.info)
            }
        }.also {
            it.showSafely()
            currentDialog = it
        }
    }

    /**
     * Opens the error screen, finishes this one, and logs the cause; it is used for order, cancel
     * and preset failures.
     */
    private fun handleError(throwable: Throwable) {
        startActivity(LogisticsErrorActivity.getIntent(this))
        finish()
        Timber.e(throwable)
    }

    private fun dismissCurrentDialog() {
        // The reference is cleared only when the dialog is still showing; a dialog the user
        // already closed stays referenced until the next one replaces it.
        if (currentDialog?.isShowing == true) {
            currentDialog?.dismiss()
            currentDialog = null
        }
    }
}
