package app.electro2

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ElectroStationResp(
    @SerializedName("name") val name: String, //충전소 명칭
    @SerializedName("longi") val lng: Double, //경도
    @SerializedName("lati") val lat: Double, //위도
    @SerializedName("coord_system") val coord_system: String?, //좌표계
    @SerializedName("id") val id: Int, //등록 아이디
    @SerializedName("stat_id") val stat_id: String, //충전소 아이디
    @SerializedName("address") val address: String, //충전소 주소
    @SerializedName("use_time") val use_time: String?, //충전소 운영시간
    @SerializedName("busi_nm") val busi_nm: String, //운영기관
    @SerializedName("busi_id") val busi_id: String?, //운영기관 ID
    @SerializedName("limit_yn") val limit_yn: Boolean, //제한 여부
    @SerializedName("parking_free") val parking_free: Boolean, //주차비 무료 여부
    @SerializedName("parking_detail") val parking_detail: String?,
    @SerializedName("price_detail") val price_detail: String?, //요금
    @SerializedName("price_desc") val price_desc: String?, //요금 설명
    @SerializedName("location_detail") val location_detail: String?, //주차장 위치 정보
    @SerializedName("phone") val phone: String?, //충전소 번호
    @SerializedName("kakaonavi") val kakaonavi: Boolean, //카카오내비 연결 정보
    @SerializedName("bookmark") val bookmark: Bookmark?, //북마크
    @SerializedName("bookmark_category") val bookmark_category: String?, //북마크 카테고리
    @SerializedName("meta_chargers") val meta_chargers: List<MetaCharger>?, //충전기 상세 정보
    @SerializedName("charger_availables") val charger_availables: ChargerAvailable?, //충전기 상태 정보
    @SerializedName("station") val station: Station?, //스테이션 상세 정보

    @SerializedName("route") val route: Route?,
    @SerializedName("images") val images: List<String>?,
    @SerializedName("tpoint_multiple") val tpoint_multiple: Int?,
    @SerializedName("live") val live: Boolean?,
    @SerializedName("parking_lot_tags") val parking_lot_tags: List<String>?,
    @SerializedName("total_review_count") val total_review_count: Int?,
    @SerializedName("pin_tag") val pin_tag: String?
) {
    // chger_types, stat and stat_upd_dt are typed non-null but are not checked after parsing.
    data class MetaCharger( // 충전기 상세 정보
        @SerializedName("id") val id: Int, //구분 아이디
        @SerializedName("chger_id") val chger_id: String, // 충전기 아이디
        @SerializedName("power_type") val power_type: String?, // 충전기 타입
        @SerializedName("chger_types") val chger_types: List<String>, // 충전타입 리스트
        @SerializedName("stat") val stat: String, // 현재 상태
        @SerializedName("stat_upd_dt") val stat_upd_dt: String, // 상태 업데이트 날짜
        @SerializedName("masking_image_url") val masking_image_url: String?, // 충전기 이미지
        @SerializedName("output") val output: Int? // 출력
    )


    // rate_plan and rate_plans come from separate keys. Each may be null on its own.
    data class Station(
        @SerializedName("external_id") val external_id: String, // 외부 아이디
        @SerializedName("id") val id: Int, // 스테이션 아이디
        @SerializedName("name") val name: String, // 스테이션 명칭
        @SerializedName("items") val items: List<Item>?,
        @SerializedName("scheme") val scheme: String?,
        @SerializedName("detail_address") val detail_address: String?, // 상세 주소
        @SerializedName("jibun_address") val jibun_address: String?, // 지번 주소
        @SerializedName("lati") val lati: Double?, //위도
        @SerializedName("longi") val longi: Double?, //경도
        @SerializedName("hcode") val hcode: Int?,
        @SerializedName("road_address") val road_address: String?, // 도로명 주소
        @SerializedName("distance_from") val distance_from: String?, // 거리
        @SerializedName("rate_plan") val rate_plan: RatePlan?, // 요금
        @SerializedName("rate_plans") val rate_plans: List<RatePlan>?, // 요금
    ) {
        data class Item(
            @SerializedName("id") val id: Int, //구분 아이디
            @SerializedName("title") val title: String, //구분 명칭
            @SerializedName("price") val price: Int, //요금
            @SerializedName("description") val description: String //설명
        )

        data class RatePlan(
            @SerializedName("name") val name: String, // 요금제 이름
            @SerializedName("unit_price") val unit_price: String, // 단가
            @SerializedName("tpoint_default_ratio") val tpoint_default_ratio: Double,
            @SerializedName("tpoint_plus_ratio") val tpoint_plus_ratio: Double // 포인트
        )
    }

    // Bookmark and Route implement Serializable, but ElectroStationResp and its other nested types
    // do not. Java serialization of a containing object therefore fails on those types.
    data class Bookmark(
        @SerializedName("id") val id: Int, //구분 아이디
        @SerializedName("user_id") val user_id: Int //사용자 아이디
    ) : Serializable

    data class Route(
        @SerializedName("time") val time: Int,
        @SerializedName("distance") val distance: Int,
        @SerializedName("line") val line: List<String>
    ) : Serializable

    // The four statuses are typed non-null, but a missing key still leaves the field null at
    // runtime.
    data class ChargerAvailable(
        @SerializedName("rapid") val rapid: ChargerAvailableStatus, //급속
        @SerializedName("slow") val slow: ChargerAvailableStatus, //완속
        @SerializedName("super_charger") val super_charger: ChargerAvailableStatus, //슈퍼차저
        @SerializedName("destination_charger") val destination_charger: ChargerAvailableStatus //데스티네이션 차저
    ) {
        /**
         * A null ready or total means the key was absent, which is not the same as a count of 0.
         */
        data class ChargerAvailableStatus(
            @SerializedName("output") val output: Int?, // 출력
            @SerializedName("ready") val ready: Int?, // 준비
            @SerializedName("total") val total: Int? // 전체
        )
    }
}
