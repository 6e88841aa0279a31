package search.dto

import com.google.gson.annotations.SerializedName

/**
 * 통합검색 장소 'suggest' 결과 응답 DTO
 */
data class BelveRoPlaceSuggestResultDto(

    /**
     * 통합 검색 장소 'suggest' 검색 결과 DTO 목록
     */
    @SerializedName("placeSuggestList")
    val suggestList: List<BelveRoPlaceSuggestDto>,

    /**
     * 통합검색 장소 'suggest' 사용자 정보 DTO
     */
    @SerializedName("suggestUserInfo")
    val userInfo: BelveRoUserInfoDto?,
)
