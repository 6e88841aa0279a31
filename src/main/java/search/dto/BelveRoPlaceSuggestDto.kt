package search.dto

import com.google.gson.annotations.SerializedName

/**
 * 통합검색 장소 'suggest' 응답 DTO
 */
data class BelveRoPlaceSuggestDto(

    /**
     * 아이템 별 고유 ID
     */
    @SerializedName("uniqueId")
    val uniqueId: String,

    /**
     * 경도
     */
    @SerializedName("x")
    val lng: String,

    /**
     * 위도
     */
    @SerializedName("y")
    val lat: String,

    /**
     * 장소명
     */
    @SerializedName("name")
    val name: String,

    /**
     * 지역명
     */
    @SerializedName("region")
    val region: String,

    /**
     * 카테고리
     */
    @SerializedName("category")
    val category: String,

    /**
     * 소요 시간
     */
    @SerializedName("time")
    val time: Int,

    /**
     * 거리
     */
    @SerializedName("distance")
    val distance: Int,
)
