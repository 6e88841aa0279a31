package com.kakao.navi.deeplink

import android.content.Intent
import android.os.Parcelable
import app.deeplink4.DeepLinkHandler
import app.links.DeepLink
import com.kakao.navi.NaviPlugin
import com.kakao.navi.model.LocationItem
import com.kakao.navi.presentation.screen.main.MainActivity
import kotlinx.parcelize.Parcelize

/**
 * Opens the navigation home for `navi` (and `biznavi`, the business mode) links. A destination in the query
 * (`dest_lat`/`dest_lng` or `dest_id`, with `dest_name`) becomes the route the home sets up at once.
 */
class NaviDeepLinkHandler : DeepLinkHandler {

    override fun canHandle(deepLink: DeepLink): Boolean = deepLink.host == "navi" || deepLink.host == "biznavi"

    override fun handle(deepLink: DeepLink): Array<Intent> {
        val query = deepLink.query
        val latitude = query["dest_lat"]?.toDoubleOrNull()
        val longitude = query["dest_lng"]?.toDoubleOrNull()
        val placeId = query["dest_id"]
        val route = if ((latitude != null && longitude != null) || placeId != null) {
            Route(
                LocationItem(latitude, longitude, placeId, LocationItem.Type.PLACE, query["dest_name"]),
                query["hipass"]?.toBoolean() ?: false,
                query["guide_option"] ?: NaviPlugin.DEFAULT_GUIDE_OPTION,
            )
        } else null
        return arrayOf(MainActivity.getIntent(NaviPlugin.applicationContext, route, null, deepLink.host == "biznavi"))
    }

    /** A destination handed to the navigation home, with its hi-pass and guide options. */
    @Parcelize
    data class Route(val endLocation: LocationItem, val useHipass: Boolean, val guideOption: String) : Parcelable
}
