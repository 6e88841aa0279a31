/*
 * Bundles the multi fares with the route list read from navi_routes.
 */
package com.kakao.taxi.model

import com.google.gson.annotations.SerializedName

data class MultiRouteFare(
    @SerializedName("multi_fares")
    val multiFares: MultiFares,

    @SerializedName("navi_routes")
    val multiRoute: List<MultiRoute>
)
