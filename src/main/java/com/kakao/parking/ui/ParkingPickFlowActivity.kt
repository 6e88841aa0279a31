/*
 * Leads the user through choosing a vehicle and a payment method before a parking pick is created,
 * and turns view-model events and gateway errors into dialogs and screens. checkAndCreatePick runs
 * one step per call: vehicle first, then payment method, then pick creation. A vehicle choice
 * comes back through the vehicleViewModel.selectedVehicle observer, which can call
 * checkAndCreatePick again. Payment defaults pass from paymentViewModel into paymentSetupVm, and
 * paymentSetupVm's result is fed back into paymentViewModel. onCreate registers every observer
 * before building the VehicleMediator, and onActivityResult forwards results to that mediator.
 */
package com.kakao.parking.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.distinctUntilChanged
import base.ui.dialog.AlertDialogBuilder
import com.kakao.taxi.R.color as ColorIds
import com.kakao.parking.ParkingPlugin
import com.kakao.taxi.R.string as StringResources
import com.kakao.parking.api.ErrorView
import com.kakao.parking.api.UserApiRx
import com.kakao.parking.data.model.LogViewName
import com.kakao.parking.presentation.ParkingLotViewModel
import com.kakao.parking.presentation.ParkingPaymentSetupDialogFragment
import com.kakao.parking.presentation.price.ParkingPriceViewModel
import com.kakao.parking.dialog.ChangeDestinationDialog
import sound.SoundPlayer
import app.ui.util.colorize
import com.kakao.t.library.vehicle.VehicleMediator
import app.vehicle.VehicleViewModel
import app.vehicle.SelectVehicleResult
import com.kakao.t.library.core.util.exception.GatewayException
import com.kakao.library.paymentdialog.CommonCoupon
import com.kakao.library.paymentdialog.PaymentSetupResult
import com.kakao.t.library.user.domain.repository.UserRepository
import androidx.activity.viewModels
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * 결제수단 변경과 , 차량 변경을 담당한다.
 *
 */
open class ParkingPickFlowActivity : ParkingBaseActivity() {

    /**
     * Activity-scoped view model that supplies the default payment setup, coupon support and the
     * selected-payment flag read by checkAndCreatePick.
     */
    val paymentViewModel: ParkingPriceViewModel by viewModels()
    /**
     * Receives coupon and point updates and produces the result that is fed back into
     * paymentViewModel; the two view models are linked only through the observers in initObserver.
     */
    val paymentSetupVm: ParkingLotViewModel by viewModels()

