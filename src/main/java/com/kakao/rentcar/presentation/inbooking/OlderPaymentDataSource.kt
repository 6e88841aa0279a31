/*
 * Serves the older in-booking payment screen from the current rent-a-car repositories and use
 * cases. Each call reads the places, times and selected car out of PaymentState and requires the
 * fields its request needs. It then maps the answer back to the older types. The time policy and
 * the car mapping come from OlderInBookingDataSource, so payment and car list share the same
 * conversion rules. pay builds a CreateBookings request from the state and the chosen payment
 * setup, then converts the created booking with toOlder.
 */
package com.kakao.rentcar.presentation.inbooking

import app.rental.launch.toNetworkFormat
import app.rental.repository2.PaymentRepository
import app.rental.repository2.RentalInfoRepository
import app.rentcar.usecase.ChangeTimeInteractor
import app.rentcar.usecase.CollectDebtsUseCase
import app.rentcar.usecase.CreateBookingUseCase
import app.rentcar.usecase.DetailAddressUseCase
import app.rentcar.usecase.SetDetailAddressUseCase
import app.resources6.StringIds
import app.util.StringProvider
import com.kakao.rentcar.domain.entity.Booking
import com.kakao.rentcar.domain.entity.CarOption
import com.kakao.rentcar.domain.entity.FuelType
import com.kakao.rentcar.domain.entity.Insurance
import com.kakao.rentcar.domain.entity.Insurances
import com.kakao.rentcar.domain.entity.Offer
import com.kakao.rentcar.domain.entity.Region
import com.kakao.rentcar.domain.entity.RentalCompany
import com.kakao.rentcar.rental.domain.entity.CreateBookings
import com.kakao.rentcar.rental.domain.entity.Booking as RentalBooking
import com.kakao.rentcar.rental.domain.entity.Offer as RentalOffer
import com.kakao.rentcar.domain.entity.ChangeTimeResult
import com.kakao.rentcar.domain.entity.DriverMinAge
import com.kakao.rentcar.domain.entity.LocationInfo
import com.kakao.rentcar.domain.entity.Partner
import com.kakao.rentcar.domain.entity.SelectedCar
import com.kakao.rentcar.presentation.inbooking.payment.PaymentDataSource
import com.kakao.rentcar.presentation.inbooking.payment.PaymentState
import com.kakao.t.library.core.model.LatLng
import java.time.ZonedDateTime
import payment2.PaymentSetupData
import payment4.Coupon2
import payment4.PaymentInfo
import payment4.PaymentProviders
import usecase2.GetInitialPaymentInfoUseCase
import usecase2.SetLastPaymentMethodUseCase

/**
 * The older in-booking payment screen's requests on the plugin container's rent-a-car
 * repositories and use cases, mapping the older domain types to the requests and the answers
 * back to the older domain types.
 */
