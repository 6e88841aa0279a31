/*
 * Pairs a route's path data with its list of key-option pairs.
 */
package com.kakao.taxi.model

import com.google.gson.annotations.SerializedName

data class MultiRoute(
    @SerializedName("pathdata")
    val pathData: PathData,

    @SerializedName("key_option_pair")
    val keyOptionPair: List<keyOptionPair>
)
