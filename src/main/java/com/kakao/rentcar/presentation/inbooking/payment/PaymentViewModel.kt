/*
 * Holds the older payment screen's state and drives it. Creating the view model loads the parking
 * note and the first payment info. The setters keep the driver, the payment method and the
 * agreements in state. Each server action runs a data source call through execute into its own
 * Async field, which the screen observes. Several actions ignore a repeat call while their Async
 * is Loading. A missing data source throws inside the suspend block, so execute records it as a
 * Fail rather than crashing.
 */
package com.kakao.rentcar.presentation.inbooking.payment

import app.rental.launch.KoinStarter
import app.util.PhoneNumberFormatter
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.kakao.rentcar.domain.entity.Hcode
import com.kakao.rentcar.domain.entity.Partner
import com.kakao.rentcar.domain.entity.SelectedCar
import java.time.ZonedDateTime
import payment2.PaymentSetupData
import payment4.Coupon2
import payment4.PaymentInfo
import timber.log.Timber
import util.DriverAgeValidator

/**
 * View model of the older in-booking payment screen: keeps the chosen payment method, the driver,
 * the agreements and the parking note, and runs the server requests through [PaymentDataSource].
 * Without a bound data source every request fails, and the screen shows its error for it.
 */
class PaymentViewModel(
    initialState: PaymentState,
    private val dataSource: PaymentDataSource?,
) : MavericksViewModel<PaymentState>(initialState) {

    /**
     * Used by the factory: takes the data source from Koin, or null when none is registered.
     */
    constructor(initialState: PaymentState) : this(
        initialState,
        KoinStarter.instance.koin.getOrNull<PaymentDataSource>(),
    )

    /**
     * Both loads start as soon as the view model is created.
     */
    init {
        withState { state ->
            val lat = state.bookingPreparingData.pickupInformation.lat
            val lng = state.bookingPreparingData.pickupInformation.lng
            if (lat != null && lng != null) {
                suspend { requireDataSource().getDetailAddress(lat, lng) }.execute {
                    // Only a loaded, non-null note replaces the current one; loading, failure and
                    // a null answer keep what state holds.
                    copy(detailAddress = it() ?: detailAddress)
                }
            }
        }
        // getCoupons suspends for the current state and fetches the coupons first. The payment
        // info is then requested with them, so a coupon failure fails this whole request.
        suspend { requireDataSource().getInitialPaymentInfo(getCoupons()) }.execute {
            copy(initialPaymentInfoAsync = it)
        }
    }

    private fun requireDataSource(): PaymentDataSource =
        dataSource ?: throw IllegalStateException("no PaymentDataSource is bound")

    fun updatePaymentInfo(paymentInfo: PaymentInfo?) {
        setState { copy(selectedPaymentInfo = paymentInfo) }
    }

    /**
     * A null clears the chosen method, which makes checkPayAvailable and pay treat payment as
     * impossible.
     */
    fun onPaymentSetupResult(paymentSetupData: PaymentSetupData?) {
        setState { copy(paymentSetupData = paymentSetupData) }
    }

    /**
     * Payment is possible with a chosen method, a driver whose name, birth date and age fit the
     * booking and a valid mobile number; a card error turns it off.
     */
    fun checkPayAvailable(isCardError: Boolean = false) {
        setState {
            val driver = paymentExtraInfo.driver
            // A missing birth date is passed as an empty string. The validator's -1 result and
            // ages of 100 or more both make the driver invalid.
            val age = DriverAgeValidator.calculateInternationalAge(
                driver.dateOfBirth.orEmpty(),
                bookingPreparingData.pickupInformation.datetime
            )
            val isValidDriver = driver.name != null &&
                    age != -1 && age < 100 &&
                    DriverAgeValidator.isValidAge(age, bookingPreparingData.driverMinAge) ==
                    DriverAgeValidator.AgeValidationResult.OK &&
                    PhoneNumberFormatter.isValidKoreaMobilePhoneNumber(driver.contact)
            // For example, a valid driver with a chosen method still gets false when isCardError
            // is true; no chosen method also gives false.
            copy(isPayAvailable = !isCardError && paymentSetupData != null && isValidDriver)
        }
    }

    fun saveDetailAddress(detailAddress: String) {
        withState { state ->
            val lat = state.bookingPreparingData.pickupInformation.lat
            val lng = state.bookingPreparingData.pickupInformation.lng
            // State takes the note at once, even without coordinates; only with both coordinates
            // is it also saved.
            setState { copy(detailAddress = detailAddress) }
            if (lat != null && lng != null) {
                // execute { this } leaves state unchanged, so the save's success or failure is not
                // shown.
                suspend { requireDataSource().saveDetailAddress(lat, lng, detailAddress) }.execute { this }
            }
        }
    }

    fun updateDriver(dateOfBirth: String, name: String, contact: String) {
        setState {
            copy(
                paymentExtraInfo = paymentExtraInfo.copy(
                    driver = paymentExtraInfo.driver.copy(name = name, dateOfBirth = dateOfBirth, contact = contact)
                )
            )
        }
    }

    fun updateDriverDateOfBirth(dateOfBirth: String) {
        setState {
            copy(paymentExtraInfo = paymentExtraInfo.copy(driver = paymentExtraInfo.driver.copy(dateOfBirth = dateOfBirth)))
        }
    }

    fun updateDriverName(name: String) {
        setState {
            copy(paymentExtraInfo = paymentExtraInfo.copy(driver = paymentExtraInfo.driver.copy(name = name)))
        }
    }

    fun updateDriverContact(contact: String) {
        setState {
            copy(paymentExtraInfo = paymentExtraInfo.copy(driver = paymentExtraInfo.driver.copy(contact = contact)))
        }
    }

    /** Ticks every agreement again, as they stand when the screen opens. */
    fun resetAgreement() {
        // Agreements keep their order; only the ticks change.
        setState { copy(agreements = agreements.map { it.copy(isSelected = true) }) }
    }

    fun onClickAgreement(agreement: CarType) {
        setState {
            // Matches on equality of all fields, so the passed agreement must equal the one in
            // state, tick included; an older copy toggles nothing.
            copy(agreements = agreements.map { if (it == agreement) it.copy(isSelected = !it.isSelected) else it })
        }
    }

    /** The agreement dialog's button: the same as the payment button. */
    fun onClickAgreementButton(hcode: Hcode?) {
        onPaymentButtonClick(hcode)
    }

    /** Asks for the car's rental company; the agreement dialog opens with its name. */
    fun onPaymentButtonClick(hcode: Hcode?) {
        // A second tap while the company request is loading is dropped.
        withState { state ->
            if (state.fetchPartnerAsync is Loading) return@withState
            Timber.d("payment button, hcode %s", hcode)
            val partnerId = state.selectedCar.car.partnerId
            suspend {
                // A car whose rental company is unknown still gets the agreement dialog, with no
                // company name.
                requireDataSource().getPartner(partnerId) ?: Partner(null, "", "", "").also {
                    Timber.e("파트너 정보 null, 서버에 properties 확인 요청")
                }
            }.execute {
                copy(fetchPartnerAsync = it)
            }
        }
    }

    fun pay() {
        withState { state ->
            if (state.payBookingsAsync is Loading) return@withState
            // Without a chosen method no booking is made.
            val paymentSetupData = state.paymentSetupData ?: return@withState
            // The whole state is handed over as it was when pay was called.
            suspend { requireDataSource().pay(state, paymentSetupData) }.execute {
                copy(payBookingsAsync = it)
            }
        }
    }

    fun onShowPaymentSetUpDialog() {
        // Same request as the one made on creation, but stored in its own Async, so each opening
        // of the setup dialog requests coupons and payment info again.
        suspend { requireDataSource().getInitialPaymentInfo(getCoupons()) }.execute {
            copy(showPaymentSetUpDialogAsync = it)
        }
    }

    /** The booking time is no longer free: the time policy is fetched so the picker can open. */
    fun onPaymentTimeError() {
        fetchTimePolicy(isChangeTime = false)
    }

    fun onClickChangeTime() {
        fetchTimePolicy(isChangeTime = true)
    }

    private fun fetchTimePolicy(isChangeTime: Boolean) {
        // Each caller has its own Async, so a time error and a change-time request can load at the
        // same time and the screen can tell their answers apart.
        withState { state ->
            val async = if (isChangeTime) state.requestChangeTimeDialogAsync else state.paymentTimeErrorAsync
            if (async is Loading) return@withState
            val pickup = state.bookingPreparingData.pickupInformation
            suspend {
                // Missing pickup coordinates make requireNotNull throw here, which execute stores
                // as a Fail.
                requireDataSource().getTimePolicy(requireNotNull(pickup.lat), requireNotNull(pickup.lng))
            }.execute {
                if (isChangeTime) copy(requestChangeTimeDialogAsync = it) else copy(paymentTimeErrorAsync = it)
            }
        }
    }

    fun onClickCancelPolicy() {
        withState { state ->
            if (state.getCancelPolicyUrlAsync is Loading) return@withState
            suspend { requireDataSource().getCancelPolicyUrl() }.execute {
                copy(getCancelPolicyUrlAsync = it)
            }
        }
    }

    fun collectDebts() {
        // No Loading guard: each call starts another request.
        suspend { requireDataSource().collectDebts() }.execute {
            copy(collectDebtsAsync = it)
        }
    }

    fun changedLastUsedPaymentId(paymentId: String?) {
        if (paymentId == null) return
        // Unlike the other requests, this one is skipped silently when there is no data source.
        dataSource?.setLastUsedPaymentId(paymentId)
    }

    /**
     * Moves the booking to the new times. On success the car, its coupons' payment info and the
     * dates follow the answer; a failure is counted.
     */
    fun changePickupDropOffDateTime(car: SelectedCar, pickupDatetime: ZonedDateTime, dropOffDatetime: ZonedDateTime) {
        withState { state ->
            if (state.changePickupDropOffDateTimeAsync is Loading) return@withState
            suspend {
                requireDataSource().changePickupDropOffDateTime(state, car, pickupDatetime, dropOffDatetime)
            }.execute { async ->
                val result = async()
                // Only a successful answer gives a non-null result. The dates come from the
                // requested times, not from the answer.
                when {
                    result != null -> copy(
                        changePickupDropOffDateTimeAsync = async,
                        selectedCar = selectedCar.copy(car = result.car),
                        selectedPaymentInfo = result.paymentInfo,
                        bookingPreparingData = bookingPreparingData.copy(
                            pickupInformation = bookingPreparingData.pickupInformation.copy(datetime = pickupDatetime),
                            dropOffInformation = bookingPreparingData.dropOffInformation.copy(datetime = dropOffDatetime),
                        ),
                    )
                    // changeTimeFailCount only grows, by one per failed change; nothing here
                    // resets it.
                    async is com.airbnb.mvrx.Fail -> copy(
                        changePickupDropOffDateTimeAsync = async,
                        changeTimeFailCount = changeTimeFailCount + 1,
                    )
                    else -> copy(changePickupDropOffDateTimeAsync = async)
                }
            }
        }
    }

    /**
     * awaitState waits for pending state changes and reads the state after them.
     */
    suspend fun getCoupons(): List<Coupon2> = requireDataSource().getCoupons(awaitState())

    companion object : MavericksViewModelFactory<PaymentViewModel, PaymentState> {
        // Uses the secondary constructor, so the data source comes from Koin.
        override fun create(viewModelContext: ViewModelContext, state: PaymentState): PaymentViewModel =
            PaymentViewModel(state)
    }
}
