/*
 * Response model that Gson fills from JSON for one charging pick: station and charger details,
 * live charging progress, billing and discounts, point savings, rate plan, review state and pass
 * type. Nested types hold the structured parts and carry no logic. Gson builds objects by
 * reflection, so the Kotlin non-null types on fields such as id, station_name and booking_id hold
 * only when the JSON supplies those keys.
 */
package app.vertical2

import com.google.gson.annotations.SerializedName

/**
 * Each property reads the JSON key named in its SerializedName, not its Kotlin name, so a property
 * can be renamed freely, but editing an annotation value changes which key is read, as with
 * charging_watt_hour reading "charging_watthour".
 */
data class ElectroPickResp(

	@SerializedName("fee_info")
	val feeInfo: List<String>?,

	@SerializedName("guide_info")
	val guideInfo: List<String>?,

	@SerializedName("notification")
	val notification: String?,

	@SerializedName("id")
	val id: Int,

	@SerializedName("station_id")
	val station_id: Int,

	@SerializedName("station_name")
	val station_name: String,

	@SerializedName("station_phone")
	val station_phone: String?,

	@SerializedName("charger_id")
	val charger_id: Int,

	@SerializedName("charger_name")
	val charger_name: String?,

	@SerializedName("charger_speed")
	val charger_speed: String?,

	@SerializedName("charger_output")
	val charger_output: Int?,

	@SerializedName("couplers")
	val couplers: List<String>?,

	@SerializedName("plug")
	val plug: String?,

	@SerializedName("charging_watt")
	val charging_watt: String?,

	@SerializedName("charging_watthour")
	val charging_watt_hour: String?,

	@SerializedName("charging_price")
	val charging_price: Int?,

	@SerializedName("charging_duration")
	val charging_duration: Int?, // 충전 시간

	@SerializedName("charging_ratio")
	val charging_ratio: Float?, // 충전 단계

	@SerializedName("charging_started_at")
	val charging_started_at: String?,

	@SerializedName("charging_remain_time")
	val charging_remain_time: Int?, // 만충까지 남은 시간

	@SerializedName("charging_ended_at")
	val charging_ended_at: String?,

	@SerializedName("car_name")
	val car_name: String?,

	@SerializedName("car_number")
	val car_number: String?,

	@SerializedName("ended_result")
	val ended_result: String?,

	@SerializedName("remote_stop")
	val remote_stop: Boolean?,

	@SerializedName("guide")
	val guide: Guide?,

	@SerializedName("charging_discount")
	val charging_discount: Int?,

	@SerializedName("charging_discount_name")
	val charging_discount_name: String?,

	@SerializedName("charging_point_use")
	val charging_point_use: Boolean?,

	@SerializedName("charging_point")
	val charging_point: Int?,

	@SerializedName("charging_pay")
	val charging_pay: Int?,

	@SerializedName("rate_plan")
	val rate_plan: RatePlan?,

	@SerializedName("saved_tpoint")
	val saved_tpoint: Int?,

	@SerializedName("tpoint_multiple")
	val tpoint_multiple: Int?, // 적립 비율

	@SerializedName("pay_text")
	val pay_text: String?,

	/**
	 * 팝업 문구
	 */
	@SerializedName("pop_text")
	val pop_text: String?,

	/**
	 * 팝업 이미지
	 */
	@SerializedName("pop_image")
	val pop_image: String?,

	@SerializedName("booking_id")
	val booking_id: Int,

	@SerializedName("alternative_pick_id")
	val alternative_pick_id: Int?,

	@SerializedName("unstable_ended")
	val unstable_ended: Boolean?,

	@SerializedName("charging_zone_log_id")
	val charging_zone_log_id: Int?,

	/**
	 * 충전기에 사용 후기 작성 여부
	 */
	@SerializedName("review_id")
	val review_id: Int?,

	/**
	 * 사용 후기 목록
	 */
	@SerializedName("review_info")
	val review_info: List<ReviewInfo>?,

	/**
	 * 완속 충전 패스 X 인 경우는 nope
	 */
	@SerializedName("pass_type")
	val passType: PassType?,
) {

	// Guide content arrives as one object with every part optional, so callers must check each
	// field before showing it.
	data class Guide(
		@SerializedName("title")
		val title: String?,
		@SerializedName("desc")
		val desc: String?,
		@SerializedName("thumbnail")
		val thumbnail: String?,
	)

	// Each review entry carries only a name.
	data class ReviewInfo(
		@SerializedName("name")
		val name: String
	)

	// Gson matches the JSON strings "nope", "number" and "mac" to these constants; a string
	// matching none of them leaves passType null rather than failing the parse.
	enum class PassType {
		@SerializedName("nope") NOPE, @SerializedName("number") NUMBER, @SerializedName("mac") MAC
	}

	// The alternate names let both snake_case and camelCase keys fill these fields; if a payload
	// sends both, Gson keeps the one it reads last.
	data class RatePlan(
		@SerializedName("name")
		val name: String,
		@SerializedName(value = "unit_price", alternate = ["unitPrice"])
		val unit_price: String,
		@SerializedName(value = "tpoint_default_ratio", alternate = ["tpointDefaultRatio"])
		val tpoint_default_ratio: Double,
		@SerializedName(value = "tpoint_plus_ratio", alternate = ["tpointPlusRatio"])
		val tpoint_plus_ratio: Double,
	)
}
