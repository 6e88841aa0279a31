/*
 * Stand-in for the car navigation SDK client (com.kakao.sdk.navi, not served by the registry).
 * The install check asks the package manager whether the navigation app is installed, as the SDK
 * does; navigateIntent builds the view intent that hands the route request to that app.
 */
package com.kakao.sdk.navi

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.kakao.sdk.navi.model.Location
import com.kakao.sdk.navi.model.NaviOption

class NaviClient private constructor() {

    fun isKakaoNaviInstalled(context: Context): Boolean =
        context.packageManager.getLaunchIntentForPackage(NAVI_PACKAGE) != null

    fun navigateIntent(destination: Location, option: NaviOption, viaList: List<Location>): Intent {
        val uri = Uri.Builder().scheme("kakaonavi-sdk").authority("navigate")
            .appendQueryParameter("name", destination.name)
            .appendQueryParameter("x", destination.x)
            .appendQueryParameter("y", destination.y)
        option.coordType?.let { uri.appendQueryParameter("coord_type", it.name.lowercase()) }
        option.vehicleType?.let { uri.appendQueryParameter("vehicle_type", (it.ordinal + 1).toString()) }
        option.rpOption?.let { uri.appendQueryParameter("rpoption", it.name.lowercase()) }
        option.routeInfo?.let { uri.appendQueryParameter("route_info", it.toString()) }
        viaList.forEach { uri.appendQueryParameter("via", "${it.name},${it.x},${it.y}") }
        return Intent(Intent.ACTION_VIEW, uri.build()).setPackage(NAVI_PACKAGE)
    }

    companion object {
        private const val NAVI_PACKAGE = "com.locnall.KimGiSa"

        val instance: NaviClient by lazy { NaviClient() }
    }
}
