package com.kakao.taxi.model

import com.google.gson.annotations.SerializedName

/**
 * 경로 표출 응답 데이터
 * response data of pass guide routing
 */
data class ResultType(
        @SerializedName("trans_id")
        val transId: String,
        @SerializedName("key_option_pair")
        val keyOptionPair: List<com.kakao.taxi.model.keyOptionPair>,
        @SerializedName("pathdata")
        val pathData: com.kakao.taxi.model.PathData
) {

    /**
     * [keyOptionPair] 응답에 대해 4가지 type이 존재하며 아래 4가지를 가르킨다.
     */
    enum class KeyOptionPairType {
        /**
         * Declaration order fixes ordinal() and values() order; inserting or reordering constants
         * shifts both.
         */
        INIT,
        RECOMMEND1,
        FREEWAY,
        SHORTEST_DIST
    }
}
