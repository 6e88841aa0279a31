/*
 * Adapts the current rent-a-car repositories to the older car selection, car list and
 * payment-extra interfaces. getInventory fetches the model list, polling while the answer still
 * carries a fetch key, then maps and filters it. getCarModelCollection fetches one model's cars
 * and caches them in lastCars. getPaymentExtraInfo reads that cache to pick the insurance type, so
 * it relies on a preceding getCarModelCollection that loaded the same car. The toOlder extensions
 * copy fields across and match enums by name, falling back to a default or dropping the value when
 * a name has no older counterpart.
 */
package com.kakao.rentcar.presentation.inbooking

import app.rental.launch.toNetworkFormat
import app.rental.repository2.CarInventoryRepository
import app.rental.repository2.CarSelectionLogger
import app.rental.repository2.LocationRepository
import app.rental.repository2.PaymentRepository
import app.rental.repository2.RentalInfoRepository
import com.kakao.rentcar.domain.entity.BookingPreparingData
import com.kakao.rentcar.domain.entity.CarOption
import com.kakao.rentcar.domain.entity.CarSelectionLog
import com.kakao.rentcar.domain.entity.DriverMinAge
import com.kakao.rentcar.domain.entity.FuelType
import com.kakao.rentcar.domain.entity.Insurances
import com.kakao.rentcar.domain.entity.Inventory
import com.kakao.rentcar.domain.entity.InventoryCarFilter
import com.kakao.rentcar.domain.entity.LocationInfo
import com.kakao.rentcar.domain.entity.PaymentExtraInfo
import com.kakao.rentcar.domain.entity.Region
import com.kakao.rentcar.domain.entity.RentalCompany
import com.kakao.rentcar.domain.entity.SegmentGroup
import com.kakao.rentcar.presentation.inbooking.carlist.CarListDataSource
import com.kakao.rentcar.presentation.inbooking.selectcar.SelectCarDataSource
import java.time.ZonedDateTime
import kotlinx.coroutines.delay
import com.kakao.rentcar.rental.domain.entity.Inventory as RentalInventory

/**
 * The data of the older car selection and car list screens, built on the rent-a-car repositories
 * the plugin's Koin container holds (the current generation's): their answers are mapped to the
 * older domain types those screens show. The plugin's in-booking module binds it as
 * SelectCarDataSource and CarListDataSource.
 */
