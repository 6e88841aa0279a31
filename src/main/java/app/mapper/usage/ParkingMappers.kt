package app.mapper.usage

import android.content.Context
import androidx.compose.ui.text.intl.Locale
import androidx.compose.ui.text.toUpperCase
import app.parking.ParkingPick
import app.parking.RequestState
import app.resource.DateUtils
import app.resources7.NaviVerticalStringIds
import app.runtime.AppRuntime
import app.lorbeto.DateUtils as DateFormatter
import app.vertical2.ParkingPickResp
import java.util.concurrent.TimeUnit
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * 주차 요청 응답을 도메인 모델로 매핑하는 확장 함수 모음입니다.
 * 주요 역할은 다음과 같습니다:
 * 1. API 응답 모델을 도메인 모델로 변환: 주차 API 응답을 앱이 사용하는 도메인 모델로 변환합니다.
 * 2. 데이터 정제 및 조합: Nullable, 불필요한 데이터를 필터링하고, 다양한 필드 데이터를 조합합니다.
 * 3. 기간, 상태 등 데이터 변환: 문자열 값을 더 명시적인 열거형 또는 Duration 타입으로 변환합니다.
 * 4. 계층적 매핑: 중첩된 데이터 구조를 각각의 도메인 모델로 매핑합니다(Discount, Essential 등).
 */


fun ParkingPickResp.toDomain(): ParkingPick {
    // Context is fetched from Koin on every call, so Koin must already be started with a Context
    // bound; otherwise the lookup throws. The Context is used to format the season ticket dates
    // and the period string.
    val context = AppRuntime.koinInstance.get<Context>()
    // A null feeInfo or guideInfo becomes an empty list with empty strings removed, and a null
    // notification becomes an empty string. inOutLog is the only nested object that may be null;
    // the others are mapped unconditionally. Remaining days are computed only for a "single"
    // payment season ticket and use integer division. So 36 hours left gives 1, and an expiry
    // already passed gives zero or less. An unparsable expiry date gives null. A null
    // is_auto_deduction counts as false.
    return ParkingPick(
        feeInfo = feeInfo?.filter { it.isNotEmpty() } ?: emptyList(),
        guideInfo = guideInfo?.filter { it.isNotEmpty() } ?: emptyList(),
        notification = notification ?: "",
        pick = pick.toDomain(),
        discounts = discounts.map { it.toDomain() },
        parkingLot = parkingLot.toDomain(),
        product = product.toDomain(),
        inOutLog = inOutLog?.toDomain(),
        subVerticalAction = subVerticalAction.toDomain(),
        visitDiscountPolicy = visitDiscountPolicy.toDomain(),
        qrDiscountPolicy = qrDiscountPolicy.toDomain(),
        garriVexDuration = season_ticket_user?.let {
            // The start and end dates are each formatted, joined with " - ", and placed into the
            // "until" string resource. Without a season ticket user, the period is null.
            context.getString(
                NaviVerticalStringIds.navi_vertical_composite_date_until,
                with(DateUtils) {
                    it.startAt.toDateFormatStringNotUTC(context) + " - " + it.expiredAt.toDateFormatStringNotUTC(context)
                }
            )
        },
        garriVexRemainDays = season_ticket_user?.takeIf { it.paymentType == "single" }?.let { ticket ->
            runCatching { with(DateUtils) { ticket.expiredAt.toDateFormatNotUTC() } }.getOrNull()
                ?.let { ((it.time - System.currentTimeMillis()) / TimeUnit.DAYS.toMillis(1)).toInt() }
        },
        garriVexName = season_ticket_user?.name,
        isAutoDeduction = is_auto_deduction ?: false
    )
}

/**
 * 주차 상태 문자열에 해당하는 `RequestState` 열거형 인스턴스를 반환합니다.
 * 상태를 대문자로 변환하고 사전 정의된 열거형 매핑에 대해 검증합니다.
 *
 * @return 문자열에서 파생된 `RequestState` 값입니다.
 * @throws IllegalStateException 상태 값이 `RequestState`와 일치하지 않을 경우 발생합니다.
 */
fun toParkingStatus(status: String): RequestState = when (status.toUpperCase(Locale.current)) {
    "PICKED" -> RequestState.PICKED
    "SERVICE_IN_USE" -> RequestState.SERVICE_IN_USE
    "CANCELLED" -> RequestState.CANCELLED
    "ENTERED" -> RequestState.ENTERED
    "SEASON_PICKED" -> RequestState.SEASON_PICKED
    "READY" -> RequestState.READY
    "ADDITIONAL_PICKED" -> RequestState.ADDITIONAL_PICKED
    "COMPLETED" -> RequestState.COMPLETED
    "EXITED" -> RequestState.EXITED
    else -> throw IllegalStateException()
}

