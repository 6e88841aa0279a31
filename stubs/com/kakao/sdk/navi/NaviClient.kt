/*
 * Stand-in for the car navigation SDK client (com.kakao.sdk.navi, not served by the registry).
 * Only the install check is offered: it asks the package manager whether the navigation app is
 * installed, as the SDK does.
 */
package com.kakao.sdk.navi

import android.content.Context

class NaviClient private constructor() {

    fun isKakaoNaviInstalled(context: Context): Boolean =
        context.packageManager.getLaunchIntentForPackage(NAVI_PACKAGE) != null

    companion object {
        private const val NAVI_PACKAGE = "com.locnall.KimGiSa"

        val instance: NaviClient by lazy { NaviClient() }
    }
}
