package app.mapper.usage

import app.charger.ChargerType
import app.electro.ElectroPick
import app.electro.ChargingStatus
import app.vertical2.ElectroPickResp
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * 전기차 충전 API 응답을 충전 도메인 모델로 변환합니다.
 */

/**
 * API에서 받은 충전기 커플러 타입이 유효한지 확인합니다. 호환되는 커플러 값인 경우 `true`를 반환합니다; 부적합한 값인 경우 `false`를 반환합니다.
 *
 * @return 입력 문자열이 지정된 커플러 값 중 하나인 경우 `true`, 그렇지 않은 경우 `false`.
 */
fun String.isValidCoupler(): Boolean {
    // Matching is exact and case-sensitive. Only these eight strings pass, so "CHAdeMO", "220V" or
    // an empty string returns false.
    return when (this) {
        "destination_charger", "sae_j1772_b", "super_charger", "ccs_type1",
        "220v", "iec62196", "chademo", "sae_j1772" -> true
        else -> false
    }
}

/**
 * `Electro` 응답을 충전 세션 도메인 모델로 변환합니다.
 *
 * 이 함수는 다양한 수수료, 요금, 사용자 포인트, 세션 정보, 결제 상태 및 관련 충전 데이터를 처리하는 데 사용됩니다.
 * 입력 데이터에서 null 또는 비어 있지 않은 필드를 정제하고 내부 도메인 타입과 호환되는 객체로 매핑합니다.
 *
 * 코드의 주요 동작은 다음과 같습니다:
 * - 비어 있지 않은 `feeInfo` 및 `guideInfo` 항목을 필터링하고 매핑합니다. `guideInfo`의 null 항목은 빈 문자열로 바뀐 뒤 걸러집니다.
 * - 제공된 열거형 문자열을 도메인 전용 열거형(`ChargerType` 등)으로 변환합니다.
 * - 기간을 나타내는 초 단위 값을 Duration 객체로 변환합니다.
 * - 요금 및 리뷰 정보와 같은 중첩 데이터 구조를 관련 도메인 모델로 변환합니다.
 * - 결제 유형을 활용하여 결제 패스 유형을 매핑합니다.
 *
 * @return 추출된 입력 `Electro` 필드에서 파생된 충전 도메인 관련 데이터를 포함한 `ElectroPick` 인스턴스입니다.
 */
fun ElectroPickResp.toDomain(): ElectroPick {
    // Arguments are positional, so their order must follow the ElectroPick constructor.
    // Swapping two neighbours of the same type still compiles. A null feeInfo or guideInfo becomes
    // an empty list, and empty entries are dropped, including null guideInfo items. Durations are
    // read as seconds, so 90 becomes 1m 30s. Null couplers stay null, but a null passType falls
    // back to NOPE.
    return ElectroPick(
        feeInfo?.filter { it.isNotEmpty() } ?: emptyList(),
        guideInfo?.map { it ?: "" }?.filter { it.isNotEmpty() } ?: emptyList(),
        notification ?: "",
        id,
        station_id,
        station_name,
        station_phone,
        charger_id,
        charger_name,
        charger_speed,
        charger_output,
        couplers?.map { ChargerType.from(it) },
        plug?.let { ChargerType.from(it) },
        charging_watt,
        charging_watt_hour,
        charging_price,
        charging_duration?.toLong()?.toDuration(DurationUnit.SECONDS),
        charging_ratio,
        charging_started_at,
        charging_remain_time?.toLong()?.toDuration(DurationUnit.SECONDS),
        charging_ended_at,
        car_name,
        car_number,
        ended_result,
        review_id,
        remote_stop,
        toDomainGuide(guide),
        charging_discount,
        charging_discount_name,
        charging_point_use,
        charging_point,
        charging_pay,
        toRatePlan(rate_plan),
        saved_tpoint,
        tpoint_multiple,
        pay_text,
        pop_text,
        pop_image,
        booking_id,
        alternative_pick_id,
        unstable_ended,
        charging_zone_log_id,
        review_info?.map { it.name },
        passType?.toPassType() ?: ElectroPick.PassType2.NOPE,
    )
}

/**
 * 충전 상태 문자열을 해당 `ChargingStatus` enum 값으로 변환합니다.
 *
 * 입력 문자열은 `ChargingStatus` enum에 정의된 특정 문자열 식별자와 일치해야 합니다.
 * 입력 값이 이러한 식별자와 일치하지 않으면 예외가 발생합니다.
 *
 * @param status 해당 충전 상태를 나타내는 문자열입니다.
 * @return 입력 문자열에 해당하는 `ChargingStatus` enum 값입니다.
 * @throws IllegalStateException 입력 문자열이 `ChargingStatus` enum 값에 매핑되지 않는 경우 발생합니다.
 */
fun toElectroStatus(status: String): ChargingStatus = when (status) {
    "expired" -> ChargingStatus.EXPIRED
    "failed" -> ChargingStatus.FAILED
    "requested_auth" -> ChargingStatus.REQUESTED_AUTH
    "requested_fail" -> ChargingStatus.EXPIRED
    "canceled" -> ChargingStatus.CANCELED
    "waiting_charge" -> ChargingStatus.WAITING_CHARGE
    "ended" -> ChargingStatus.ENDED
    "waiting_pay" -> ChargingStatus.WAITING_PAY
    "charging" -> ChargingStatus.CHARGING
    else -> throw IllegalStateException()
}

/**
 * 입력값과 해당 값과 동일한 이름을 가진 `PassType2` 항목 간의 1:1 매칭을 기반으로
 * `ElectroPickResp.PassType`를 `ElectroPick.PassType2`로 매핑합니다.
 *
 * @return 입력 `PassType2`에 해당하는 `ElectroPick.PassType2` 값입니다.
 */
fun ElectroPickResp.PassType.toPassType(): ElectroPick.PassType2 {
    // 1:1 매칭
    return when (this) {
        // This when has no else branch. A new ElectroPickResp.PassType entry stops this from compiling
        // until it is mapped here.
        ElectroPickResp.PassType.NOPE -> ElectroPick.PassType2.NOPE
        ElectroPickResp.PassType.NUMBER -> ElectroPick.PassType2.NUMBER
        ElectroPickResp.PassType.MAC -> ElectroPick.PassType2.MAC
    }
}

/**
 * `ElectroPickResp.RatePlan` 객체를 `ElectroPick.RatePlan`으로 매핑합니다.
 *
 * @param item "Electro" API에서 받은 요금제 객체입니다.
 * @return 매핑된 필드를 포함하는 `ElectroPick.RatePlan` 객체를 반환하거나, 입력 `null`을 전달할 경우 `null`을 반환합니다.
 */
fun toRatePlan(item: ElectroPickResp.RatePlan?): ElectroPick.RatePlan? = item?.let {
    // Fields are passed by position. A null rate plan yields null rather than an empty plan.
    ElectroPick.RatePlan(
        it.name,
        it.unit_price,
        it.tpoint_default_ratio,
        it.tpoint_plus_ratio,
    )
}

/**
 * API `가이드` 응답을 도메인 모델 `가이드`로 해당 속성을 매핑하여 변환합니다.
 *
 * @return 변환된 `ElectroPick.Guide` 객체이며, 입력이 `null`이면 `null`을 반환합니다.
 */
private fun toDomainGuide(guide: ElectroPickResp.Guide?) = guide?.let {
    // A null guide maps to null. Title, desc and thumbnail are passed in this order by position.
    ElectroPick.Guide(
        it.title,
        it.desc,
        it.thumbnail,
    )
}
