/*
 * Holds one charging record as plain data: station and charger details, live charging status, the
 * car used, the end result, discounts, rewards, popup text and booking links. Nothing here
 * computes or validates values. Most fields are nullable; only the fee and guide lists,
 * notification, ids, station name, booking id and pass type must be present.
 */
package app.electro

import app.charger.ChargerType
import kotlin.time.Duration

/**
 * Equality and copy come from every constructor property, with lists compared by content.
 * Durations are typed values, while start and end times stay unparsed strings.
 */
data class ElectroPick(
    val feeInfo: List<String>,
    val guideInfo: List<String>,
    val notification: String,
    val id: Int,
    val station_id: Int,
    val station_name: String,
    val station_phone: String?,

    val charger_id: Int,
    val charger_name: String?,
    val charger_speed: String?,

    val charger_output: Int?,
    val couplers: List<ChargerType>?,
    val plug: ChargerType?,

    // 현재 충전 상태
    val charging_watt: String?,
    val charging_watt_hour: String?,
    val charging_price: Int?,
    val charging_duration: Duration?,
    val charging_ratio: Float?,

    val charging_started_at: String?,
    val charging_remain_time: Duration?,
    val charging_ended_at: String?,

    // 사용한 차량
    val car_name: String?,
    val car_number: String?,

    // 충전 종료 상태
    val ended_result: String?,
    val review_id: Int?,
    val remote_stop: Boolean?,

    val guide: Guide?,

    // 할인 관련
    val charging_discount: Int?,
    val charging_discount_name: String?,
    val charging_point_use: Boolean?,
    val charging_point: Int?,
    val charging_pay: Int?,
    val rate_plan: RatePlan?,

    // 리워드 관련
    val saved_tpoint: Int?,
    val tpoint_multiple: Int?,

    // 팝업
    val pay_text: String?,
    val pop_text: String?,
    val pop_image: String?,

    val booking_id: Int,
    val alternative_pick_id: Int?,
    val unstable_ended: Boolean?,
    val charging_zone_log_id: Int?,
    val review_contents: List<String>?,
    val pass_type: PassType2,
) {
    /**
     * All three fields are nullable, so a Guide may carry nothing.
     */
    data class Guide(val title: String?, val desc: String?, val thumbnail: String?)

    /**
     * Because pass_type is non-null, each record holds exactly one of these three constants, NOPE
     * included.
     */
    enum class PassType2 { NOPE, NUMBER, MAC }

    /**
     * unitPrice is kept as a string while both ratios are doubles; nothing here combines them.
     */
    data class RatePlan(
        val name: String,
        val unitPrice: String,
        val tpointDefaultRatio: Double,
        val tpointPlusRatio: Double
    )
}
