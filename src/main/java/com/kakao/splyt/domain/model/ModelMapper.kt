/*
 * Translates the booking service's network DTOs into the domain models the rest of the app uses,
 * and turns booking requests and places back into DTOs. Each converter builds its target with
 * positional arguments and hands nested objects to the matching converter, so a BookingDataDto
 * fans out through toBookingLocation, toDriver, toStatus, toCurrency and others. Nullable nested
 * DTOs go through ?.let, so null stays null. Free-form server strings are matched against fixed
 * literals and fall back to an UNKNOWN or default constant when nothing matches. Currency.toString
 * formats amounts for display.
 */
package com.kakao.splyt.domain.model

import com.kakao.splyt.dto.AgreePopupDto
import com.kakao.splyt.dto.AnswerDto
import com.kakao.splyt.dto.BillingErrorDto
import com.kakao.splyt.dto.BookingBodyDto
import com.kakao.splyt.dto.BookingDataDto
import com.kakao.splyt.dto.BookingHistoryDetailDto
import com.kakao.splyt.dto.BookingHistoryDto
import com.kakao.splyt.dto.BookingLocationDto
import com.kakao.splyt.dto.BookingResponseDto
import com.kakao.splyt.dto.BookingTransactionDto
import com.kakao.splyt.dto.CancelReasonDto
import com.kakao.splyt.dto.CancellationFeeDto
import com.kakao.splyt.dto.CardDto
import com.kakao.splyt.dto.CatalogDto
import com.kakao.splyt.dto.ClaimDto
import com.kakao.splyt.dto.ContentDto
import com.kakao.splyt.dto.ContentsDto
import com.kakao.splyt.dto.CountryCityDto
import com.kakao.splyt.dto.CurrencyDto
import com.kakao.splyt.dto.DriverDto
import com.kakao.splyt.dto.DriverPositionDto
import com.kakao.splyt.dto.EstimatedFareDto
import com.kakao.splyt.dto.EstimatesDto
import com.kakao.splyt.dto.GateDto
import com.kakao.splyt.dto.GeocodingDto
import com.kakao.splyt.dto.GuideContentDto
import com.kakao.splyt.dto.GuideDto
import com.kakao.splyt.dto.HistoryItemFieldDto
import com.kakao.splyt.dto.JourneyInfoDto
import com.kakao.splyt.dto.MessageDto
import com.kakao.splyt.dto.NearbyDriverDto
import com.kakao.splyt.dto.PaymentInfoDto
import com.kakao.splyt.dto.PaymentOrderDto
import com.kakao.splyt.dto.PaymentsDto
import com.kakao.splyt.dto.PlaceDto
import com.kakao.splyt.dto.PointDto
import com.kakao.splyt.dto.PolicyDto
import com.kakao.splyt.dto.PositionDto
import com.kakao.splyt.dto.PushDto
import com.kakao.splyt.dto.ResEventNotiDto
import com.kakao.splyt.dto.RollingAttrsDto
import com.kakao.splyt.dto.RollingDto
import com.kakao.splyt.dto.RouteAvailabilityDto
import com.kakao.splyt.dto.ServiceIntroDto
import com.kakao.splyt.dto.ServicePolicyDto
import com.kakao.t.plugin.payment.OfflinePaymentMethod
import java.text.NumberFormat

/**
 * Builds a new list in the receiver's order, and an empty input gives an empty list. The other
 * list converters below follow the same pattern, either with this loop or with map.
 */
internal fun List<AnswerDto>.toAnswer(): List<Answer> {
    val answers = mutableListOf<Answer>()
    forEach {
        answers.add(it.toAnswer())
    }

    return answers
}


internal fun AnswerDto.toAnswer(): Answer {
    return Answer(srl, order, txt)
}


/**
 * Maps the two server codes independently, so a new server value never fails. Any payment type not
 * listed falls back to CARD, and any code not listed falls back to BILLING_ERROR. For example,
 * "KAKAOPAY_MONEY" with "low_balance" gives (KAKAOPAY_MONEY, LOW_BALANCE).
 */
