/*
 * Runs the purchase screen for a composite product. The screen's Compose UI forwards user clicks
 * to popups and date pickers, and the PurchaseViewModel also asks for the same popups through
 * one-shot UI events. The launch intent must carry a package id and a vertical code; without
 * either, the screen goes back to the main screen. A purchase only goes through after the PIN
 * screen returns success. Resume-time flags decide when to refetch the selected car and when to
 * check for unpaid items.
 */
package com.brisavik.navi.vertical.composite.presentation.ui.purchase

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import cars.toCompositeCar
import com.brisavik.navi.vertical.composite.presentation.base.CompositeBaseActivity
import ui.dialog.DialogUtil
import ui.dialog.showToast
import event.EventObserver
import app.ui.util2.toDateCommonFormat
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.launch
import app.logging.AppLogger
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.time.ZoneId
import java.time.ZonedDateTime
import app.payment6.PaymentResult
import composite.ui.common.PopupPrimary6Box
import app.runtime.AppRuntime
import com.kakao.taxi.R
import app.design.typography.TDesignTheme
import app.analytics3.ScreenEventSender

/**
 * Only forwards and displays here: every selection made in a popup or picker is written back
 * through a PurchaseViewModel setter.
 */
class CompositePurchaseActivity : CompositeBaseActivity() {

    override val viewModel: PurchaseViewModel by viewModel()

