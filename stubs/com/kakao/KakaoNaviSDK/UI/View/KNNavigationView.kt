/*
 * Stand-in for the navigation SDK's guidance view (com.kakao.KakaoNaviSDK.UI.View.KNNavigationView). The SDK's own
 * view in src/main/java stays out of the build: it stands on the SDK's engine and resources, which no registry serves.
 * This one draws no map: it shows the guided route as text (goal, distance and time left) and closes the guidance
 * when the user leaves it.
 */
package com.kakao.KakaoNaviSDK.UI.View

import android.content.Context
import android.widget.RelativeLayout
import android.widget.TextView
import com.kakao.KakaoNaviSDK.KakaoNaviSdk

class KNNavigationView(context: Context) : RelativeLayout(context) {

    /** The route's text: "<goal> <km> km, <min> min". */
    val routeText: TextView = TextView(context).also { addView(it) }

    private fun showRoute() {
        val route = KakaoNaviSdk.getInstance().route
        routeText.text = route?.let { "%s %.1f km, %d min".format(it.goalName.orEmpty(), it.distance / 1000.0, (it.time + 59) / 60) }.orEmpty()
    }

    fun onStart() = showRoute()
    fun onResume() = showRoute()
    fun onPause() {}
    fun onStop() {}

    /** Leaving the view ends the guidance before the goal. */
    fun navigationViewBackPress() = naviForceClose()

    fun naviForceClose() = KakaoNaviSdk.getInstance().finishGuide(false)
}