internal fun BillingErrorDto.toBillingError(): BillingError {
    val paymentMethodType = when (payment_method_type) {
        "PHONE" -> OfflinePaymentMethod.Type.PHONE_PAYMENT
        "KAKAOPAY_MONEY" -> OfflinePaymentMethod.Type.KAKAOPAY_MONEY
        else -> OfflinePaymentMethod.Type.CARD
    }
    // Matching is exact and case-sensitive, so "LOW_BALANCE" in capitals would land in the else
    // branch.
    val errorCode = when (code) {
        "unavailable_card" -> BillingErrorCode.UNAVAILABLE_CARD
        "low_balance" -> BillingErrorCode.LOW_BALANCE
        "revoked_connection" -> BillingErrorCode.REVOKED_CONNECTION
        "billing_error" -> BillingErrorCode.BILLING_ERROR
        "limit_excess" -> BillingErrorCode.LIMIT_EXCESS
        else -> BillingErrorCode.BILLING_ERROR
    }

    return BillingError(paymentMethodType, errorCode)
}


/**
 * Outbound conversion for a booking request: pickup and dropoff go through toBookingLocationDto,
 * and every other field is copied as is. Arguments are positional, so their order must track the
 * BookingBodyDto constructor.
 */
internal fun BookingBody.toBookingBodyDto(): BookingBodyDto {
    return BookingBodyDto(
        serviceCountryCode,
        pickup.toBookingLocationDto(),
        dropoff.toBookingLocationDto(),
        autoPayCardKey,
        pin,
        paymentMethodType,
        couponId,
        estimateSrl,
        isAutoRetryNeeded
    )
}


/**
 * Only pickup, dropoff and status are converted unconditionally. Driver, transaction, event
 * notice, journey info, currency and both fees are mapped only when present and otherwise stay
 * null. cancellation_fare and noshow_fare share the CancellationFee type. With this many
 * positional arguments, swapping two neighbouring parameters of the same type would still compile
 * and silently shift values.
 */
internal fun BookingDataDto.toBookingData(): BookingData {
    return BookingData(
        srl,
        booking_dt,
        pickup.toBookingLocation(),
        dropoff.toBookingLocation(),
        product_title,
        pickup_dt,
        dropoff_dt,
        journey_eta,
        car_type,
        driver?.let { it.toDriver() },
        status.toStatus(),
        booking_transaction?.let { it.toBookingTransaction() },
        origin_booking_srl,
        retried_booking_srl,
        en_route_dt,
        res_event_noti?.let { it.toResEventNoti() },
        journey_info?.let { it.toJourneyInfo() },
        currency?.let { it.toCurrency() },
        cancellation_fare?.let { it.toCancellationFee() },
        noshow_fare?.let { it.toCancellationFee() },
        contract_url
    )
}

/**
 * summary_info becomes a flat list of field/value pairs. The status string goes through toStatus,
 * so an unrecognised status shows as Status.UNKNOWN rather than failing.
 */
internal fun BookingHistoryDto.toBookingHistory(): BookingHistory {
    return BookingHistory(
        booking_dt,
        booking_srl,
        payment_order?.let { it.toPaymentOrder() },
        product_code,
        status.toStatus(),
        summary_info.toHistoryItemFields()
    )
}


internal fun List<BookingHistoryDto>.toBookingHistories(): List<BookingHistory> {
    return map { it.toBookingHistory() }
}


/**
 * Same shape as toBookingHistory, but carries two separate field lists, vehicle_info then
 * journey_info, in that positional order.
 */
internal fun BookingHistoryDetailDto.toBookingHistoryDetail(): BookingHistoryDetail {
    return BookingHistoryDetail(
        booking_dt,
        booking_srl,
        payment_order?.let { it.toPaymentOrder() },
        product_code,
        status.toStatus(),
        vehicle_info.toHistoryItemFields(),
        journey_info.toHistoryItemFields()
    )
}


internal fun BookingLocationDto.toBookingLocation(): BookingLocation {
    return BookingLocation(
        latitude,
        longitude,
        search_keyword,
        address,
        country_code,
        city
    )
}

/**
 * Inverse of toBookingLocation: the domain's country fills the position that toBookingLocation
 * reads from country_code, and every other field maps back position for position.
 */
internal fun BookingLocation.toBookingLocationDto(): BookingLocationDto {
    return BookingLocationDto(
        latitude,
        longitude,
        searchKeyword,
        address,
        country,
        city
    )
}

/**
 * Here status is kept as the raw server string, unlike the booking converters that pass it through
 * toStatus.
 */
internal fun BookingResponseDto.toBookingResponse(): BookingResponse {
    return BookingResponse(
        srl,
        pickup.toBookingLocation(),
        dropoff.toBookingLocation(),
        status
    )
}


/**
 * billing_error is converted only when present. status and prev_status stay raw strings until
 * toCanceled turns them into Status values.
 */
