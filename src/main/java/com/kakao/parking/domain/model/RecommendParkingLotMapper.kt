/*
 * Turns one recommended parking lot plus the user's destination into a RecommendParkingLot view
 * model: mapOf calls one helper per field, and each helper reads only the ParkingLot, except the
 * route helpers, which also use the destination. The route's coordinate text becomes a LatLng path
 * framed by the lot and the destination, and that path is then cut into dotted and solid polyline
 * segments. Price, marker and feature helpers choose among time, ticket and on-site price items,
 * with coupons winning where they exist. All text comes from string resources through getString,
 * and colors come from contextProvider.
 */
package com.kakao.parking.domain.model

import android.content.Context
import android.os.Build
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.DynamicDrawableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import com.kakao.parking.data.model.AdditionalProduct
import com.kakao.parking.data.model.ExitType
import com.kakao.parking.data.model.FreeParkingInfo
import com.kakao.parking.data.model.FreeType
import com.kakao.parking.data.model.LotType
import com.kakao.parking.data.model.ParkingLot
import com.kakao.parking.data.model.PriceItem
import com.kakao.parking.data.model.PriceItemType
import com.kakao.parking.data.model.UsableState
import com.kakao.t.library.locationsearch.model.Coordinate
import com.kakao.vectormap.LatLng
import com.kakao.vectormap.route.RouteLinePattern
import com.kakao.vectormap.route.RouteLineSegment
import com.kakao.vectormap.route.RouteLineStyle
import app.res.StringResourceIds
import app.result2.UiResources
import usecase.GetEstimatedPrice
import usecase.GetPrice
import usecase.PriceTier
import spannable.colorize
import resource.ColorResources
import resource.DrawableResources
import extension.containsAny
import extension.joinToSpannable
import extension.setSpan
import extension.toEllipsize
import extension.toNumberFormat
import app.result2.ContextualMapper

