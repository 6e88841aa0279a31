/*
 * Gson model that maps the favorite_sentences JSON field to a list of strings.
 */
package com.kakao.japantaxi.data.model

import com.google.gson.annotations.SerializedName

data class CommonAttrsData(
        @SerializedName("favorite_sentences") val favoriteSentences: List<String>
)