internal fun BookingTransactionDto.toBookingTransaction(): BookingTransaction {
    return BookingTransaction(
        status,
        prev_status,
        who,
        changer_srl,
        memo,
        created_at,
        billing_error?.let { it.toBillingError() }
    )
}


/**
 * reason_type goes through cancelReasonType, so anything other than "Select" or "Typing" becomes
 * CancelReason.Type.UNKNOWN.
 */
internal fun CancelReasonDto.toCancelReason(): CancelReason {
    return CancelReason(srl, sort_order, title, cancelReasonType(reason_type))
}


internal fun List<CancelReasonDto>.toCancelReasons(): List<CancelReason> {
    val cancelReasons = mutableListOf<CancelReason>()
    forEach {
        cancelReasons.add(it.toCancelReason())
    }

    return cancelReasons
}


/**
 * Reads a raw transaction as a cancellation. who is decoded by canceledBy, so "D" gives DRIVER and
 * anything unlisted gives UNKNOWN. Both status strings go through toStatus, so a prevStatus of
 * "EnRoute" becomes WAITING_DRIVER. billingError was already converted in toBookingTransaction and
 * is reused as is.
 */
internal fun BookingTransaction.toCanceled(): Canceled {
    return Canceled(
        canceledBy(who),
        prevStatus.toStatus(),
        status.toStatus(),
        createdAt,
        memo,
        billingError
    )
}


internal fun CancellationFeeDto.toCancellationFee(): CancellationFee {
    return CancellationFee(consumer_fare, provider_fare)
}


internal fun CardDto.toCard(): Card {
    return Card(card_corp_image_small, bin, corp_display_name)
}


internal fun ClaimDto.toClaim(): Claim {
    // answers go through the list toAnswer, keeping server order, and question_type goes through
    // questionType.
    return Claim(srl, answers.toAnswer(), txt, order, questionType(question_type), title)
}


internal fun List<ClaimDto>.toClaims(): List<Claim> {
    val claims = mutableListOf<Claim>()
    forEach {
        claims.add(it.toClaim())
    }

    return claims
}


private fun ContentDto.toContent(): Content {
    return Content(language, text)
}


private fun ContentsDto.toContents(): Contents {
    // original and translation are each optional and stay null when absent.
    return Contents(url, original?.let { it.toContent() }, translation?.let { it.toContent() })
}


internal fun CountryCityDto.toCountryCity() :CountryCity {
    return CountryCity(country_code, city)
}


internal fun CurrencyDto.toCurrency(): Currency {
    return Currency(
        decimal_point_pos,
        thousands_separator,
        is_prepend,
        code,
        currency_sign,
        decimal_separator
    )
}


internal fun DriverDto.toDriver(): Driver {
    return Driver(
        first_name,
        profile_picture,
        model,
        is_support_chat,
        make,
        position?.let { it.toPosition() },
        car_number
    )
}


internal fun DriverPositionDto.toDriverPosition(): DriverPosition {
    return DriverPosition(position.toPosition())
}


internal fun EstimatedFareDto.toEstimatedFare(): EstimatedFare {
    return EstimatedFare(title, price)
}


internal fun List<EstimatedFareDto>.toEstimatedFares(): List<EstimatedFare> {
    val fares = mutableListOf<EstimatedFare>()
    forEach {
        fares.add(it.toEstimatedFare())
    }

    return fares
}


internal fun GateDto.toGate(): Gate {
    // Gate DTOs carry flat coordinates, which are wrapped into a Point here.
    return Gate(name, Point(latitude, longitude))
}


internal fun List<GateDto>.toGates(): List<Gate> {
    val gates = mutableListOf<Gate>()
    forEach {
        gates.add(it.toGate())
    }
    return gates
}


/**
 * index is the product's position in the catalog's estimates list, supplied by toGrabProducts. The
 * fare passes through mapRange, so a zero minimum with a positive maximum becomes a single-value
 * range.
 */
internal fun EstimatesDto.toGrabProduct(index: Int): GrabProduct {
    return GrabProduct(
        srl,
        product_logo_img_url,
        product_title,
        product_description,
        mapRange(journey_fare.min, journey_fare.max),
        journey_eta,
        // -1 when no pickup ETA is known
        (pickup_eta ?: -1L),
        currency.toCurrency(),
        index
    )
}


/**
 * mapIndexed supplies the 0-based position, so the first estimate gets index 0.
 */