/**
 * 원본 `ParkingPickResp.Pick` 객체를 자세한 내부 표현으로 표현한 변환된 `Pick` 인스턴스를 반환합니다.
 *
 * @return `ParkingPick.Pick` 도메인 클래스의 새 인스턴스입니다.
 */
fun ParkingPickResp.Pick.toDomain() = ParkingPick.Pick(
    enteredAt = enteredAt,
    duration = duration?.toLong()?.toDuration(DurationUnit.MINUTES),
    estimatedArrivalTime = DateFormatter.dateFormat(estimatedArrivalTime),
    cancelledAt = DateFormatter.dateFormat(cancelledAt),
    blockExit = blockExit,
    kind = ParkingPick.Pick.PickKind.valueOf(kind),
    isGarriVexPick = season_pass ?: false,
    isParkingPassPick = kind == "ONSITE" && (season_pass?.not() ?: true)
)

/**
 * 제공된 `ParkingPickResp.Discount` 인스턴스를 속성 값으로 복제하는 새로운 `ParkingPick.Discount` 인스턴스를 반환합니다.
 *
 * @return 할인 속성을 포함한 새 `ParkingPick.Discount` 객체입니다.
 */
fun ParkingPickResp.Discount.toDomain() = ParkingPick.Discount(
    name = name,
    value = value,
    applicated = applicated
)

/**
 * `ParkingPickResp.ParkingLot` 객체를 해당 모델로 변환합니다. `id`와 `name` 필드를 그대로 옮깁니다.
 *
 * @return 적절한 필드를 포함하는 새 `ParkingLot` 인스턴스입니다.
 */
fun ParkingPickResp.ParkingLot.toDomain() = ParkingPick.ParkingLot(
    id = id,
    name = name
)

/**
 * `ParkingPickResp.Product` 객체를 정의된 매개변수를 사용하여 `Product` 클래스로 변환하여 매핑합니다.
 * 이 함수는 `ParkingPickResp.Product` 속성을 `Product` 생성자에 있는 해당 필드로 매핑하는 데 사용됩니다.
 *
 * @return `ParkingPickResp.Product` 속성의 값을 보유하는 `Product` 클래스의 새 인스턴스입니다.
 */
fun ParkingPickResp.Product.toDomain() = ParkingPick.Product(
    id = id,
    name = name,
    availablePeriod = availablePeriod,
    price = price
)

/**
 *이 함수는 ParkingPickResp.InOutLog 객체를 ParkingPick.InOutLog 클래스로 변환하거나 매핑합니다.
 *
 */
fun ParkingPickResp.InOutLog.toDomain() = ParkingPick.InOutLog(
    location = location
)

/**
 * `ParkingPickResp.SubVerticalAction` 인스턴스를 하위 동작 속성을 해당 `ParkingPick` 값에 매핑하여 변환합니다.
 *
 * @return 속성이 적절하게 매핑된 새 `ParkingPick.SubVerticalAction` 인스턴스입니다.
 */
fun ParkingPickResp.SubVerticalAction.toDomain() = ParkingPick.SubVerticalAction(
    onsiteCancelSupported = onsiteCancelSupported,
    barcodeDiscountSupported = barcodeDiscountSupported,
    discountSupported = qrDiscountSupported
)

/**
 * 현재 `ParkingPickResp.DiscountPolicy` 인스턴스를 해당 설명 및 매핑된 필수 도메인 객체로 도메인 모델로 변환합니다.
 *
 * @return `ParkingPick.DiscountPolicy` 도메인 객체의 새 인스턴스입니다.
 */
fun ParkingPickResp.DiscountPolicy.toDomain() = ParkingPick.DiscountPolicy(
    essential = essential.map { it.toDomain() },
    description = description
)

/**
 * 호출된 `ParkingPickResp.DiscountPolicy.Essential` 인스턴스를
 * 원래 객체를 대상으로 하는 `ParkingPick.DiscountPolicy.Essential` 매개변수와 일치시킵니다.
 *
 * @return 원본 객체의 필드 값을 포함하도록 생성된 `ParkingPick.DiscountPolicy.Essential` 객체를 반환합니다.
 */
fun ParkingPickResp.DiscountPolicy.Essential.toDomain() = ParkingPick.DiscountPolicy.Essential(
    title = title,
    description = description
)
