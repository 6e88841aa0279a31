package com.kakao.t.library.placesearch.model.remote

/**
 * Only address and taxi_guide_status are non-null. Every other field may be null and must be
 * checked before use.
 */
data class LocationSuggest(
    /**
     * 장소 정보
     */
    val place: Place?,

    /**
     * 주소 정보
     */
    val address: Address,

    /**
     * 해외 여부
     */
    val overseas: Boolean?,

    /**
     * 장소의 입출구 정보
     */
    val gate: Gate?,

    /**
     * 장소에 대한 택시 안내 정보
     */
    val taxi_guide: TaxiGuide?,

    /**
     * 택시 안내 정보의 상태 값 (NULL, OK, OVER_DISTANCE, SERVER_ERROR)
     */
    val taxi_guide_status: TaxiGuideStatus,

    /**
     * 해당 point 기준 가까운 유고 정보
     */
    val around_yugos: List<AroundYugo>?,

    /**
     * 정방향 링크 정보
     */
    val link: Link?,

    /**
     * 역방향 링크 정보
     */
    val link_reverse: Link?,

    /**
     * 해당 point 기준 가까운 통제 정보
     */
    val traffic_regulations: List<TrafficRegulation>?,

    /**
     * 큰 장소인 경우의 정보
     */
    val large_poi: LargePoi?
) {
    data class Place(
        val id: String,
        val name: String
    )

    data class Address(
        val type: Type,
        val name: String,
        val zone_no: String?
    ) {
        enum class Type {
            ROAD, JIBUN, REGION
        }
    }

    data class Gate(
        val type: Type,
        val lat: Double,
        val lng: Double
    ) {
        enum class Type {
            IN, OUT
        }
    }

    data class TaxiGuide(
        val x: Double,
        val y: Double,
        val angle: Float,
        val virtual_link_flag: Boolean
    )

    /**
     * NULL is an ordinary constant, unlike the nullable fields here. This status is never Kotlin
     * null even when taxi_guide is null.
     */
    enum class TaxiGuideStatus {
        NULL,
        OK,
        OVER_DISTANCE,
        SERVER_ERROR
    }

    data class Point(val x: Double, val y: Double)

    data class AroundYugo(
        val yugo_id: String,
        val title: String,
        val desc: String,
        val links: List<Link>
    )

    data class TrafficRegulation(
        val link_id: String,
        val points: List<Point> = emptyList()
    )

    /**
     * points defaults to an empty list, so a link built without points holds an empty list rather
     * than null. TrafficRegulation follows the same rule.
     */
    data class Link(
        val link_id: String,
        val road_code: Long,
        val points: List<Point> = emptyList()
    )

    data class LargePoi(
        val main_name: String,
        val gate_infos: List<GateInfo>,
        val boundary: List<Point>
    ) {
        data class GateInfo(
            val gate: Point,
            val priority: Int,
            val gate_name: String
        )
    }
}