internal fun CatalogDto.toGrabProducts(): List<GrabProduct> {
    return estimates.mapIndexed { index, it -> it.toGrabProduct(index) }
}


/**
 * product is a required list, while card is a single optional guide entry.
 */
internal fun GuideDto.toGuide(): Guide {
    return Guide(
        product.toGuideContents(),
        card?.let { it.toGuideContent() }
    )
}


internal fun GuideContentDto.toGuideContent(): GuideContent {
    return GuideContent(title, contents)
}


internal fun List<GuideContentDto>.toGuideContents(): List<GuideContent> {
    return map { it.toGuideContent() }
}


internal fun List<HistoryItemFieldDto>.toHistoryItemFields(): List<HistoryItemField> {
    return map { HistoryItemField(it.field, it.value) }
}


/**
 * payment_info is required and fully converted, including its optional card and its estimated
 * fares.
 */
internal fun JourneyInfoDto.toJourneyInfo(): JourneyInfo {
    return JourneyInfo(on_board_dt, completed_dt, payment_info.toPaymentInfo())
}


/**
 * self is a Boolean turned into the writer by toWriter: true means the rider, false the driver.
 * type "attachment" becomes IMAGE and "message" becomes TEXT.
 */
internal fun MessageDto.toMessage(): Message {
    return Message(id, self.toWriter(), type.toType(), contents.toContents(), created_at)
}


internal fun NearbyDriverDto.toNearbyDriver(): NearbyDriver {
    return NearbyDriver(driver_id, position.toPosition())
}


internal fun List<NearbyDriverDto>.toNearbyDrivers(): List<NearbyDriver> {
    val drivers = mutableListOf<NearbyDriver>()
    forEach {
        drivers.add(it.toNearbyDriver())
    }

    return drivers
}


/**
 * status is matched case-insensitively through toPaymentStatus, and currency is required.
 */
internal fun PaymentsDto.toPayment(): Payments {
    return Payments(
        amount,
        status.toPaymentStatus(),
        discount_amount,
        currency.toCurrency(),
        type_name,
        type,
        coupon_inventory_id
    )
}


internal fun PaymentInfoDto.toPaymentInfo(): PaymentInfo {
    return PaymentInfo(
        card?.let { it.toCard() },
        currency.toCurrency(),
        estimated_fares.toEstimatedFares(),
        is_paid
    )
}


/**
 * payments is an optional list and stays null when absent rather than becoming empty.
 */
internal fun PaymentOrderDto.toPaymentOrder(): PaymentOrder {
    return PaymentOrder(
        payments?.let { it.toPayments() },
        amount,
        transacted_at,
        card_name,
        status.toPaymentStatus(),
        currency.toCurrency()
    )
}


/**
 * Runs a linear search over the enum constants, comparing without regard to case against each
 * constant's toString(). Input that matches none returns UNKNOWN.
 */
internal fun String.toPaymentStatus(): PaymentStatus {
    for (status in PaymentStatus.values()) {
        if (this.equals(status.toString(), true)) {
            return status
        }
    }

    return PaymentStatus.UNKNOWN
}


internal fun List<PaymentsDto>.toPayments(): List<Payments> {
    return map { it.toPayment() }
}


/**
 * The when has no else branch, so it must cover every PlaceDto.Source value, and a new DTO source
 * needs a matching branch here.
 */
internal fun PlaceDto.toPlace(): Place {
    return Place(
        name,
        address,
        Point(latitude, longitude),
        placeId,
        when (source) {
            PlaceDto.Source.CURRENT -> Place.Source.CURRENT
            PlaceDto.Source.MAP_POINT -> Place.Source.MAP_POINT
            PlaceDto.Source.SEARCH -> Place.Source.SEARCH
            PlaceDto.Source.HISTORY -> Place.Source.HISTORY
            PlaceDto.Source.UNKNOWN -> Place.Source.UNKNOWN
        },
        status
    )
}


/**
 * A missing searchKeyword becomes an empty name and placeId is null. Only four arguments are
 * passed, so the remaining Place parameters take their declared defaults.
 */
internal fun BookingLocation.toPlace(): Place {
    return Place(
        searchKeyword ?: "",
        address,
        Point(latitude, longitude),
        null
    )
}


/**
 * Wraps a bare coordinate into a Place with an empty name, no address and no placeId.
 */
internal fun Point.toPlace(): Place {
    return Place("", null, this, null)
}


