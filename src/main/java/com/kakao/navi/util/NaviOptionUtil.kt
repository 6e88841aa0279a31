package com.kakao.navi.util

import com.kakao.KakaoNaviSDK.RouteOptions

/**
 * The app's names of the guide options and vehicle classes, and the engine's numbers for them.
 */
object NaviOptionUtil {
    /** The engine's number of a guide option ("FAST", "FREE", ...); an unknown name is the fast route. */
    fun toNaviOption(guideOption: String): Int =
        (RouteOptions.RouteOption.entries.firstOrNull { it.name == guideOption } ?: RouteOptions.RouteOption.FAST).ordinal

    /** The vehicle classes in the engine's order: the index of one is its engine number. */
    fun getCallClassOptions(): List<String> = listOf("CLASS1", "CLASS2", "CLASS3", "CLASS4", "CLASS5", "CLASS6", "CLASS7")
}
