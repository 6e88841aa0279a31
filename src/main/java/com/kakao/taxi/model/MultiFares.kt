package com.kakao.taxi.model

import com.google.gson.annotations.SerializedName

/**
 * 예상요금 정보. 일반, 고속도로 등 경로별로 묶여 있다.
 */
data class MultiFares(
        /** 추천경로 예상요금 */
        @SerializedName("RECOMMEND1") val recommend: MultiFaresDetail? = null,
        /** 자유경로 예상요금 */
        @SerializedName("FREEWAY") val freeWay: MultiFaresDetail? = null,
        /** 고속경로 예상요금 */
        @SerializedName("HIGHWAY") val highWay: MultiFaresDetail? = null,
        /** 최단경로 예상요금 */
        @SerializedName("SHORTEST_DIST") val shortestDist: MultiFaresDetail? = null,
        /** 와이드모드 예상요금 */
        @SerializedName( "WIDE") val wide: MultiFaresDetail? = null
)