/**
 * Seven domain sources collapse onto five DTO sources: CURRENT_MANUAL becomes CURRENT and
 * SEARCH_MAP becomes MAP_POINT. A Place written out and read back through toPlace therefore
 * returns with CURRENT or MAP_POINT instead.
 */
internal fun Place.toPlaceDto(): PlaceDto {
    return PlaceDto(
        name,
        address,
        point.latitude,
        point.longitude,
        placeId,
        when (source) {
            Place.Source.HISTORY -> PlaceDto.Source.HISTORY
            Place.Source.CURRENT, Place.Source.CURRENT_MANUAL -> PlaceDto.Source.CURRENT
            Place.Source.SEARCH -> PlaceDto.Source.SEARCH
            Place.Source.MAP_POINT, Place.Source.SEARCH_MAP -> PlaceDto.Source.MAP_POINT
            Place.Source.UNKNOWN -> PlaceDto.Source.UNKNOWN

        },
        status
    )
}


internal fun List<Place>.toPlaceDto(): List<PlaceDto> {
    return map { it.toPlaceDto() }
}


/**
 * The coordinates come from the caller, not from the geocoding result, and the source is always
 * MAP_POINT.
 */
internal fun GeocodingDto.Result.toPlaceDto(latitude: Double, longitude: Double): PlaceDto {
    return PlaceDto(
        name,
        formatted_address,
        latitude,
        longitude,
        place_id,
        PlaceDto.Source.MAP_POINT)
}


/**
 * Decodes one-letter server codes, and null or any other letter yields UNKNOWN.
 */
private fun canceledBy(who: String?) = when (who) {
    "R" -> CanceledBy.RIDER
    "D" -> CanceledBy.DRIVER
    "B" -> CanceledBy.BILLING
    "S" -> CanceledBy.ERROR
    else -> CanceledBy.UNKNOWN
}


private fun cancelReasonType(type: String) = when (type) {
    "Select" -> CancelReason.Type.SELECT
    "Typing" -> CancelReason.Type.TYPING
    else -> CancelReason.Type.UNKNOWN
}


internal fun PointDto.toPoint(): Point {
    return Point(latitude, longitude)
}


/**
 * cancel_reasons and claims are required lists. Gates, the during-request rolling images, the
 * no-show claim and the agree popup are optional and stay null when absent.
 */
internal fun PolicyDto.toPolicy(): Policy {
    return Policy(roaming_fee,
                  cancel_fee,
                  cancel_reasons.toCancelReasons(),
                  gates?.let { it.toGates() },
                  discount_amount,
                  cancel_sec,
                  currency.toCurrency(),
                  claims.toClaims(),
                  during_request_image_info?.let { it.toRolling() },
                  noshow_claim?.let { it.toClaim() },
                  cancel_guide_sentences,
                  agree_popup?.let { it.toAgreePopup()})
}


private fun AgreePopupDto.toAgreePopup(): AgreePopup {
    return AgreePopup(is_use, title, contents)
}


internal fun PositionDto.toPosition(): Position {
    return Position(latitude, longitude, bearing)
}


/**
 * A missing message becomes an empty string, while noti_type and status go through toPushType and
 * toStatus.
 */
internal fun PushDto.toPush() : Push {
    return Push(
        noti_type.toPushType(),
        title,
        message ?: "",
        booking_srl,
        status.toStatus()
    )
}


/**
 * Maps server event names to Push types: "chat_message_created" becomes RECEIVE_MESSAGE, and
 * anything unlisted is UNKNOWN.
 */
internal fun String.toPushType(): Push.Type {
    return when (this) {
        "change_status" -> Push.Type.CHANGE_STATUS
        "vehicle_reassigned" -> Push.Type.VEHICLE_REASSIGNED
        "chat_message_created" -> Push.Type.RECEIVE_MESSAGE
        "failed_to_charge" -> Push.Type.FAILED_TO_CHARGE
        else -> Push.Type.UNKNOWN
    }
}


/**
 * reason_code "vehicle_reassigned" becomes DRIVER_REASSIGNED, and null or unlisted codes become
 * UNKNOWN.
 */
internal fun ResEventNotiDto.toResEventNoti(): ResEventNoti {
    return ResEventNoti(unexpectedReason(reason_code), created_at)
}


internal fun RollingDto.toRolling(): Rolling {
    val rollingType = rollingType(type)
    val images = image_urls_and_text_colors.toRollingAttrs()

    return Rolling(rollingType, images)
}