    /**
     * Resolved through Koin with PARKING as its LastVehicleSource parameter; its selectedVehicle
     * emits pairs of request code and SelectVehicleResult.
     */
    val vehicleViewModel: VehicleViewModel by viewModel {
        parametersOf(UserRepository.LastVehicleSource.PARKING)
    }
    /**
     * Null until onCreate finishes; the safe call in onActivityResult drops any result that
     * arrives while it is still null.
     */
    var vehicleMediator: VehicleMediator? = null
    /**
     * Built lazily, so the ErrorView is created on the first error that is shown, not at
     * construction.
     */
    val errorView: ErrorView by lazy { ErrorView(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Observers are registered with this activity as lifecycle owner, so they stop delivering
        // once it is destroyed.
        initObserver()
        vehicleMediator = VehicleMediator(this, vehicleViewModel)
    }

    /**
     * 결제 수단을 변경한다.
     */
    fun changePayemntMethod() {
        // Each call shows a new fragment instance under PAYMENT_DIALOG_TAG.
        ParkingPaymentSetupDialogFragment().show(supportFragmentManager, PAYMENT_DIALOG_TAG)
    }

    /**
     * @param requestCode change vehicle 과 make pick 을 같이 해야하는 케이스를 위한 파라미터
     * @param selectableVehicleIdList 선택 가능한 차량 id 목록
     */
    fun changeVehicle(
        requestCode: String? = null,
        showAddVehicle: Boolean = true,
        selectableVehicleIdList: List<String> = emptyList(),
    ) {
        // The choice arrives later through the selectedVehicle observer, paired with this same
        // requestCode; that is how initObserver decides whether to continue to pick creation.
        vehicleViewModel.changeVehicle(
            requestCode = requestCode,
            showAddVehicle = showAddVehicle,
            selectableVehicleIdList = selectableVehicleIdList
        )
    }

    /**
     * Example: for a reservation with no vehicle, the first call opens vehicle selection with
     * CREATE_PICK_AFTER_CHANGED_VEHICLE. After Select, the observer calls this again, and the
     * payment check now runs. A null isSelectedPaymentMethod is not equal to false, so it falls
     * through to createPick.
     */
    fun checkAndCreatePick(isReservation: Boolean) {
        if (parkingPickViewModel.selectedVehicle.value == null) {
            // With CHANGE_VEHICLE the observer only stores the chosen vehicle and does not chain
            // into pick creation.
            changeVehicle(if (isReservation) CREATE_PICK_AFTER_CHANGED_VEHICLE else CHANGE_VEHICLE)
        } else if (paymentViewModel.isSelectedPaymentMethod.value == false) {
            changePayemntMethod()
        } else {
            createPick()
        }
    }

    fun createPick() {
        // Performs no vehicle or payment checks itself; callers that skip checkAndCreatePick
        // bypass them.
        parkingPickViewModel.createPickForReserve()
    }
    private fun finishWithResult() {
        // Every "cannot reserve" dialog that offers another parking lot ends here, so the caller
        // receives RESULT_FIRST_USER instead of a plain cancel.
        setResult(Activity.RESULT_FIRST_USER)
        finish()
    }

    fun initObserver() {

        vehicleViewModel.selectedVehicle.observe(this) {
            val reqCode = it.first
            // Pair: first is the request code given to changeVehicle, second is the outcome.
            when (val state = it.second) {
                is SelectVehicleResult.Dismiss, is SelectVehicleResult.Cancel  -> {
                    // Dismiss and Cancel both clear the selection, so the next checkAndCreatePick
                    // asks for a vehicle again.
                    parkingPickViewModel.setSelectedVehicle(null)
                }
                is SelectVehicleResult.Select -> {
                    parkingPickViewModel.setSelectedVehicle(state.vehicle)
                    // Only the reservation request code continues the flow; it always re-enters
                    // with isReservation true.
                    if (reqCode == CREATE_PICK_AFTER_CHANGED_VEHICLE) {
                        checkAndCreatePick(true)
                    }
                }
            }
        }
        paymentViewModel.defaultPaymentSetup.observe(
            this,
            object : Observer<Triple<Boolean, CommonCoupon?, Boolean?>> {
                override fun onChanged(it: Triple<Boolean, CommonCoupon?, Boolean?>) {
                    // Triple order: fixed-coupon flag, coupon to apply, point usage to apply.
                    val hasFixedCoupon = it.first
                    val setupCoupon = it.second
                    val setupCouponPoint = it.third
                    // Set before either branch so the calculation started below is shown.
                    paymentSetupVm.showCalculatorResult = true
                    // 쿠폰과 티포인트 둘다 null인 경우 바로 계산하고, 하나라도 있는 경우 업데이트된 이후에 계산
                    if (setupCoupon == null && setupCouponPoint == null) {
                        paymentSetupVm.fetchResult()
                    } else {
                        // 한번만 결제 수단 설정값 업데이트해주면 된다.
                        paymentSetupVm.update {
                            // Only the non-null values are applied; for example, a coupon with a
                            // null point value applies just the coupon.
                            setupCoupon?.let { coupon(it.id, hasFixedCoupon) }
                            setupCouponPoint?.let { useTPoint(it) }
                        }
                    }

                    // Removed after the first emission, so later changes to defaultPaymentSetup do
                    // not re-apply defaults over the user's own choices.
                    paymentViewModel.defaultPaymentSetup.removeObserver(this)
                }
            }
        )

        // distinctUntilChanged stops repeated equal values from being assigned to paymentSetupVm
        // again.
        paymentViewModel.supportCoupon.distinctUntilChanged().observe(this) {
            paymentSetupVm.supportCoupon = it
        }

        paymentViewModel.paymentSetup.observe(
            this,
            {
                // Copies the chosen method into the pick view model, which holds the state that
                // pick creation reads.
                this@ParkingPickFlowActivity.parkingPickViewModel.selectedPaymentMethod =
                    it.paymentMethod
            }
        )

        paymentViewModel.showCouponPointApplyToast.observe(
            this,
            {
                it.first.toInt()
                val message = it.second
            }
        )
        paymentSetupVm.result.observe(
            this,
            {
                // Destructuring takes only component1 of the emitted value.
                val (result) = it
                paymentViewModel.updatePaymentSetupResult(result)
                // Every result is forwarded, but only MethodSelected results are logged, under
                // SELECT_PRICE.
                if (result is PaymentSetupResult.MethodSelected) {
                    paymentViewModel.updatePaymentMethodStatusLog(
                        LogViewName.SELECT_PRICE,
                        result.paymentMethod
                    )
                }
            }
        )

        parkingPickViewModel.handleGatewayException.observe(
            this,
            {
                showGatewayError(it)
            }
        )
        parkingPickViewModel.showEstimatedSheetEvent.observe(
            this,
            {
                showEstimatedSheet()
            }
        )
        parkingPickViewModel.handleNonGatewayException.observe(
            this,
            {
                // Only an empty payment method produces UI here; other non-gateway exceptions are
                // ignored by this observer.
                if (it is UserApiRx.EmptyPaymentMethodException) {
                    val message =
                        applicationContext.getString(StringResources.base_pay_error_disconnected)
                    errorView.showError(message)
                }
            }
        )
        parkingPickViewModel.showPinLockedEvent.observe(
            this,
            {
                handlePinLocked()
            }
        )
        parkingPickViewModel.gotoPaymentCompleteEvent.observe(
            this,
            {
                // The complete screen opens, with sound, only when both the event value and
                // additionalProduct are non-null; otherwise nothing happens.
                if (it != null) {
                    val additionalProduct = parkingPickViewModel.additionalProduct.value
                    if (additionalProduct != null) {
                        SoundPlayer(this).playSoundDriverDispatched()
                        startActivity(ParkingCompletePaymentActivity.getIntent(this, it, additionalProduct))
                    }
                }
            }
        )
    }

    /**
     * Dispatch goes first by HTTP status, and only for other statuses by ex.code. Example:
     * httpCode 403 with code 10009 shows the banned message, while httpCode 500 with code 10009
     * shows the stop-or-full dialog.
     */
    private fun showGatewayError(ex: GatewayException) {
        // Read once here; it may be null, and its id is passed to the refind dialogs.
        val selectedParkingLot = parkingPickViewModel.parkingLot.value

        when (ex.httpCode) {
            402 -> {
                // Starts debt collection; on success gotoCollectDebt feeds the resulting payment
                // method into paymentSetupVm.
                gotoCollectDebt()
            }
            409 -> {
                val message =
                    applicationContext.getString(
                        StringResources.base_service_unavailable_long
                    )
                showErrorForMultiCall(message)
            }
            403 -> {
                val message =
                    applicationContext.getString(
                        StringResources.parking_banned
                    )

                showErrorForHome(message)
            }
            else -> {
                when (ex.code) {
                    // stop or full
                    10003, 10009 -> {
                        showCannotReserveParkingLotAsStopOrFullDialogForRefind(selectedParkingLot?.id)
                    }

                    10007 -> {
                        showCannotReserveParkingLotAsParkingLotOffDialogForRefind(selectedParkingLot?.id)
                    }
                    // kakao off
                    10008 -> {
                        showCannotReserveParkingLotAsKakaoOffDialogForRefind(selectedParkingLot?.id)
                    }

                    // mechanical
                    10006 -> {
                        showCannotReserveParkingLotAsMechanicalDialogForRefind(selectedParkingLot?.id)
                    }

                    10004 -> {
                        val message =
                            applicationContext.getString(
                                StringResources.parking_select_price_warning_cannot_use
                            )
                        showErrorForHome(message)
                    }

                    4062 -> {
                        val message =
                            applicationContext.getString(
                                StringResources.parking_error_invalid_coupon
                            )

                        // Shows the invalid-coupon message together with the cannot-reserve text
                        // as a second argument.
                        errorView?.showError(
                            message,
                            applicationContext.getString(
                                StringResources.parking_select_price_cannot_reserve
                            )
                        )
                    }

                    4061 -> {
                        val message =
                            applicationContext.getString(
                                StringResources.base_pay_error_select_other
                            )
                        errorView?.showError(message)
                    }

                    // Both codes lead to the dialog that offers another parking lot.
                    10001, 10005 -> {
                        showErrorForRecommend(
                            applicationContext.getString(
                                StringResources.parking_select_price_cannot_reserve_desc
                            )
                        )
                    }

                    4014 -> {
                        val message =
                            applicationContext.getString(
                                StringResources.base_pay_error_disconnected
                            )
                        errorView?.showError(message)
                    }
                    4230 -> {
                        val message =
                            applicationContext.getString(
                                StringResources.base_pay_error_pin_failure_banned
                            )

                        // Uses the same message and dialog as handlePinLocked.
                        showErrorForCustomerCenter(message)
                    }

                    4231 -> {
                        val message =
                            applicationContext.getString(
                                StringResources.base_pay_error_pay_pin_failure_banned
                            )

                        showErrorForReset(message)
                    }

                    else -> {
                        // Any code not listed falls back to the exception's own message.
                        errorView?.showError(ex.message)
                    }
                }
            }
        }
    }

    fun showEstimatedSheet() {
        // Shows the estimate with whatever vehicle, product and parking lot are current, any of
        // which may be null; confirming calls confirmPinLock, and the flow continues through the
        // view model's events.
        ChangeDestinationDialog.showEstimateSheet(
            this,
            parkingPickViewModel.selectedVehicle.value,
            parkingPickViewModel.additionalProduct.value,
            parkingPickViewModel.parkingLot.value
        ) {
            parkingPickViewModel.confirmPinLock()
        }
    }

    fun gotoCollectDebt() {
        ParkingPlugin.pluginContext.userApi.collectDebts({
            // The collected debt's payment method id is pushed into paymentSetupVm, whose result
            // observer then updates paymentViewModel.
            paymentSetupVm.update { paymentMethod(it.id) }
        })
    }

    fun showCannotReserveParkingLotAsStopOrFullDialogForRefind(parkingLotId: String?) {
        // The four refind dialogs differ only in the dialog shown; each one finishes with
        // RESULT_FIRST_USER from its callback.
        ChangeDestinationDialog.showCannotReserveParkingLotAsStopOrFullDialog(this) {
            finishWithResult()
        }
    }

    fun showCannotReserveParkingLotAsParkingLotOffDialogForRefind(parkingLotId: String?) {
        ChangeDestinationDialog.showCannotReserveParkingLotAsParkingLotOffDialog(this) {
            finishWithResult()
        }
    }

    fun showCannotReserveParkingLotAsKakaoOffDialogForRefind(parkingLotId: String?) {
        ChangeDestinationDialog.showCannotReserveParkingLotAsKakaoOffDialog(this) {
            finishWithResult()
        }
    }

    fun showCannotReserveParkingLotAsMechanicalDialogForRefind(parkingLotId: String?) {
        ChangeDestinationDialog.showCannotReserveParkingLotAsMechanicalDialog(this) {
            finishWithResult()
        }
    }

    fun handlePinLocked() {
        val message =
            applicationContext.getString(
                StringResources.base_pay_error_pin_failure_banned
            )

        // Reached through showPinLockedEvent and shown the same way as gateway code 4230.
        showErrorForCustomerCenter(message)
    }

    fun showErrorForCustomerCenter(message: String) {
        // The title is tinted with color r1; the positive button opens service inquiry and the
        // negative button only confirms.
        val alertDialogBuilder = AlertDialogBuilder(this)
        alertDialogBuilder.apply {
            setTitle(
                getString(StringResources.parking_select_price_cannot_reserve).colorize(
                    ContextCompat.getColor(this@ParkingPickFlowActivity, ColorIds.r1)
                )
            )
            setMessage(message)
            setPositiveButton(StringResources.base_pay_error_customer_center) {
                ParkingPlugin.pluginContext.navigationApi.serviceInquiry()
            }
            setNegativeButton(StringResources.base_confirm)
            show()
        }
    }

    fun showErrorForReset(message: String) {
        val alertDialogBuilder = AlertDialogBuilder(this)
        alertDialogBuilder.apply {
            setMessage(message)
            setPositiveButton(StringResources.base_pay_error_regist_again) {
                // Opens KakaoPay in register mode with an empty completion callback, so nothing
                // here reacts when it returns.
                ParkingPlugin.pluginContext.userApi.showKakaoPay(register = true) {}
            }
            setNegativeButton(StringResources.base_cancel)
            show()
        }
    }

    fun showErrorForMultiCall(message: String) {
        val alertDialogBuilder = AlertDialogBuilder(this)
        alertDialogBuilder.apply {
            setMessage(message)

            setPositiveButton(StringResources.base_confirm) {
                it.dismiss()
            }
            // The only error dialog here that is explicitly made cancelable; its button just
            // dismisses it.
            setCancelable(true)
            show()
        }
    }

    fun showErrorForHome(message: String) {
        val alertDialogBuilder = AlertDialogBuilder(this)
        alertDialogBuilder.apply {
            setTitle(
                getString(StringResources.parking_select_price_cannot_reserve).colorize(
                    ContextCompat.getColor(this@ParkingPickFlowActivity, ColorIds.r1)
                )
            )

            setMessage(message)

            setPositiveButton(
                StringResources.parking_select_price_warning_home
            ) {
                ParkingPlugin.pluginContext.navigationApi.home()
            }

            // Not cancelable, and the only button leads home, so the user cannot stay on this
            // screen.
            setCancelable(false)
            show()
        }
    }

    fun showErrorForRecommend(message: String) {
        val alertDialogBuilder = AlertDialogBuilder(this)
        alertDialogBuilder.apply {
            setTitle(
                getString(StringResources.parking_select_price_cannot_reserve).colorize(
                    ContextCompat.getColor(this@ParkingPickFlowActivity, ColorIds.r1)
                )
            )

            setMessage(message)
            setNegativeButton(StringResources.base_cancel)
            setPositiveButton(StringResources.parking_select_price_find_another_parkinglot) {
                finishWithResult()
            }
            // Not cancelable: cancel keeps the user here, and the positive button finishes with
            // RESULT_FIRST_USER.
            setCancelable(false)
            show()
        }
    }

    fun showErrorForRecommendMechanical(message: String) {
        val alertDialogBuilder = AlertDialogBuilder(this)
        // Builds the same dialog as showErrorForRecommend, with the same title, buttons and
        // result.
        alertDialogBuilder.apply {
            setTitle(
                getString(StringResources.parking_select_price_cannot_reserve).colorize(
                    ContextCompat.getColor(this@ParkingPickFlowActivity, ColorIds.r1)
                )
            )

            setMessage(message)
            setNegativeButton(StringResources.base_cancel)
            setPositiveButton(StringResources.parking_select_price_find_another_parkinglot) {
                finishWithResult()
            }
            setCancelable(false)
            show()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwarded after super, so the mediator receives the results of screens it started.
        vehicleMediator?.handleActivityResult(requestCode, resultCode, data)
    }

    companion object {
        /**
         * Fragment tag for the payment setup dialog, so the fragment can be found again by this
         * tag.
         */
        const val PAYMENT_DIALOG_TAG = "PAYMENT_DIALOG_TAG"

        /**
         * Request codes are plain strings and are compared with == in the selectedVehicle
         * observer.
         */
        const val CREATE_PICK_AFTER_CHANGED_VEHICLE = "CREATE_PICK_AFTER_CHANGED_VEHICLE"
        const val CHANGE_VEHICLE = "CHANGE_VEHICLE"
    }
}