    /**
     * Set when the car-add screen is opened because the user has no cars, so the next onResume
     * refetches the selected car; onResume clears it again.
     */
    private var navigatedToCarAdd = false
    /**
     * Registered when the activity is constructed, because the AndroidX result API only accepts
     * registrations made before the activity reaches STARTED.
     */
    private val pinResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result -> handlePinResult(result) }

    /**
     * Starts true and is then driven by the view model's isNeedCheckUnPaidWhenResumed event;
     * onResume calls checkUnpaid only while it is true.
     */
    private var needCheckUnPaidWhenResumed = true
    /**
     * Lets onResume always fetch the selected car once, even when the app is not the navi app;
     * onResume clears it at the end of the first resume.
     */
    private var isFirstResume = true

    /**
     * Each click lambda only opens a popup or picker; the chosen value comes back to the view
     * model through that popup's result callback.
     */
    private fun initUI() {
        setComposeContent {
            TDesignTheme {
                CompositePurchaseRoute(
                    purchaseViewModel = viewModel,
                    tracker = compositeTracker,
                    clickCar = {
                        showCarSelectPopup()
                    },
                    clickPayment = {
                        showPaymentSelectPopup()
                    },
                    clickWhereToLeave = {
                        showWhereToLeaveSelectPopup()
                    },
                    clickVisitedAt = {
                        showDateTimePickerWhenVisitedAt()
                    },
                    clickArrivedAt = {
                        showDateTimePickerWhenArrivedAt()
                    },
                )
            }
        }
    }

    /**
     * If the payment delegate returns no intent for the current payment screen type, nothing is
     * launched and no purchase follows.
     */
    private fun launchPinScreen() {
        AppRuntime.delegate.payment.getPinScreenIntent(this, viewModel.uiState.paymentScreenType)?.run {
            pinResultLauncher.launch(this)
        }
    }

    /**
     * Any result other than PaymentResult.Success, such as a cancelled PIN entry, is only logged
     * and the purchase is not posted.
     */
    private fun handlePinResult(result: ActivityResult) {
        AppRuntime.delegate.payment.convertPinScreenResult(result.data).run {
            AppLogger.w("pinResultLauncher pinResult:${this}")
            if (this == PaymentResult.Success) {
                viewModel.postPurchase()
            }
        }
    }

    /**
     * With ignoreCase true (used when the view model requests the popup), an empty car list ends
     * silently; a user click with no cars instead opens the car-add screen.
     */
    private fun showCarSelectPopup(ignoreCase: Boolean = false) {
        // Called before the coroutine starts, so the view model knows the next input step should
        // follow whatever car the user picks.
        viewModel.setNeedCheckNextInputAfterSelectedCar()
        lifecycleScope.launch {
            val carList = viewModel.getUserCarList()
            if (carList.isEmpty()) {
                if (ignoreCase) {
                    return@launch
                }
                // Marking this before leaving the screen makes onResume refetch the last selected
                // car when the user comes back from adding one.
                navigatedToCarAdd = true
                AppRuntime.delegate.carInfo.let { carManager ->
                    carManager.showCarAddScreen(
                        context = this@CompositePurchaseActivity,
                        verticalCode = viewModel.verticalCodeForPayment
                    )
                }
            } else {
                // The current car id is passed as a string so the popup can preselect it; the
                // result clears selectedCarId before storing the newly chosen car.
                AppRuntime.delegate.carInfo.let { carManager ->
                    carManager.showCarSelectPopup(
                        context = this@CompositePurchaseActivity,
                        verticalCode = viewModel.verticalCodeForPayment,
                        selectedCarId = viewModel.selectedCarId?.toString(),
                        result = {
                            viewModel.selectedCarId = null
                            viewModel.setSelectedCar(it.toCompositeCar())
                        }
                    )
                }
            }
        }
    }

    /**
     * Shows one picker for either the visit time or the arrival time. When periodDays has no
     * value, nothing is shown. The two choices are cross-checked when the user confirms.
     */
    private fun showDateTimePicker(isVisitedAt: Boolean) {
        val period = viewModel.periodDays.value ?: return
        val isNeedDateOnly = viewModel.isNeedDateOnly.value ?: false

        // The visit time is read even for the arrival picker, because it both shortens the allowed
        // period and becomes that picker's start.
        val beforeVisitedAt: Date? = viewModel.visitedAt.value
        val selectedDate: Date? = if (isVisitedAt) beforeVisitedAt else viewModel.arrivedAt.value
        AppLogger.i("beforeVisitedAt:${beforeVisitedAt?.toDateCommonFormat(this)}")
        val unAvailableDates = viewModel.unAvailableDates.value ?: emptyList()
        AppLogger.i("unavailableDates:$unAvailableDates")
        val hideDates = viewModel.hideDates.value ?: emptyList()
        AppLogger.i("hideDates:$hideDates")

        // When picking the arrival date, the allowed period shrinks by the days already passed until the visit
        val maxPeriod =
            if (!isVisitedAt && beforeVisitedAt != null) {
                val beforeVisitedAtZdt =
                    ZonedDateTime.ofInstant(beforeVisitedAt.toInstant(), ZoneId.systemDefault())
                val startDate = viewModel.startedAtWhenWholeDates.value ?: ZonedDateTime.now()
                // Whole days are counted with integer division, so partial days are dropped.
                // Example: period 7 with a visit 3.5 days after the start gives diffDays 3 and
                // maxPeriod 4.
                val diffDays =
                    ((beforeVisitedAtZdt.toEpochSecond() - startDate.toEpochSecond()) / TimeUnit.DAYS.toSeconds(
                        1
                    )).toInt()
                period - diffDays
            } else {
                period
            }
        AppLogger.i("period:$period calculatedPeriod:$maxPeriod")

        // The visit picker starts from startedAt, or from now when startedAt has no value. The
        // arrival picker starts from the chosen visit time when there is one, otherwise from now.
        val startDate =
            if (isVisitedAt) {
                viewModel.startedAt.value
                    ?: ZonedDateTime.now()
            } else if (beforeVisitedAt != null) {
                ZonedDateTime.ofInstant(beforeVisitedAt.toInstant(), ZoneId.systemDefault())
            } else {
                ZonedDateTime.now()
            }
        AppLogger.i("startZonedDateTime:${startDate}")
        AppLogger.i(
            "selectedZonedDateTime:${
                (selectedDate?.let {
                    ZonedDateTime.ofInstant(it.toInstant(), ZoneId.systemDefault())
                }).toString()
            }"
        )

        val title =
            getString(
                if (isVisitedAt) {
                    R.string.navi_vertical_composite_purchase_visited_at_title
                } else {
                    R.string.navi_vertical_composite_purchase_arrived_at_title
                },
            )

        // The arrival picker gets 14 extra days past the shortened period. Example: maxPeriod 4
        // allows 18 days counted from the visit time.
        val maxDate = if (isVisitedAt) {
            maxPeriod
        } else {
            maxPeriod + 14
        }

        // Unavailable and hidden dates only constrain the visit picker. Times before the start are
        // only blocked when the picker shows hours, not in date-only mode.
        with(DialogUtil) {
            showDateTimePickerDialog(
                title = title,
                period = maxDate,
                intervalOfMinute = 30,
                startZonedDateTime = startDate,
                selectedZonedDateTime = selectedDate?.let {
                    ZonedDateTime.ofInstant(it.toInstant(), ZoneId.systemDefault())
                },
                dateOnlyMode = isNeedDateOnly,
                unavailableDates = if (isVisitedAt) unAvailableDates else emptyList(),
                hideDates = if (isVisitedAt) hideDates else emptyList(),
                unavailableBeforeStartTime = !isNeedDateOnly,
                cancelBtnString = getString(R.string.navi_vertical_close),
                okBtnString = getString(R.string.navi_vertical_choose),
                negativeListener = {
                },
                positiveListener = { zonedDateTime ->
                    val d = Date.from(zonedDateTime.toInstant())
                    AppLogger.i("zonedDateTime:$zonedDateTime selectedDate:$d")
                    if (isVisitedAt) {
                        // A new visit time is accepted only if it is not later than an already
                        // chosen arrival time. Equal times pass through the millisecond
                        // comparison; a later time shows an error toast and keeps the old value.
                        viewModel.arrivedAt.value?.let {
                            if (it.after(d) || it.time == d.time) {
                                viewModel.setDateFromPicker(isVisitedAt, d)
                            } else {
                                showToast(R.string.navi_vertical_composite_purchase_picker_visited_at_error)
                            }
                        } ?: run {
                            viewModel.setDateFromPicker(isVisitedAt, d)
                        }
                    } else {
                        // A new arrival time must not be earlier than the chosen visit time. With
                        // no visit time yet, any arrival time is accepted.
                        viewModel.visitedAt.value?.let {
                            if (it.before(d) || it.time == d.time) {
                                viewModel.setDateFromPicker(isVisitedAt, d)
                            } else {
                                showToast(R.string.navi_vertical_composite_purchase_returned_at_error)
                            }
                        } ?: run {
                            viewModel.setDateFromPicker(isVisitedAt, d)
                        }
                    }
                },
            )
        }
    }

    private fun showDateTimePickerWhenArrivedAt() {
        showDateTimePicker(false)
    }

    private fun showDateTimePickerWhenVisitedAt() {
        showDateTimePicker(true)
    }

    /**
     * The flag only picks the message text and the "type" value sent with the show, close and
     * confirm events. Confirming goes on to the PIN screen, and from there to the purchase.
     */
    private fun showParkingTicketPopup(isShowBeforeAvailableTimePopup: Boolean) {
        val title = getString(R.string.navi_parking_ticket_after_entering_now_popup_title)
        val iconRes = R.drawable.navi_ic_48_info
        val confirmationText = getString(R.string.navi_parking_ticket_after_entering_popup_reservation)
        val cancelText = getString(R.string.navi_vertical_close)

        // The dialog is built before the show event below is sent, so the show event is logged
        // once per call, whichever button the user later presses.
        with(DialogUtil) {
            showConfirmDialog(
                title = title,
                content = {
                    PopupPrimary6Box(
                        message =
                            if (isShowBeforeAvailableTimePopup) {
                                getString(R.string.navi_parking_ticket_after_entering_now_popup_message_2)
                            } else {
                                getString(R.string.navi_parking_ticket_after_entering_now_popup_message_1)
                            },
                        contentMessage = getString(R.string.navi_parking_ticket_after_entering_now_popup_desc),
                    )
                },
                iconRes = iconRes,
                cancelBtnString = cancelText,
                okBtnString = confirmationText,
                negativeListener = {
                    compositeTracker.sendEventMeta(
                        ScreenEventSender.CompositeScreenEvent.PurchaseEvent.ClickPurchaseParkingTicketClose,
                        eventMeta = mapOf(
                            "type" to
                                if (isShowBeforeAvailableTimePopup) {
                                    "이용시간 이전"
                                } else {
                                    "입차 후 구매"
                                },
                            "session_id" to AppRuntime.sessionIdForLogging,
                        ),
                    )
                },
                positiveListener = {
                    launchPinScreen()
                    compositeTracker.sendEventMeta(
                        ScreenEventSender.CompositeScreenEvent.PurchaseEvent.ClickPurchaseParkingTicket,
                        eventMeta = mapOf(
                            "type" to
                                if (isShowBeforeAvailableTimePopup) {
                                    "이용시간 이전"
                                } else {
                                    "입차 후 구매"
                                },
                            "session_id" to AppRuntime.sessionIdForLogging,
                        ),
                    )
                },
            )
        }

        compositeTracker.sendEventMeta(
            ScreenEventSender.CompositeScreenEvent.PurchaseEvent.ShowPurchaseParkingTicketPopup,
            eventMeta = mapOf(
                "type" to
                    if (isShowBeforeAvailableTimePopup) {
                        "이용시간 이전"
                    } else {
                        "입차 후 구매"
                    },
                "session_id" to AppRuntime.sessionIdForLogging,
            ),
        )
    }

    /**
     * Shows the payment method popup for the current price and payment screen type; the selection
     * callback is empty, and the popup can ask the view model to refetch coupons.
     */
    private fun showPaymentSelectPopup() {
        lifecycleScope.launch {
            AppRuntime.delegate.payment.showPaymentPopupV2(
                this@CompositePurchaseActivity,
                viewModel.uiState.productPrice,
                false,
                viewModel.uiState.paymentScreenType,
                { _, _ ->
                },
                onFetchCoupons = {
                    viewModel.fetchCoupons()
                },
            )
        }
    }

    /**
     * Only the item names are shown. When the item list is null or empty no dialog appears, and
     * the picker opens on the index the view model reports as selected.
     */
    private fun showWhereToLeaveSelectPopup() {
        lifecycleScope.launch {
            val items = viewModel.whereToLeaveItems.value?.map { it.name }
            if (!items.isNullOrEmpty()) {
                with(DialogUtil) {
                    this@CompositePurchaseActivity.showPickerStyleDialog(
                        title = getString(R.string.navi_vertical_composite_purchase_location_title),
                        dataList = items,
                        initSelectedIndex = viewModel.getSelectedWhereToLeaveItemIndex(),
                        cancelBtnString = getString(R.string.navi_vertical_close),
                        okBtnString = getString(R.string.navi_vertical_choose),
                        negativeListener = {},
                        positiveListener = {
                            viewModel.setWhereToLeaveItem(it)
                        },
                        onDismissListener = {},
                    )
                }
            }
        }
    }

    /**
     * Each Event is delivered once through EventObserver, so a popup request is not shown again
     * after a configuration change re-subscribes the observer.
     */
    private fun observeUiEvents() {
        viewModel.uiEvent.observe(
            this,
            EventObserver { event ->
                when (event) {
                    PurchaseViewModel.PurchaseUiEvent.ShowDateTimePickerWhenVisitedAt -> {
                        showDateTimePickerWhenVisitedAt()
                    }

                    PurchaseViewModel.PurchaseUiEvent.ShowDateTimePickerWhenArrivedAt -> {
                        showDateTimePickerWhenArrivedAt()
                    }

                    // Passes true so that a view model request with an empty car list does not
                    // send the user to the car-add screen.
                    PurchaseViewModel.PurchaseUiEvent.ShowCarSelectPopup -> {
                        showCarSelectPopup(true)
                    }

                    PurchaseViewModel.PurchaseUiEvent.ShowPaymentSelectPopup -> {
                        showPaymentSelectPopup()
                    }

                    is PurchaseViewModel.PurchaseUiEvent.SelectCar -> {
                        // The car is stored through the car delegate first; only then is the last
                        // selected car fetched back into the view model.
                        lifecycleScope.launch {
                            AppRuntime.delegate.carInfo.setSelectedCar(this@CompositePurchaseActivity, event.carId)
                            viewModel.fetchLastSelectedCar()
                        }
                    }

                    is PurchaseViewModel.PurchaseUiEvent.PinCheck -> {
                        launchPinScreen()
                    }

                    PurchaseViewModel.PurchaseUiEvent.ShowAfterEnteringNotSupportedPopup -> {
                        showParkingTicketPopup(false)
                    }

                    PurchaseViewModel.PurchaseUiEvent.ShowAvailableTimeBeforePopup -> {
                        showParkingTicketPopup(true)
                    }
                }
            },
        )
        viewModel.isNeedCheckUnPaidWhenResumed.observe(this, EventObserver {
            needCheckUnPaidWhenResumed = it
        })
    }

    /**
     * Reports how long the purchase screen was in use each time it leaves the foreground.
     */
    override fun onPause() {
        super.onPause()
        compositeTracker.sendUsageEvent(ScreenEventSender.Screen.PURCHASE, getElapsedTime())
    }

    /**
     * The UI and observers are set up before the intent is read, so events the view model emits
     * from setInitData already have an observer.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initUI()
        observeUiEvents()
        val intent = this@CompositePurchaseActivity.intent
        // Both the package id and the vertical code are required; if either is missing,
        // setInitData is never called and the screen moves to the main screen.
        intent.getStringExtra(KEY_PACKAGE_ID)?.let { packageId ->
            intent.getStringExtra(KEY_VERTICAL_CODE)?.let { verticalCode ->
                val inOutLogId = intent.getStringExtra(KEY_IN_OUT_LOG_ID)
                // A car id of 0, which is also the default when the extra is absent, is treated as
                // no car.
                val carId = intent.getLongExtra(KEY_CAR_ID, 0).takeIf { it != 0L }
                val isFromAfterEnteringPolicy = intent.getBooleanExtra(KEY_FROM_PARKING_TICKET_AFTER_ENTERING, false)
                viewModel.setInitData(packageId, verticalCode, inOutLogId, carId, isFromAfterEnteringPolicy)
            } ?: run {
                moveToMainScreen()
            }
        } ?: run {
            moveToMainScreen()
        }
    }

    /**
     * Order matters: the flags are read first and cleared last, so a resume that follows the
     * car-add screen or the first resume triggers its refetch exactly once.
     */
    override fun onResume() {
        super.onResume()
        viewModel.sendPageView()
        // The navi app refetches the selected car on every resume; other hosts only refetch it on
        // the first resume or after returning from the car-add screen.
        if (AppRuntime.delegate.app.isNaviApp || isFirstResume) {
            viewModel.fetchLastSelectedCar()
        }
        if (navigatedToCarAdd) {
            viewModel.fetchLastSelectedCar()
        }
        if (needCheckUnPaidWhenResumed) {
            viewModel.checkUnpaid()
        }
        isFirstResume = false
        navigatedToCarAdd = false
    }

    companion object {
        /**
         * Builds the intent onCreate expects; inOutLogId and carId may be null, and onCreate
         * treats a missing car id the same as 0.
         */
        fun newIntent(
            context: Context,
            packageId: String,
            verticalCode: String,
            inOutLogId: String?,
            carId: Long?,
            fromParkingTicketAfterEntering: Boolean,
        ): Intent =
            Intent(context, CompositePurchaseActivity::class.java).apply {
                putExtra(KEY_PACKAGE_ID, packageId)
                putExtra(KEY_VERTICAL_CODE, verticalCode)
                putExtra(KEY_IN_OUT_LOG_ID, inOutLogId)
                putExtra(KEY_CAR_ID, carId)
                putExtra(KEY_FROM_PARKING_TICKET_AFTER_ENTERING, fromParkingTicketAfterEntering)
            }

        /**
         * These keys are shared by newIntent and onCreate, so renaming one changes both the writer
         * and the reader.
         */
        const val KEY_PACKAGE_ID = "composite_purchase_package_id"
        const val KEY_VERTICAL_CODE = "composite_purchase_vertical_code"
        const val KEY_IN_OUT_LOG_ID = "composite_purchase_in_out_log_id"
        const val KEY_CAR_ID = "composite_purchase_car_id"
        const val KEY_FROM_PARKING_TICKET_AFTER_ENTERING = "composite_purchase_from_after_entering"
    }
}