private fun rollingType(type: String?): RollingType {
     // Only the exact string "image" selects IMAGE; null or any other value falls back to DEFAULT.
     return if (type == "image") RollingType.IMAGE else RollingType.DEFAULT
}


internal fun RollingAttrsDto.toRollingAttr(): RollingAttrs {
    return RollingAttrs(image_url, text_color)
}


internal fun List<RollingAttrsDto>.toRollingAttrs(): List<RollingAttrs> {
    val images = mutableListOf<RollingAttrs>()
    forEach {
        images.add(it.toRollingAttr())
    }

    return images
}


// A range without a minimum (0) but with a positive maximum collapses to the maximum alone
private fun mapRange(start: Long, end: Long): LongRange {
    // For example, (0, 5000) gives 5000..5000 and (3000, 5000) gives 3000..5000, while (0, 0)
    // stays 0..0 because end is not positive.
    return if ( start == 0L && end > 0 ) end..end else start..end
}


/**
 * Matching is case-sensitive, so null or any unlisted value yields UNKNOWN.
 */
private fun questionType(type: String?): QuestionType {
    return when (type) {
        "Single" -> QuestionType.SINGLE
        "Multi" -> QuestionType.MULTI
        "None" -> QuestionType.NONE
        else -> QuestionType.UNKNOWN
    }
}


internal fun RouteAvailabilityDto.toRouteAvailability(): RouteAvailability {
    return RouteAvailability(available)
}


internal fun ServiceIntroDto.toServiceIntro(): ServiceIntro {
    return ServiceIntro(title, contents, image_url)
}


internal fun List<ServiceIntroDto>.toServiceIntros(): List<ServiceIntro> {
    return map { it.toServiceIntro() }
}


/**
 * policy goes through toPolicy, so its nested reasons, claims, gates and currency are all
 * converted by their own mappers.
 */
internal fun ServicePolicyDto.toServicePolicy(): ServicePolicy {
    return ServicePolicy(product_code, policy.toPolicy())
}


/**
 * Matches server status names exactly, with case. Several map to differently named states, such as
 * "TryEnRoute" to PAYING and "NoShow" to STOPPED. Unlisted names, including ones that differ only
 * in case, yield UNKNOWN.
 */
internal fun String.toStatus(): Status {
    return when (this) {
        "Request" -> Status.DISPATCH_REQUESTED
        "TryRequest" -> Status.DISPATCHING
        "EnRoute" -> Status.WAITING_DRIVER
        "Canceled" -> Status.CANCELED
        "Completed" -> Status.COMPLETED
        "TryCanceled" -> Status.CANCELING
        "SystemFail" -> Status.ERROR
        "OnBoard" -> Status.RIDING
        "Arriving" -> Status.DRIVER_ARRIVING
        "Arrived" -> Status.DRIVER_ARRIVED
        "DriverNotFound" -> Status.DISPATCH_FAILED
        "NoShow" -> Status.STOPPED
        "TryEnRoute" -> Status.PAYING
        else -> Status.UNKNOWN
    }
}


/**
 * Formats the amount with grouping, using the number symbols of the device's default locale rather
 * than this currency's separator fields. currencySign is then placed before or after according to
 * isPrepend. For example, 1234567 with sign "$" and isPrepend true gives "$1,234,567" under an
 * English locale.
 */
internal fun Currency.toString(amount: Long): String {
    val formatter = NumberFormat.getNumberInstance()
    formatter.isGroupingUsed = true
    formatter.minimumFractionDigits = 0
    // A minimum of 0 and a maximum of decimalPointPos allow up to that many fraction digits
    // without padding with zeros.
    formatter.maximumFractionDigits = decimalPointPos

    val amountInFormat = formatter.format(amount)
    return if (isPrepend) {
        "${currencySign}$amountInFormat"
    } else {
        "$amountInFormat${currencySign}"
    }
}


private fun String.toType(): Type {
    return when (this) {
        "message" -> Type.TEXT
        "attachment" -> Type.IMAGE
        else -> Type.UNKNOWN
    }
}


private fun Boolean.toWriter(): WRITER {
    return if (this) WRITER.RIDER else WRITER.DRIVER
}


private fun unexpectedReason(reason: String?): UnexpectedReason {
    return when (reason) {
        "customer_noshow" -> UnexpectedReason.CUSTOMER_NOSHOW
        "vehicle_reassigned" -> UnexpectedReason.DRIVER_REASSIGNED
        else -> UnexpectedReason.UNKNOWN
    }
}