class OlderPaymentDataSource internal constructor(
    private val olderInBookingDataSource: OlderInBookingDataSource,
    private val paymentRepository: PaymentRepository,
    private val rentalInfoRepository: RentalInfoRepository,
    private val stringProvider: StringProvider,
    private val getInitialPaymentInfoUseCase: GetInitialPaymentInfoUseCase,
    private val setLastPaymentMethodUseCase: SetLastPaymentMethodUseCase,
    private val getDetailAddressUseCase: DetailAddressUseCase,
    private val setDetailAddressUseCase: SetDetailAddressUseCase,
    private val changeTimeInteractor: ChangeTimeInteractor,
    private val collectDebtsUseCase: CollectDebtsUseCase,
    private val createBookingUseCase: CreateBookingUseCase,
) : PaymentDataSource {

    /**
     * An unset driver age in the preparing data is sent as DriverMinAge.TWENTY_ONE, the same
     * default the car list uses.
     */
    private val PaymentState.driverMinAgeValue: Int
        get() = (bookingPreparingData.driverMinAge ?: DriverMinAge.TWENTY_ONE).value

    /**
     * A null pickup location or datetime throws IllegalArgumentException. The coupon description
     * is a localized string from StringProvider, and the last argument is sent as an empty string.
     */
    override suspend fun getCoupons(state: PaymentState): List<Coupon2> {
        val pickup = state.bookingPreparingData.pickupInformation
        val dropOff = state.bookingPreparingData.dropOffInformation
        return paymentRepository.getCoupons(
            requireNotNull(pickup.lat),
            requireNotNull(pickup.lng),
            requireNotNull(pickup.datetime).toNetworkFormat(),
            requireNotNull(dropOff.datetime).toNetworkFormat(),
            state.driverMinAgeValue,
            state.selectedCar.modelId,
            state.selectedCar.car.id,
            state.selectedCar.car.partnerId,
            stringProvider.getString(StringIds.rentcar_coupon_description),
            ""
        )
    }

    /**
     * Hands the fetched coupons to the use case, which builds the starting payment choice from
     * them.
     */
    override suspend fun getInitialPaymentInfo(coupons: List<Coupon2>): PaymentInfo =
        getInitialPaymentInfoUseCase(coupons)

    override fun setLastUsedPaymentId(paymentId: String) {
        // The last payment method is saved under the fixed key RENTCAR.
        setLastPaymentMethodUseCase("RENTCAR", paymentId)
    }

    /**
     * A partner the repository does not return gives null, not an error.
     */
    override suspend fun getPartner(partnerId: String): Partner? =
        rentalInfoRepository.getPartner(partnerId)?.let { Partner(it.id, it.name, it.serviceName, it.contact) }

    override suspend fun getCancelPolicyUrl(): String = rentalInfoRepository.getCancelPolicyUrl()

    override suspend fun getTimePolicy(lat: Double, lng: Double): LocationInfo.TimePolicy =
        olderInBookingDataSource.getTimePolicy(lat, lng)

    /**
     * Detail addresses are keyed by coordinates. saveDetailAddress writes under the same LatLng
     * key that this method reads.
     */
    override suspend fun getDetailAddress(lat: Double, lng: Double): String? =
        getDetailAddressUseCase(LatLng(lat, lng))

    override suspend fun saveDetailAddress(lat: Double, lng: Double, detailAddress: String) {
        setDetailAddressUseCase(LatLng(lat, lng), detailAddress)
    }

    override suspend fun changePickupDropOffDateTime(
        state: PaymentState,
        car: SelectedCar,
        pickupDatetime: ZonedDateTime,
        dropOffDatetime: ZonedDateTime,
    ): ChangeTimeResult {
        // Only the pickup location is taken from the state; the new times come from the arguments.
        val pickup = state.bookingPreparingData.pickupInformation
        val result = changeTimeInteractor(
            car.modelId,
            car.car.id,
            requireNotNull(pickup.lat),
            requireNotNull(pickup.lng),
            pickupDatetime,
            dropOffDatetime,
            state.driverMinAgeValue,
            ""
        )
        // with(...) brings RentalInventory.Car.toOlder into scope, a member extension declared
        // inside OlderInBookingDataSource. The changed car therefore picks its fare exactly as the
        // car list does.
        val olderCar = with(olderInBookingDataSource) { result.car.toOlder() }
        return ChangeTimeResult(olderCar, result.coupons, result.paymentInfo)
    }

    /**
     * Books the chosen car with the chosen payment method, coupon and points. The car is returned
     * at its own drop-off point when it has one, otherwise at the booking's drop-off place. A
     * missing place, time or driver name / birth date fails the request before it is sent.
     */
    override suspend fun pay(state: PaymentState, paymentSetupData: PaymentSetupData): Booking {
        val preparingData = state.bookingPreparingData
        val pickup = preparingData.pickupInformation
        val dropOff = preparingData.dropOffInformation
        val car = state.selectedCar.car
        val method = paymentSetupData.paymentMethod
        val driver = state.paymentExtraInfo.driver
        // The drop-off coordinates fall back to the booking's place only when the car has no
        // drop-off point of its own. In that case dropOff.lat and dropOff.lng are never checked.
        // useAdditionalTpoint is null when the method itself is TPOINT, and otherwise it carries
        // the user's choice. hasAdditionalDriver is always false, and the referrer and insurance
        // fields are always null.
        val booking = createBookingUseCase(
            CreateBookings(
                carModelId = state.selectedCar.modelId,
                carId = car.id,
                pickupLat = requireNotNull(pickup.lat),
                pickupLng = requireNotNull(pickup.lng),
                pickupAddress = pickup.address,
                pickupPoi = pickup.poi,
                pickupDatetime = requireNotNull(pickup.datetime),
                dropoffLat = car.dropoffLatLng?.lat ?: requireNotNull(dropOff.lat),
                dropoffLng = car.dropoffLatLng?.lng ?: requireNotNull(dropOff.lng),
                dropoffAddress = dropOff.address,
                dropoffPoi = dropOff.poi,
                dropoffDatetime = requireNotNull(dropOff.datetime),
                driverMinAge = state.driverMinAgeValue,
                driverName = requireNotNull(driver.name),
                driverDateOfBirth = requireNotNull(driver.dateOfBirth),
                driverContact = driver.contact,
                pickupMemo = state.detailAddress,
                hasAdditionalDriver = false,
                paymentMethodType = method.type.name,
                autoPayCardKey = method.id,
                useAdditionalTpoint = if (method.type == PaymentProviders.PaymentMethodType2.TPOINT) null else paymentSetupData.isUseTPoint,
                partnerId = car.partnerId,
                couponId = paymentSetupData.selectedCoupon?.id,
                car = CreateBookings.Car(
                    id = car.id,
                    carModelId = state.selectedCar.modelId,
                    fare = car.fare,
                    originFare = car.originFare
                ),
                referrerAppScheme = null,
                referrerPage = null,
                insuranceType = null,
            )
        )
        // Converts the booking returned by the use case. Creation time, car group and offer
        // deadline are filled in locally by toOlder.
        return booking.toOlder()
    }

    /** The booking was just made: it is created now, with no car group and no offer deadline. */
    internal fun RentalBooking.toOlder(): Booking = Booking(
        id = id,
        partner = Partner(partner.id, partner.name, partner.serviceName, partner.contact),
        createdAt = ZonedDateTime.now(),
        pickup = pickup.toOlder(),
        dropOff = dropOff.toOlder(),
        status = Booking.Status.values().firstOrNull { it.name == status.name } ?: Booking.Status.SELECTED,
        selectedOffer = selectedOffer.toOlder(),
        offers = offers.map { it.toOlder() },
        carGroup = null,
        offerExpiredAt = null,
        isDelivererEmployed = isDelivererEmployed,
        delivererContact = delivererContact,
        bookingImages = bookingImages?.map { Booking.BookingImage(it.id, it.imageUrl) },
        changeOfferType = changeOfferType?.let { type -> Booking.ChangeOfferType.valueOf(type.name) },
        contractWebUrl = contractWebUrl,
        latestFuelPrice = Booking.LatestFuelPrice(
            latestFuelPrice.fareOfTenPercent,
            latestFuelPrice.price,
            latestFuelPrice.date
        ),
        isFuelAutoPayment = isFuelAutoPayment,
        isCompleteByRentalCompany = isCompleteByRentalCompany,
        reviewWebUrl = reviewWebUrl,
        type = Booking.Type.values().firstOrNull { it.name == type.name } ?: Booking.Type.DELIVERY,
        insurances = Insurances(
            insurances.counterpart.map { Insurance(it.name, it.subText, it.indemnificationFee, it.coverageFare) },
            insurances.driver.map { Insurance(it.name, it.subText, it.indemnificationFee, it.coverageFare) }
        ),
        region = Region(region.id, region.name)
    )

    /**
     * Copies the location fields in the older constructor's order: coordinates, address, poi,
     * time, message, memo.
     */
    private fun RentalBooking.Location.toOlder() =
        Booking.Location(latitude, longitude, address, poi, dateTime, message, memo)

    /**
     * A fuel type without an older counterpart becomes the first older value, and unknown options
     * are dropped, matching the car list's mapping.
     */
    private fun RentalOffer.toOlder() = Offer(
        Offer.Car(
            imageUrl = car.imageUrl,
            fuelType = FuelType.values().firstOrNull { it.name == car.fuelType.name } ?: FuelType.values().first(),
            manufacturerName = car.manufacturerName,
            minModelYear = car.minModelYear,
            maxModelYear = car.maxModelYear,
            name = car.name,
            segmentName = car.segmentName,
            indemnificationFeeText = car.indemnificationFeeText,
            options = car.options.mapNotNull { option -> CarOption.values().firstOrNull { it.name == option.name } },
            seater = car.seater,
            licenseNumber = car.licenseNumber
        ),
        rentalCompany.let {
            RentalCompany(it.id, it.name, it.contact, it.address, it.ceoName, it.registrationNo)
        }
    )

    /**
     * Returns the payment method that the debt collection use case yields.
     */
    override suspend fun collectDebts(): PaymentProviders.PaymentMethod2 = collectDebtsUseCase()
}
