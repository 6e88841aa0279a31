/*
 * Converts between the built app's rental domain types and the older domain types the older
 * screens read. Conversion runs in both directions where older code hands data back: the time
 * policy and the popup info. Most fields are copied one to one, and enums are matched by constant
 * name: link types fall back to UNKNOWN, and popup button types with no match become null. The
 * home, location info and airport location mappers run in the view models right after each use
 * case answers.
 */
package com.kakao.rentcar.presentation.home

import com.kakao.rentcar.domain.entity.EventBanner
import com.kakao.rentcar.domain.entity.Hcode
import com.kakao.rentcar.domain.entity.Home
import com.kakao.rentcar.domain.entity.LinkUrlType
import com.kakao.rentcar.domain.entity.LocationInfo
import com.kakao.rentcar.domain.entity.PopupInfo
import com.kakao.rentcar.domain.entity.Region
import com.kakao.rentcar.domain.entity.SearchAddress
import com.kakao.rentcar.rental.domain.entity.JejuAirportLocation
import com.kakao.rentcar.common.domain.entity.Hcode as CommonHcode
import com.kakao.rentcar.rental.domain.entity.CarModelSearchHistory as RentalCarModelSearchHistory
import com.kakao.rentcar.rental.domain.entity.EventBanner as RentalEventBanner
import com.kakao.rentcar.rental.domain.entity.Home as RentalHome
import com.kakao.rentcar.rental.domain.entity.LinkUrlType as RentalLinkUrlType
import com.kakao.rentcar.rental.domain.entity.LocationInfo as RentalLocationInfo
import com.kakao.rentcar.rental.domain.entity.PopupInfo as RentalPopupInfo

// The older home reads the older domain types; these map the current use cases' answers to them.

internal fun RentalHome.toOlderHome(): Home = Home(
    product = Home.Product(Home.Product.JejuAirport(product.jejuAirport.lat, product.jejuAirport.lng)),
    eventBanners = eventBanners.map { it.toOlderBanner() },
    activeBookings = activeBookings.map {
        // Active bookings are copied field for field with no conversion, so every field keeps the
        // built app's value as it is.
        Home.ActiveBooking(
            id = it.id,
            carModelName = it.carModelName,
            minModelYear = it.minModelYear,
            maxModelYear = it.maxModelYear,
            carFuelType = it.carFuelType,
            pickupDatetime = it.pickupDatetime,
            dropoffDatetime = it.dropoffDatetime,
            carImageUrl = it.carImageUrl,
            poi = it.poi,
            address = it.address
        )
    },
    carModelSearchHistories = carModelSearchHistories.map { it.toOlderHistory() },
    affordanceBanners = affordanceBanners.map {
        // Each affordance banner keeps its id, contents and link unchanged; only the link type is
        // converted.
        Home.AffordanceBanner(it.id, it.contents, it.linkUrl, it.linkUrlType.toOlderLinkType())
    }
)

/**
 * Arguments are passed by position, so their order must match EventBanner's constructor. Swapping
 * two same-typed strings would still compile and silently swap the shown values.
 */
private fun RentalEventBanner.toOlderBanner() =
    EventBanner(id, title, subTitle, imageUrl, linkUrl, bgColor, linkUrlType.toOlderLinkType())

/**
 * A link type with no same-named older constant becomes UNKNOWN instead of throwing, so the banner
 * still appears.
 */
private fun RentalLinkUrlType.toOlderLinkType(): LinkUrlType =
    LinkUrlType.values().firstOrNull { it.name == name } ?: LinkUrlType.UNKNOWN

/** A history without a minimum age counts as the youngest one (21). */
private fun RentalCarModelSearchHistory.toOlderHistory() = Home.CarModelSearchHistory(
    id = id,
    pickupLat = pickupLat,
    pickupLng = pickupLng,
    pickupDatetime = pickupDatetime,
    dropoffDatetime = dropoffDatetime,
    driverMinAge = inventoryCarFilter.driverMinAge?.value ?: 21,
    poi = poi,
    address = address
)

/**
 * Only the time policy, region, redirection and Jeju popup are carried over, and a null
 * redirection or popup stays null. LocationInfoViewModel checks redirection to choose between a
 * Jeju redirection and the Jeju airport location.
 */
internal fun RentalLocationInfo.toOlderLocationInfo(): LocationInfo = LocationInfo(
    timePolicy = timePolicy.toOlderTimePolicy(),
    region = Region(region.id, region.name),
    redirection = redirection?.let { LocationInfo.Redirection(it.lat, it.lng, it.toastMessage) },
    jejuPopupInfo = jejuPopupInfo?.toOlderPopupInfo()
)

/**
 * Fields are copied by name. toRentalTimePolicy below lists the same fields, so converting a
 * policy to the older type and back keeps every value.
 */
private fun RentalLocationInfo.TimePolicy.toOlderTimePolicy() = LocationInfo.TimePolicy(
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

/** The date picker of the built app reads the current time policy. */
internal fun LocationInfo.TimePolicy.toRentalTimePolicy() = RentalLocationInfo.TimePolicy(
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

/**
 * A button type with no same-named older constant becomes null, exactly like a missing type,
 * instead of throwing. The link is rebuilt from its name and url.
 */
private fun RentalPopupInfo.toOlderPopupInfo() = PopupInfo(
    buttonType = buttonType?.let { type -> PopupInfo.Type.values().firstOrNull { it.name == type.name } },
    buttonText = buttonText,
    link = link?.let { PopupInfo.Link(it.name, it.url) },
    title = title,
    contents = contents
)

/**
 * The reverse of toOlderPopupInfo, using the same name matching. A popup converted down and back
 * keeps its button type only when both enums have a constant of that name.
 */
internal fun PopupInfo.toRentalPopupInfo() = RentalPopupInfo(
    buttonType = buttonType?.let { type -> RentalPopupInfo.Type.values().firstOrNull { it.name == type.name } },
    buttonText = buttonText,
    link = link?.let { RentalPopupInfo.Link(it.name, it.url) },
    title = title,
    contents = contents
)

/** With a poi the title is the poi and the subtitle the address, as SearchAddress reads them back. */
internal fun JejuAirportLocation.toOlderSearchAddress() = SearchAddress(
    id = "",
    lat = lat,
    lng = lng,
    title = poi?.takeIf { it.isNotBlank() } ?: address,
    subtitle = if (poi.isNullOrBlank()) null else address
)

/**
 * Only the code and the full name of the common hcode are kept.
 */
internal fun CommonHcode.toOlderHcode() = Hcode(code, fullName)
