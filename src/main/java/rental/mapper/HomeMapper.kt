/*
 * Maps the home-screen and explore responses into domain models. toHome is the entry point for the
 * home payload and hands each section to a private converter: products, active bookings, search
 * histories and affordance banners. toExplores does the same for an explore card and its car
 * models. Missing optional lists become empty lists, and date-times pass through toKrZone.
 * Free-form strings for segment groups and link types fall back to UNKNOWN instead of throwing.
 */
package rental.mapper

import app.rental.launch.toKrZone
import com.kakao.rentcar.rental.data.entity.EventBannerVO
import com.kakao.rentcar.rental.data.entity.ExploresVO
import com.kakao.rentcar.rental.data.entity.HomeVO
import com.kakao.rentcar.rental.data.entity.InsuranceTypeVO
import com.kakao.rentcar.rental.data.entity.toEventBanner
import com.kakao.rentcar.rental.data.entity.toInsuranceType
import com.kakao.rentcar.rental.domain.entity.CarModelSearchHistory
import com.kakao.rentcar.rental.domain.entity.DriverMinAge
import com.kakao.rentcar.rental.domain.entity.Explore
import com.kakao.rentcar.rental.domain.entity.Home
import com.kakao.rentcar.rental.domain.entity.InventoryCarFilter
import com.kakao.rentcar.rental.domain.entity.LinkUrlType
import com.kakao.rentcar.rental.domain.entity.SegmentGroup

/**
 * Each nullable list is mapped element by element, and a null list becomes emptyList, so callers
 * never see null collections.
 */
fun HomeVO.toHome() = Home(
    product = product.toProduct(),
    eventBanners = event_banners?.map(EventBannerVO::toEventBanner) ?: emptyList(),
    activeBookings = active_bookings?.map(HomeVO.ActiveBookingVO::toActiveBooking) ?: emptyList(),
    carModelSearchHistories = car_model_search_histories?.map(HomeVO.CarModelSearchHistoryVO::toCarModelSearchHistory) ?: emptyList(),
    affordanceBanners = affordance_banners?.map(HomeVO.AffordanceBannerVO::toAffordanceBanner) ?: emptyList(),
)

private fun HomeVO.ProductVO.toProduct() = Home.Product(
    jejuAirport = JEJU_AIRPORT.toJejuAirport(),
    delivery = DELIVERY.toDelivery(),
    carSharing = CAR_SHARING.toCarSharing()
)

private fun HomeVO.ProductVO.JejuAirportVO.toJejuAirport() = Home.Product.JejuAirport(
    title = title,
    subTitle = sub_title,
    lat = lat,
    lng = lng,
    isHighlight = is_highlight,
)

private fun HomeVO.ProductVO.DeliveryVO.toDelivery() = Home.Product.Delivery(
    title = title,
    subTitle = sub_title,
    isHighlight = is_highlight,
)

private fun HomeVO.ProductVO.CarSharingVO.toCarSharing() = Home.Product.CarSharing(
    title = title,
    subTitle = sub_title,
    isHighlight = is_highlight,
)

/**
 * Pickup and dropoff times are converted with toKrZone, and the pickup POI and address fill the
 * generic poi and address fields.
 */
private fun HomeVO.ActiveBookingVO.toActiveBooking() = Home.ActiveBooking(
    id = id,
    carModelName = car_model_name,
    minModelYear = min_model_year,
    maxModelYear = max_model_year,
    carFuelType = car_fuel_type,
    pickupDatetime = pickup_datetime.toKrZone(),
    dropoffDatetime = dropoff_datetime.toKrZone(),
    carImageUrl = car_image_url,
    poi = pickup_poi,
    address = pickup_address,
)

/**
 * Unlike the DTO mapper, this one cannot fail. Coordinates arrive already typed, isJeju is left
 * null, and expiredAt is the zoned pickup time minus two hours. For example, a 14:00 pickup
 * expires at 12:00 the same day.
 */
private fun HomeVO.CarModelSearchHistoryVO.toCarModelSearchHistory() = CarModelSearchHistory(
    id = id,
    pickupLat = pickup_lat,
    pickupLng = pickup_lng,
    pickupDatetime = pickup_datetime.toKrZone(),
    dropoffDatetime = dropoff_datetime.toKrZone(),
    poi = pickup_poi,
    address = pickup_address,
    inventoryCarFilter = InventoryCarFilter(
        driverMinAge = DriverMinAge.parse(driver_min_age)
    ),
    isJeju = null,
    expiredAt = pickup_datetime.toKrZone().minusHours(2)
)

/**
 * A null car_models list yields an explore with no car models rather than failing.
 */
fun ExploresVO.toExplores() = Explore(
    title = title,
    backgroundImageUrl = background_image_url,
    backGroundColor = background_color,
    pickupDatetime = pickup_datetime.toKrZone(),
    dropoffDatetime = dropoff_datetime.toKrZone(),
    lat = lat,
    lng = lng,
    poi = pickup_poi,
    carModels = car_models?.map { it.toCarModel() } ?: emptyList(),
)


/**
 * The model's minimum fare is exposed as fare.
 */
private fun ExploresVO.CarModelVO.toCarModel() = Explore.CarModel(
    id = id,
    title = title,
    fare = min_fare,
    carImageUrl = image_url,
    driverMinAge = driver_min_age,
    filter = filter.toFilter()
)

private fun ExploresVO.CarModelVO.FilterVO.toFilter() = Explore.CarModel.Filter(
    segmentGroups = segment_groups.map {
        // The element type is declared non-null, so the compiler flags this check as senseless. A
        // null element still maps to UNKNOWN here instead of reaching valueOf.
        @Suppress("SENSELESS_COMPARISON")
        if (it == null) return@map SegmentGroup.UNKNOWN
        // valueOf requires an exact, case-sensitive enum name. Any other string throws
        // IllegalArgumentException, which is caught so that unrecognised values become UNKNOWN.
        try {
            SegmentGroup.valueOf(it)
        } catch (e: IllegalArgumentException) {
            SegmentGroup.UNKNOWN
        }
    },
    insuranceTypes = insurance_types.map(InsuranceTypeVO::toInsuranceType),
    isPremium = is_foreign_or_premium,
    isSpecialOffer = has_event,
)

private fun HomeVO.AffordanceBannerVO.toAffordanceBanner(): Home.AffordanceBanner = Home.AffordanceBanner(
    id = id,
    contents = contents,
    linkUrl = link_url,
    // Case-insensitive match on the enum name; unmatched or missing types become UNKNOWN
    linkUrlType = link_url_type?.let { type ->
        LinkUrlType.values().firstOrNull { it.name.equals(type, ignoreCase = true) }
    } ?: LinkUrlType.UNKNOWN,
)
