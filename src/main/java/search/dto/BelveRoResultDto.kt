package search.dto

import com.google.gson.annotations.SerializedName

/**
 * 통합검색 응답 결과 DTO
 */
data class BelveRoResultDto(
    /**
     * 교통 타입
     */
    @SerializedName("traffic_type")
    val trafficType: String,

    /**
     * 택시 검색 결과
     */
    @SerializedName("TAXI")
    val taxiList: List<SearchResultTaxiDto>?,

    /**
     * 렌트카 검색 결과
     */
    @SerializedName("RENTCAR")
    val rentcar: SearchResultRentcarDto?,

    /**
     * 길찾기 검색 결과
     */
    @SerializedName("NAVI")
    val navi: SearchResultNaviDto?,

    /**
     * 기사 검색 결과
     */
    @SerializedName("DRIVER_V2")
    val driverList: List<SearchResultDriverDto>?,

    /**
     * 대중교통 검색 결과
     */
    @SerializedName("PUBLIC_TRANSPORT")
    val publicTransportList: List<SearchResultPublicTransportDto>?,

    /**
     * 주차 검색 결과
     */
    @SerializedName("PARKING")
    val parking: SearchResultParkingDto?,

    /**
     * 셔틀 검색 결과
     */
    @SerializedName("SHUTTLE")
    val shuttle: SearchResultShuttleDto?,

    /**
     * 바이크 검색 결과
     */
    @SerializedName("BIKE")
    val bike: SearchResultBikeDto?,

    /**
     * 퀵서비스 검색 결과
     */
    @SerializedName("QUICK")
    val quick: SearchResultQuickDto?,

    /**
     * 킥보드 검색 결과
     */
    @SerializedName("KICKBOARD")
    val kickboard: SearchResultBikeDto?,

    /**
     * 전기차 충전 검색 결과
     */
    @SerializedName("CAR_ELECTRO")
    val evCharging: SearchResultEVChargingDto?,

    /**
     * 카셰어링 검색 결과
     */
    @SerializedName("CAR_SHARING")
    val carSharing: SearchResultCarSharingDto?,

    /**
     * 공공교통 검색 결과
     */
    @SerializedName("PUBLIC_TRAFFIC")
    val publicTraffic: SearchResultPublicTrafficDto?,

    /**
     * 레저 검색 결과
     */
    @SerializedName("LEISURE")
    val leisure: SearchResultLeisureDto?,

    /**
     * 출발지, 목적지 hCode DTO 목록
     */
    @SerializedName("HCODES")
    val originDestinationHCodes: List<LocationHCodesDto>,
)
