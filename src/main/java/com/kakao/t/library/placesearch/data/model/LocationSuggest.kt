/*
 * Immutable data classes describe one location suggestion: a required address and taxi guide
 * status, plus optional place, gate, taxi guide, nearby entries, links, traffic regulations and a
 * large point of interest. They hold values only, with no behavior beyond what data classes
 * generate.
 */
package com.kakao.t.library.placesearch.data.model

data class LocationSuggest(
    val place: Place?,
    val address: Address,
    val overseas: Boolean?,
    val gate: Gate?,
    val taxi_guide: TaxiGuide?,
    val taxi_guide_status: TaxiGuideStatus,
    val around_yugos: List<AroundYugo>?,
    val link: Link?,
    val link_reverse: Link?,
    val traffic_regulations: List<TrafficRegulation>?,
    val large_poi: LargePoi?
) {
    /**
     * Only zone_no may be null; type and name are always set.
     */
    data class Address(
        val type: Type,
        val name: String,
        val zone_no: String?
    ) {
        enum class Type {
            ROAD,
            JIBUN,
            REGION
        }
    }

    data class AroundYugo(
        val yugo_id: String,
        val title: String,
        val desc: String,
        val links: List<Link>
    )

    /**
     * Unlike Point, a gate stores its position as lat and lng.
     */
    data class Gate(
        val type: Type,
        val lat: Double,
        val lng: Double
    ) {
        enum class Type {
            IN,
            OUT
        }
    }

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

    /**
     * When points is not supplied, it defaults to an empty list rather than null.
     */
    data class Link(
        val link_id: String,
        val road_code: Long,
        val points: List<Point> = emptyList()
    )

    data class Place(
        val id: String,
        val name: String
    )

    data class Point(
        val x: Double,
        val y: Double
    )

    data class TaxiGuide(
        val x: Double,
        val y: Double,
        val angle: Float,
        val virtual_link_flag: Boolean
    )

    /**
     * The taxi_guide_status field is non-nullable, so it is set even when taxi_guide is null; NULL
     * is one of its own constants.
     */
    enum class TaxiGuideStatus {
        NULL,
        OK,
        OVER_DISTANCE,
        SERVER_ERROR
    }

    /**
     * Points defaults to an empty list, as in Link.
     */
    data class TrafficRegulation(
        val link_id: String,
        val points: List<Point> = emptyList()
    )
}
