/*
 * Defines the closed set of failures this package reports, all as subclasses of one sealed
 * Exception, so callers can catch BikeException and branch on the exact case. Most cases are
 * singleton objects that carry no data. A few are classes that carry what a handler needs, such as
 * a retry flag, reservation properties, a device, a code and brand, a pass id or a count.
 */
package com.brisavik.newbike.vertical

import com.brisavik.newbike.domain.model.Device
import com.brisavik.newbike.domain.model.ReservationProperties

/**
 * Because the class is sealed, every subclass must be declared in this module, so a when over
 * BikeException can list each case without an else branch. Adding a case makes such exhaustive
 * whens stop compiling until the new case is handled.
 */
sealed class BikeException : Exception() {
    /**
     * Each object case is a single shared instance, so its stack trace is captured once, when the
     * object is first initialized, and is not refreshed on later throws. Matching works by type or
     * by identity.
     */
    object AlreadyTripExistException : BikeException()
    object RepairingDeviceException : BikeException()
    object ExistDebtException : BikeException()
    object CannotUsingDeviceException : BikeException()
    object AlreadyUsedDeviceException : BikeException()
    object InvalidQRException : BikeException()
    object InvalidPinCodeException : BikeException()
    object InvalidKickBoardCodeException : BikeException()
    object InvalidCodeException : BikeException()
    /**
     * As a data class it is compared by canRetry, so two instances built with the same flag are
     * equal.
     */
    data class BluetoothOffException(val canRetry: Boolean) : BikeException()
    object LockedPinException : BikeException()
    object FailCreateTripException : BikeException()
    object CannotFindValidPassException : BikeException()
    object PaymentFailed : BikeException()
    object InvalidCouponException : BikeException()
    object HaveSamePassException : BikeException()
    object CouponPassConflictException : BikeException()
    object PassRefundFailedException : BikeException()
    object PassPhonePaymentRefundFailedException : BikeException()
    /**
     * This overrides Throwable's message property, so the given text, which may be null, is
     * returned even though nothing is passed to the Exception constructor.
     */
    class InvalidCardException(override val message: String?) : BikeException()
    object CardTimeOutException : BikeException()
    object LockedKakaoPayException : BikeException()
    object DisconnectedKakaoPayException : BikeException()
    class ReservationPenaltyException(val reservationProperties: ReservationProperties) : BikeException()
    class ReservationCountOverException(val reservationProperties: ReservationProperties) : BikeException()
    object ReservedDeviceException : BikeException()
    /**
     * As a data object it gets a generated toString that prints only its simple name, plus equals
     * and hashCode.
     */
    data object AlreadyReservedDeviceException : BikeException()
    class PenaltyRegionException(val isForced: Boolean) : BikeException()
    object LicenseNotRegisteredException : BikeException()
    object LicenseNotValidException : BikeException()
    class OverDistanceException(val deviceCode: String, val brand: String) : BikeException()
    object WheelMovementException : BikeException()
    object NotExistPassProductException : BikeException()
    object ChargingRequiredException : BikeException()
    object AppUpdateRequiredException : BikeException()
    /**
     * Like InvalidCardException, this and the next two classes expose a nullable message through
     * the overridden property.
     */
    class CloseLockMovingFailedException(override val message: String?) : BikeException()
    class CloseLockFailedException(override val message: String?) : BikeException()
    class UnLockFailedException(override val message: String?) : BikeException()
    data object NotValidPassSubscription : BikeException()
    object BlockUserException : BikeException()
    object CancelPassCodeException : BikeException()
    data object OpenedDeviceException : BikeException()
    class InvalidTrackException (val device: Device): BikeException()
    object InvalidTripCompleteRegionException : BikeException()
    /**
     * The pass id is nullable, so handlers must allow it to be absent.
     */
    class UndefinePassUseStateException(val passId: String?) : BikeException()
    data object PassRetroactivePaymentFailException : BikeException()
    data object PassRetroactiveRefundFailException : BikeException()
    object BeepOverDistanceException : BikeException()
    class BeepOverRequestException(val maxCount: Int) : BikeException()
    object BeepFailException : BikeException()
    object BeepFakeGPSException : BikeException()
    object BeepDisableTimeException : BikeException()
    object BeepBluetoothException : BikeException()
    object ContinuousNotFoundReportException : BikeException()
    //스마트락
    object SmartLockBLEScanFailException: BikeException()
    object SmartLockBLEConnectFailException: BikeException()
    object SmartLockGetStateFailException: BikeException()
    object SmartLockAuthFailException: BikeException()
    /**
     * This case keeps the device code, unlike the other smart lock cases, which carry no data.
     */
    class SmartLockAlreadyOpenException(val deviceCode: String): BikeException()
    object SmartLockOpenWithErrorResponseException: BikeException()
    object SmartLockOpenTimeoutException: BikeException()
}