class OlderInBookingDataSource(
    private val inventoryRepository: CarInventoryRepository,
    private val locationRepository: LocationRepository,
    private val paymentRepository: PaymentRepository,
    private val rentalInfoRepository: RentalInfoRepository,
    private val carSelectionLogger: CarSelectionLogger,
) : SelectCarDataSource, CarListDataSource {

    /** The cars of the last loaded car list, by id, for the payment request (fares, insurance). */
    private val lastCars = HashMap<String, RentalInventory.Car>()

    override suspend fun getInventory(
        filter: InventoryCarFilter,
        pickupInfo: BookingPreparingData.Information,
        dropOffInfo: BookingPreparingData.Information,
        isNeedRefresh: Boolean
    ): Inventory {
        // These checks run before any request. A null pickup latitude, longitude or either
        // datetime throws IllegalArgumentException.
        val lat = requireNotNull(pickupInfo.lat)
        val lng = requireNotNull(pickupInfo.lng)
        val pickup = requireNotNull(pickupInfo.datetime).toNetworkFormat()
        val dropOff = requireNotNull(dropOffInfo.datetime).toNetworkFormat()
        // An unset age filter is sent as DriverMinAge.TWENTY_ONE. Every request in this class uses
        // the same default.
        val driverMinAge = (filter.driverMinAge ?: DriverMinAge.TWENTY_ONE).value
        // The first request passes a null fetch key, with !isNeedRefresh and isNeedRefresh as the
        // two flags, so a refresh flips both. The retries below always pass false and true.
        var inventory = inventoryRepository.getInventory(
            lat, lng, pickup, dropOff, driverMinAge, pickupInfo.poi, pickupInfo.address,
            null, !isNeedRefresh, isNeedRefresh, null
        )
        // A fetch key means the result is still being prepared: ask again with it a few times.
        var attempts = 0
        // There are at most FETCH_RETRIES further requests, each one second apart, so about five
        // seconds at worst. If the key is still set after the fifth retry, that last answer is
        // mapped as it is.
        while (inventory.fetchKey != null && attempts < FETCH_RETRIES) {
            delay(FETCH_RETRY_DELAY_MS)
            // Each retry sends the fetch key from the previous answer, not the one from the first
            // answer.
            inventory = inventoryRepository.getInventory(
                lat, lng, pickup, dropOff, driverMinAge, pickupInfo.poi, pickupInfo.address,
                inventory.fetchKey, false, true, null
            )
            attempts++
        }
        // Filtering is done here on the mapped models, not by the request. With an empty
        // segmentGroupFilters and isPremium false, every model passes.
        val carModels = inventory.carModels.map { it.toOlder() }.filter { it.matches(filter) }
        return Inventory(carModels, null, emptyList())
    }

    override suspend fun getTimePolicy(lat: Double, lng: Double): LocationInfo.TimePolicy =
        locationRepository.getLocation(lat, lng, null).timePolicy.toOlder()

    /**
     * Copies the older log into the current generation's log type field by field, in the same
     * order.
     */
    override suspend fun sendCarSelectionLog(log: CarSelectionLog) {
        carSelectionLogger.sendCarSelectionLog(
            com.kakao.rentcar.rental.domain.entity.CarSelectionLog(
                log.pickupLat,
                log.pickupLng,
                log.pickupDatetime,
                log.dropoffDatetime,
                log.carModelId,
                log.carModelCount,
                log.carSegmentCode,
                log.segmentCarCount
            )
        )
    }

    override suspend fun getCarModelCollection(
        carModelId: String,
        pickupDatetime: ZonedDateTime?,
        dropOffDatetime: ZonedDateTime?,
        lat: Double?,
        lng: Double?,
        driverMinAge: DriverMinAge?
    ): Inventory.CarModelCollection {
        // The nullable arguments are required here: a null location, datetime or coordinate throws
        // before the request is sent.
        val collection = inventoryRepository.getCarList(
            carModelId,
            requireNotNull(lat),
            requireNotNull(lng),
            requireNotNull(pickupDatetime).toNetworkFormat(),
            requireNotNull(dropOffDatetime).toNetworkFormat(),
            (driverMinAge ?: DriverMinAge.TWENTY_ONE).value,
            null
        )
        // The cache is replaced, not merged, so only the cars of the most recently loaded model
        // stay available to getPaymentExtraInfo.
        lastCars.clear()
        collection.cars.forEach { lastCars[it.id] = it }
        val cars = collection.cars.map { it.toOlder() }
        // The minimum fare uses each car's coupon price when it has one. Cars fared 50000 with
        // coupon 45000, and 48000 without a coupon, give 45000; an empty car list gives 0. The
        // segment group, foreign flag, texts and insurances are set to fixed values.
        return Inventory.CarModelCollection(
            modelName = collection.modelName,
            manufacturerName = collection.manufacturerName,
            segmentCode = collection.segmentCarType,
            segmentGroup = SegmentGroup.SEDAN_SMALL,
            segmentName = collection.segmentCarType,
            isForeign = false,
            minFare = cars.minOfOrNull { it.couponAppliedFare ?: it.fare } ?: 0L,
            fuelTypes = collection.filterOption.fuelTypes.map { it.toOlder() },
            seaters = collection.filterOption.seaters,
            fareComment = "",
            indemnificationFeeText = "",
            imageUrl = collection.imageUrl,
            cars = cars,
            insurances = Insurances(emptyList(), emptyList()),
            region = Region(collection.region.id, collection.region.name)
        )
    }

    override suspend fun getPaymentExtraInfo(
        carModelId: String,
        car: Inventory.Car,
        pickupInfo: BookingPreparingData.Information,
        dropOffInfo: BookingPreparingData.Information,
        driverMinAge: DriverMinAge?
    ): PaymentExtraInfo {
        // Looks up the cached source car and picks its cheapest fare, preferring the coupon price.
        // A car that is not in lastCars gives null, so the insurance code below is sent as an
        // empty string.
        val fare = lastCars[car.id]?.fares?.minByOrNull { it.couponAppliedFare ?: it.minFare }
        val extraInfo = paymentRepository.getExtraInfo(
            requireNotNull(pickupInfo.lat),
            requireNotNull(pickupInfo.lng),
            requireNotNull(pickupInfo.datetime).toNetworkFormat(),
            requireNotNull(dropOffInfo.datetime).toNetworkFormat(),
            (driverMinAge ?: DriverMinAge.TWENTY_ONE).value,
            carModelId,
            car.id,
            car.partnerId,
            "",
            fare?.insuranceType?.code.orEmpty()
        )
        // Copies the driver, agreements, shuttle info and license checklist across. Missing
        // shuttle info stays null.
        return PaymentExtraInfo(
            PaymentExtraInfo.Driver(extraInfo.driver.name, extraInfo.driver.dateOfBirth, extraInfo.driver.contact),
            extraInfo.agreements.map { PaymentExtraInfo.Agreement(it.name, it.url, it.required) },
            extraInfo.pickupShuttleInfo?.let {
                PaymentExtraInfo.PickupShuttleInfo(it.lat, it.lng, it.address, it.poi, it.infoMessage)
            },
            extraInfo.driverLicenseCheckList
        )
    }

    /**
     * A null manual URL becomes an IllegalStateException instead of a nullable result.
     */
    override suspend fun getManualUrl(): String =
        rentalInfoRepository.getManualUrl() ?: throw IllegalStateException("No manual url")

    /**
     * The fare with the lowest minFare supplies the price, original price and tags, so a model
     * with no fares shows 0 and null tags. A segment group name with no older counterpart maps to
     * SEDAN_SMALL, and an unknown tag type becomes a null type.
     */
    private fun RentalInventory.CarModel.toOlder(): Inventory.CarModel {
        val fare = fares.minByOrNull { it.minFare }
        return Inventory.CarModel(
            id = id,
            modelName = modelName,
            manufacturerName = manufacturerName,
            segmentCode = segmentCode,
            segmentGroup = SegmentGroup.values().firstOrNull { it.name == segmentGroup.name } ?: SegmentGroup.SEDAN_SMALL,
            minFare = fare?.minFare ?: 0L,
            originMinFare = fare?.originMinFare,
            carCount = carCount,
            imageUrl = imageUrl,
            isForeign = isForeign,
            isPremium = isPremium,
            tags = fare?.tags?.map { tag ->
                Inventory.CarModel.Tag(
                    Inventory.CarModel.Tag.Type.values().firstOrNull { it.name == tag.type?.name },
                    tag.name
                )
            }
        )
    }

    /**
     * An empty segment filter accepts every group. The premium flag only narrows the list when it
     * is set, so a non-premium filter still keeps premium models.
     */
    private fun Inventory.CarModel.matches(filter: InventoryCarFilter): Boolean =
        (filter.segmentGroupFilters.isEmpty() || segmentGroup in filter.segmentGroupFilters) &&
            (!filter.isPremium || isPremium)

    /**
     * This is internal so that the payment data source can reuse it through with(...). The
     * cheapest fare is chosen by coupon price where there is one: fares (minFare 40000, coupon
     * 38000) and (minFare 39000, no coupon) pick the first. Options without a same-named older
     * value are dropped.
     */
    internal fun RentalInventory.Car.toOlder(): Inventory.Car {
        val fare = fares.minByOrNull { it.couponAppliedFare ?: it.minFare }
        return Inventory.Car(
            id = id,
            partnerId = partnerId,
            minModelYear = minModelYear,
            maxModelYear = maxModelYear,
            seater = seater,
            fuelType = fuelType.toOlder(),
            options = options.mapNotNull { option -> CarOption.values().firstOrNull { it.name == option.name } },
            fare = fare?.minFare ?: 0L,
            originFare = fare?.originMinFare ?: 0L,
            couponAppliedFare = fare?.couponAppliedFare,
            isLatestModelYear = isLatestModelYear,
            isFuelAutoPayment = isFuelAutoPayment,
            isLowestFare = isLowestFare,
            rentalCompany = RentalCompany(
                rentalCompany.id,
                rentalCompany.name,
                rentalCompany.contact,
                rentalCompany.address,
                rentalCompany.ceoName,
                rentalCompany.registrationNo
            ),
            dropoffLatLng = dropoffLatLng,
            promotionName = promotionName
        )
    }

    /**
     * A fuel type name with no older counterpart falls back to the first declared older value.
     */
    private fun com.kakao.rentcar.rental.domain.entity.FuelType.toOlder(): FuelType =
        FuelType.values().firstOrNull { it.name == name } ?: FuelType.values().first()

    /**
     * Copies each time policy field one to one, including the default pickup and drop-off times.
     */
    private fun com.kakao.rentcar.rental.domain.entity.LocationInfo.TimePolicy.toOlder() =
        LocationInfo.TimePolicy(
            bufferMaxHours = bufferMaxHours,
            bufferMinHours = bufferMinHours,
            dropoffEndTime = dropoffEndTime,
            dropoffStartTime = dropoffStartTime,
            durationMaxHours = durationMaxHours,
            durationMinHours = durationMinHours,
            minPickupDateTime = minPickupDateTime,
            pickupEndTime = pickupEndTime,
            pickupStartTime = pickupStartTime,
            defaultPickupDatetime = defaultPickupDatetime,
            defaultDropoffDatetime = defaultDropoffDatetime
        )

    private companion object {
        const val FETCH_RETRIES = 5
        const val FETCH_RETRY_DELAY_MS = 1000L
    }
}
