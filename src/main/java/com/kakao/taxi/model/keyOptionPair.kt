/*
 * Holds one route option, mapped by Gson from JSON route_option.
 */
package com.kakao.taxi.model

import com.google.gson.annotations.SerializedName

data class keyOptionPair(@SerializedName("route_option")val routeOption : String)