class RecommendParkingLotMapper(
  override val contextProvider: UiResources,
  private val context: Context,
  private val getPrice: GetPrice,
  private val getEstimatedPrice: GetEstimatedPrice
) : ContextualMapper<RecommendParkingLotInputData, RecommendParkingLot> {

  /**
   * The camera point array is built once and passed on to the segment builder, so the markers'
   * route and the drawn polyline always use the same points.
   */
  override fun mapOf(payload: RecommendParkingLotInputData): RecommendParkingLot {
    val parkingLot = payload.parkingLot
    val routeCameraPoint = getRouteCameraPoint(payload.destination, parkingLot)
    return RecommendParkingLot(
      id = parkingLot.id,
      marker = getMarker(parkingLot),
      routeCameraPoint = routeCameraPoint,
      routePolylineSegments = getRoutePolylineSegments(routeCameraPoint),
      photoURLThumb = parkingLot.mainPhotoThumb,
      name = parkingLot.name,
      isReservable = parkingLot.lotTypes?.contains(LotType.RESERV) ?: false,
      isPartnership = parkingLot.lotTypes?.containsAny(LotType.AUTO, LotType.PLUS) ?: false,
      timeOnWalk = getTimeOnWalk(parkingLot),
      estimatedItemPrice = getEstimatedItemPrice(parkingLot),
      nonPartnerOwnership = getNonPartnerOwnership(parkingLot),
      tags = getTags(parkingLot),
      freeParking = getFreeParking(parkingLot),
      feature = getFeatures(parkingLot),
      accessType = getSelectTicketId(parkingLot),
      parkingLot = parkingLot
    )
  }

  /**
   * Partnership lots try the pass price first and fall back to the cheapest ticket; other lots use
   * only the on-site field price item. The result is null when the chosen source has nothing
   * usable.
   */
  private fun getEstimatedItemPrice(parkingLot: ParkingLot): RecommendParkingLot.EstimatedItemPrice? {
    return if (parkingLot.isPartnership) {
      getEstimatedPassPrice(parkingLot) ?: getEstimatedTicketPrice(parkingLot)
    } else {
      getEstimatedFieldPrice(parkingLot)
    }
  }

  private fun getEstimatedFieldPrice(parkingLot: ParkingLot): RecommendParkingLot.EstimatedItemPrice? {
    val fieldPriceItem = parkingLot.fieldPriceItem
    // The time, the price and the item itself must all be present. If getPrice returns null, the
    // price text becomes "()" rather than the whole result becoming null.
    return if (fieldPriceItem != null && fieldPriceItem.estimatedParkingTime != null && fieldPriceItem.estimatedParkingPrice != null) {
      RecommendParkingLot.EstimatedItemPrice(
        time = getEstimatedPrice(fieldPriceItem.estimatedParkingTime, fieldPriceItem.estimatedParkingPrice),
        price = "(${
          getPrice(
            fieldPriceItem.basicDuration,
            fieldPriceItem.basicPrice,
            PriceTier.BASIC
          )?.toString().orEmpty()
        })",
        isCoupon = false
      )
    } else {
      null
    }
  }

  private fun getEstimatedPassPrice(parkingLot: ParkingLot): RecommendParkingLot.EstimatedItemPrice? {
    // Only the first price item is looked at, and only when it is a time price; a time item later
    // in the list is ignored.
    val timeItem = parkingLot.priceItems.getOrNull(0)?.takeIf { it.isTimePrice }
    return if (timeItem != null && timeItem.estimatedParkingTime != null && timeItem.estimatedParkingPrice != null) {
      RecommendParkingLot.EstimatedItemPrice(
        time = getEstimatedPrice(timeItem.estimatedParkingTime, timeItem.estimatedParkingPrice),
        price = "(${
          if (timeItem.couponApplyPrice != null) {
            getString(
              StringResourceIds.parking_home_coupon_price_time,
              "hour" to timeItem.estimatedParkingTime,
              "price" to timeItem.couponApplyPrice.netPrice.toNumberFormat()
            )
          } else {
            getPrice(
              timeItem.basicDuration,
              timeItem.basicPrice,
              PriceTier.BASIC
            )?.toString().orEmpty()
          }
        })",
        isCoupon = timeItem.couponApplyPrice != null
      )
    } else {
      null
    }
  }

  private fun getEstimatedTicketPrice(parkingLot: ParkingLot): RecommendParkingLot.EstimatedItemPrice? {
    // Items are sorted by estimated price before the first ticket is taken, so the cheapest ticket
    // wins. Kotlin's sortedBy puts null prices first, so a ticket with no estimate is chosen ahead
    // of priced ones.
    val ticketItem = parkingLot.priceItems.sortedBy { it.estimatedParkingPrice }.firstOrNull { it.isTicketItem }
    return when {
      ticketItem == null -> null
      else -> RecommendParkingLot.EstimatedItemPrice(
        time = "${ticketItem.displayName} ${getPrice.getPriceOrFree(ticketItem.extraPrice)}",
        price = "(${
          when {
            ticketItem.couponApplyPrice != null ->
              getString(
                StringResourceIds.parking_home_coupon_price_ticket,
                "ticket_name" to (ticketItem.displayName ?: ""),
                "price" to ticketItem.couponApplyPrice.netPrice.toNumberFormat()
              )
            ticketItem.estimatedParkingTime != null ->
              getString(
                StringResourceIds.parking_ticket_sub_title,
                "time" to ticketItem.estimatedParkingTime,
                "price" to ticketItem.estimatedFieldPrice.toNumberFormat()
              )
            else -> ""
          }
        })",
        isCoupon = ticketItem.couponApplyPrice != null
      )
    }
  }

  /**
   * Returns the id to preselect, or -1 when there are no price items or the exit type is
   * NON_PARTNERSHIP. A leading ticket gives its own id, AUTO/PLUS lots otherwise use the shared
   * pass id, and any other lot gets the first item's ticketId.
   */
  private fun getSelectTicketId(parkingLot: ParkingLot): Int {
    val firstPrice = parkingLot.priceItems.firstOrNull()
    return when {
      firstPrice != null && parkingLot.exitType != ExitType.NON_PARTNERSHIP ->
        if (firstPrice.priceType == PriceItemType.TICKET_ITEM) firstPrice.ticketId
        else if (parkingLot.lotTypes?.containsAny(LotType.AUTO, LotType.PLUS) == true) PriceItem.parkingPassId
        else firstPrice.ticketId
      else -> -1
    }
  }

  /**
   * The route line is a flat list of numeric strings read in (lat, lng) pairs. Unparsable entries
   * are dropped before pairing, which shifts later pairs, and an odd trailing number is discarded.
   * For example, ["37.5","127.0","x","37.6","127.1"] gives two points. With no route or no line,
   * the result is empty and has neither the lot nor the destination.
   */
  private fun getRouteCameraPoint(destination: Coordinate, parkingLot: ParkingLot): Array<LatLng> {
    return parkingLot.route?.line?.mapNotNull { it.toDoubleOrNull() }?.chunked(2)
      ?.mapNotNull { if (it.size == 2) LatLng.from(it[0], it[1]) else null }
      ?.toMutableList()
      ?.also {
        // The lot is put first and the destination last, so the path runs lot, route points,
        // destination; an empty line still yields [lot, destination].
        it.add(0, LatLng.from(parkingLot.coord.lat, parkingLot.coord.lng))
        it.add(LatLng.from(destination.latitude, destination.longitude))
      }
      ?.toTypedArray()
      ?: emptyArray()
  }

  private fun getRoutePolylineSegments(cameraPoint: Array<LatLng>): List<RouteLineSegment> {
    // With five points P0 to P4, the head is P0–P1, the middle is P1–P3 and the tail is P3–P4.
    // Neighbouring segments share end points so they join. With fewer than four points, only the
    // head is built.
    val headSegment = cameraPoint.take(2)
    val tailSegment = if (cameraPoint.size >= 4) cameraPoint.takeLast(2) else null
    val middleSegment = if (cameraPoint.size >= 4) cameraPoint.drop(1).dropLast(1) else null
    return listOfNotNull(
      headSegment.newPolylineSegment {
        // The end pieces use a dotted pattern drawn with the map_dot drawable and color 0. The
        // middle piece uses the solid map_line color.
        it.setStyles(RouteLineStyle.from(12f, 0, RouteLinePattern.from(DrawableResources.map_dot, 6f)))
      },
      middleSegment.newPolylineSegment {
        it.setStyles(RouteLineStyle.from(12f, getColor(ColorResources.map_line)))
      },
      tailSegment.newPolylineSegment {
        it.setStyles(RouteLineStyle.from(12f, 0, RouteLinePattern.from(DrawableResources.map_dot, 6f)))
      }
    )
  }

  private fun getMarker(parkingLot: ParkingLot): RecommendParkingLot.Marker {
    // The marker is active for any non-partner lot, for an on-site-only lot, or when the usable
    // state is NORMAL.
    val isActive = !parkingLot.isPartnership || parkingLot.onlyOnSite || parkingLot.usableState == UsableState.NORMAL
    val timeItem = parkingLot.priceItems.getOrNull(0)?.takeIf { it.isTimePrice }
    val ticketItem = parkingLot.priceItems.sortedBy { it.estimatedParkingPrice }.firstOrNull { it.isTicketItem }
    val visitDiscount = parkingLot.freeParkingInfos?.firstOrNull()

    // Priority: ticket coupon, time coupon, first free-parking info, free zone, plain ticket,
    // plain time, and last a Time marker from the field estimate. Coupons therefore outrank visit
    // discounts, and discounts outrank ordinary prices.
    return when {
      ticketItem?.couponApplyPrice != null -> getTicketMarker(ticketItem, parkingLot.isPartnership, isActive)
      timeItem?.couponApplyPrice != null -> getTimeMarker(timeItem, parkingLot.isPartnership, isActive)
      visitDiscount != null -> getVisitDiscountMarker(visitDiscount, parkingLot.isPartnership, isActive)
      parkingLot.freeZone == true ->
        RecommendParkingLot.Marker.VisitDiscount(
          text = getString(StringResourceIds.parking_visit_discount),
          isPartnership = parkingLot.isPartnership,
          isActive = isActive
        )
      ticketItem != null -> getTicketMarker(ticketItem, parkingLot.isPartnership, isActive)
      timeItem != null -> getTimeMarker(timeItem, parkingLot.isPartnership, isActive)
      else ->
        RecommendParkingLot.Marker.Time(
          text = if (parkingLot.fieldPriceItem?.estimatedParkingTime != null && parkingLot.fieldPriceItem.estimatedParkingPrice != null) {
            // When the field estimate is missing, the fallback marker carries empty text rather
            // than being omitted.
            getEstimatedPrice(parkingLot.fieldPriceItem.estimatedParkingTime, parkingLot.fieldPriceItem.estimatedParkingPrice)
          } else {
            ""
          },
          isPartnership = parkingLot.isPartnership,
          isActive = isActive
        )
    }
  }

  private fun getTicketMarker(ticketItem: PriceItem, isPartnership: Boolean, isActive: Boolean): RecommendParkingLot.Marker {
    // The ticket name is cut to 8 characters and followed by its extra price; coupon and plain
    // tickets share this text.
    val basePrice = "${ticketItem.displayName?.toEllipsize(8).orEmpty()} ${toPriceFormat(ticketItem.extraPrice)}"
    return if (ticketItem.couponApplyPrice != null) {
      // The coupon net price goes into a separate couponPrice field, so the pin can show both the
      // original and the discounted text.
      val couponPrice = getString(
        StringResourceIds.parking_home_coupon_price_pin,
        "price" to ticketItem.couponApplyPrice.netPrice.toNumberFormat()
      )
      RecommendParkingLot.Marker.CouponTicket(
        text = basePrice,
        isPartnership = isPartnership,
        isActive = isActive,
        couponPrice = couponPrice
      )
    } else {
      RecommendParkingLot.Marker.Ticket(
        text = basePrice,
        isPartnership = isPartnership,
        isActive = isActive
      )
    }
  }

  private fun getTimeMarker(timeItem: PriceItem, isPartnership: Boolean, isActive: Boolean): RecommendParkingLot.Marker {
    // Without both an estimated time and an estimated price, the marker text is empty.
    val basePrice = if (timeItem.estimatedParkingTime != null && timeItem.estimatedParkingPrice != null) {
      getEstimatedPrice(timeItem.estimatedParkingTime, timeItem.estimatedParkingPrice)
    } else {
      ""
    }
    return if (timeItem.couponApplyPrice != null) {
      val couponPrice = getString(
        StringResourceIds.parking_home_coupon_price_pin,
        "price" to timeItem.couponApplyPrice.netPrice.toNumberFormat()
      )
      RecommendParkingLot.Marker.CouponPass(
        text = basePrice,
        isPartnership = isPartnership,
        isActive = isActive,
        couponPrice = couponPrice
      )
    } else {
      RecommendParkingLot.Marker.Time(
        text = basePrice,
        isPartnership = isPartnership,
        isActive = isActive
      )
    }
  }

  private fun getVisitDiscountMarker(discount: FreeParkingInfo, isPartnership: Boolean, isActive: Boolean): RecommendParkingLot.Marker {
    val value = discount.freeValue.toNumberFormat()
    // A formatted value of up to 9 characters uses the string for its free type (minutes, price or
    // rate). A longer one drops the type and is ellipsized to 9 characters.
    val text =
      if (value.length <= 9) {
        when (discount.freeType) {
          FreeType.MINUTE -> getString(StringResourceIds.parking_home_free_parking_pin_min, "value" to value)
          FreeType.PRICE -> getString(StringResourceIds.parking_home_free_parking_pin_price, "value" to value)
          FreeType.RATE -> getString(StringResourceIds.parking_home_free_parking_pin_rate, "value" to value)
        }
      } else {
        getString(StringResourceIds.parking_home_free_parking_pin_empty, "value" to value.toEllipsize(9))
      }
    return RecommendParkingLot.Marker.VisitDiscount(text = text, isPartnership = isPartnership, isActive = isActive)
  }

  private fun getTimeOnWalk(parkingLot: ParkingLot): String? {
    // Returns null when the lot has no route; otherwise it fills the walking-time string from the
    // route's timeOnWalk.
    return parkingLot.route?.run {
      getString(StringResourceIds.parking_walking_time_description, "time" to timeOnWalk())
    }
  }

  private fun getNonPartnerOwnership(parkingLot: ParkingLot): String? {
    return when {
      !parkingLot.isPartnership -> {
        // publicService is a nullable flag, and null gives no label; partnership lots never get
        // one.
        when (parkingLot.publicService) {
          true -> StringResourceIds.parking_recommend_public_parking_lot
          false -> StringResourceIds.parking_recommend_private_parking_lot
          else -> null
        }
      }
      else -> null
    }?.let { getString(it) }
  }

  private fun getTags(parkingLot: ParkingLot): CharSequence? {
    val tags = parkingLot.tags
    return when {
      tags.isEmpty() -> null
      // If any tag is 20 or more characters long, only the first tag is shown, even when the long
      // tag is a different one. For example, ["Covered", a 25-character tag] shows "Covered".
      tags.any { it.length >= 20 } -> tags.first()
      else -> tags.joinToStringByGraySeparator()
    }
  }

  private fun getFreeParking(parkingLot: ParkingLot): RecommendParkingLot.FreeParking? {
    return parkingLot.freeParkingInfos?.firstOrNull()?.let {
      RecommendParkingLot.FreeParking(
        name = it.placeNameFull,
        benefit = it.freeParking
      )
    }
  }

  private fun getFeatures(parkingLot: ParkingLot): CharSequence? {
    val features = mutableListOf<CharSequence>()
    // Sold-out and not-available notices apply only to partnership lots that can be used beyond
    // the site itself.
    if (parkingLot.isPartnership && !parkingLot.onlyOnSite) {
      when (parkingLot.usableState) {
        UsableState.FULL ->
          features +=
            getFeatureItem(
              text = getString(StringResourceIds.parking_ticket_sold_out),
              color = ColorResources.co_red
            )
        UsableState.NO_PRICE_ITEM ->
          features +=
            getFeatureItem(
              text = getString(StringResourceIds.parking_list_item_not_available),
              color = ColorResources.co_red
            )
        else -> {}
      }
    }
    if (parkingLot.additionalProducts?.any { it.productType == AdditionalProduct.ProductType.WASH } == true) {
      features += getFeatureItem(
        text = getString(StringResourceIds.parking_list_item_car_wash),
        color = ColorResources.co_cool,
        icon = DrawableResources.ic_co_carwash
      )
    }
    if (parkingLot.predictFull) {
      features += getFeatureItem(
        text = getString(StringResourceIds.parking_list_item_graph),
        color = ColorResources.co_full_graph_color,
        icon = DrawableResources.ic_list_full
      )
    }
    // At most two features are kept, in the order added: status, car wash, full prediction. So a
    // status plus both others drops the prediction. An empty list gives null.
    return features.take(2).takeIf { it.isNotEmpty() }?.joinToStringByGraySeparator()
  }

  private fun getFeatureItem(text: String, color: Int, icon: Int? = null): CharSequence {
    // Centered image spans are only available from API 29
    val verticalAlignment =
      if (Build.VERSION.SDK_INT >= 29) DynamicDrawableSpan.ALIGN_CENTER else DynamicDrawableSpan.ALIGN_BOTTOM
    // The image span replaces a single space character, so the icon takes up one slot ahead of the
    // colored text.
    val iconImageSpan = icon?.let {
      SpannableString(" ").setSpan(ImageSpan(context, it, verticalAlignment))
    }
    val iconSpannableString = SpannableString(text).setSpan(ForegroundColorSpan(contextProvider.getColor(color)))
    // Null icons are skipped, so a feature without an icon is only the colored text, with no
    // leading space.
    return listOfNotNull(iconImageSpan, iconSpannableString).joinToSpannable(" ")
  }

  /**
   * A null receiver returns null, which listOfNotNull in getRoutePolylineSegments then drops. The
   * block styles the segment before it is returned.
   */
  private fun List<LatLng>?.newPolylineSegment(block: (RouteLineSegment) -> Unit): RouteLineSegment? {
    return this?.let {
      val segment = RouteLineSegment.from(it)
      block(segment)
      segment
    }
  }

  /**
   * The gray separator goes before every item except the first, and each item is appended as a
   * CharSequence, so its own color and image spans are kept.
   */
  private fun List<CharSequence>.joinToStringByGraySeparator(): CharSequence {
    return SpannableStringBuilder().apply {
      this@joinToStringByGraySeparator.forEachIndexed { index, text ->
        if (index > 0) {
          " \ua490 ".colorize(contextProvider.getColor(ColorResources.co_blue_gray_200))
            .also { append(it) }
        }
        append(text)
      }
    }
  }
}
