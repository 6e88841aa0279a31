package app.electro7

import com.google.gson.annotations.SerializedName

/**
 * Gson builds this through reflection and skips Kotlin's null checks, so non-null fields such as
 * parkingPriceInfo and operatingInfos can still hold null when their key is missing. Missing
 * Boolean keys read as false.
 */
data class ParkingResp (
    // 주차장 id
    @SerializedName("parking_lot_id")
    val parkingLotId : Long?,

    // 혜택 주차장 리스트
    @SerializedName("free_parking_infos")
    val freeParkingInfos : List<FreeParkingInfo>?,


    // 요금 정보
    @SerializedName("field")
    val parkingPriceInfo : List<PriceInfo>,

    // 영업 정보
    @SerializedName("time_tables")
    val operatingInfos : List<ParkingLotOperatingInfo>,

    // 주차장 사진
    @SerializedName("photos")
    val photoes : List<String>?,

    // 태그 목록
    @SerializedName("tags")
    val tags : List<String>?,

    // 패스 혜택 문구
    @SerializedName("parking_pass_benefit")
    val parkingPathBenefit : String?,

    // 자동 사용 가능 여부
    @SerializedName("usable_auto")
    val usableAuto : Boolean,

    // 길안내 혜택 메시지
    @SerializedName("navi_route_benefit_message")
    val benefitMessage : String?,

    // 길안내 혜택 사용 여부
    @SerializedName("usage_navi_route_benefit")
    val usageNaviBenefit : Boolean?,

    // 출구 형태
    @SerializedName("exit_type")
    val exitType : Int?,

    // 월정기 요금
    @SerializedName("monthly_price")
    val monthlyPrice : Int?,

    // 혼잡도 노출 여부
    @SerializedName("show_occupancy")
    val showOccupancy : Boolean,

    // 예측 정보 노출 여부
    @SerializedName("show_predict_info")
    val showPredictInfo : Boolean,

    // 자동 차감 여부
    @SerializedName("is_auto_deduction")
    val isAutoDeDuction : Boolean?
) {
    /**
     * Every field is nullable, so price display must handle each value being absent. The unit_time
     * and basic_duration values are minutes.
     */
    data class PriceInfo(
        // 추가 금액
        @SerializedName("price")
        val extraPrice: Int?,

        // 추가 주차 분
        @SerializedName("unit_time")
        val extraUnitTime: Int?,

        // 기본 금액
        @SerializedName("basic_price")
        val basicPrice: Int?,

        // 기본 주차 분
        @SerializedName("basic_duration")
        val basicUnitTime : Int?,

        // 월정기 금액
        @SerializedName("monthly_price")
        val monthlyPrice : Int?,

        // 최대 금액
        @SerializedName("max_price")
        val maxPrice : Int?,

        // 최대 금액 타입
        @SerializedName("max_price_type")
        val maxPriceType : String?,

        // 영업일 설명 레이블
        @SerializedName("display_name")
        val displayDays : String?
    )

    /**
     * dayType is declared non-null, but Gson does not enforce it. The times stay raw strings,
     * unparsed here.
     */
    data class ParkingLotOperatingInfo(
        // 평일 비평일 같은지 확인
        @SerializedName("equal_nor")
        val isEqualsWeekday : Boolean,

        // 종료 시각
        @SerializedName("time_to")
        val timeTo : String?,

        // 시작 시각
        @SerializedName("time_from")
        val timeFrom : String?,

        // 영업일 구분
        @SerializedName("day_type")
        val dayType : String
    )

    /**
     * Only the SerializedName strings must match the JSON keys. Properties such as confirmId can
     * be renamed freely, but changing a key string leaves that field unset.
     */
    data class FreeParkingInfo(
        // 확인 코드
        @SerializedName("cid")
        val confirmId : String,

        // 사진 url
        @SerializedName("image")
        val imageUrl : String?,

        // 조건 문구
        @SerializedName("condition")
        val condition : String,

        // 혜택 종류
        @SerializedName("free_type")
        val freeType : Int,

        // 주차장 명
        @SerializedName("place_name")
        val placeName : String,

        // 주차 요율
        @SerializedName("parking_rate")
        val parkingRate : Long?,

        // 주차 시간
        @SerializedName("parking_time")
        val parkingTime : Int?,

        // 주차 금액
        @SerializedName("parking_price")
        val parkingPrice : Int?,

        // 대표 여부
        @SerializedName("representative")
        val representative : Boolean
    )
}
