/*
 * Stand-in for the navigation SDK's guidance view (com.kakao.KakaoNaviSDK.UI.View.KNNavigationView). The SDK's own
 * view in src/main/java stays out of the build: it stands on the SDK's engine and resources, which no registry serves.
 * This one draws no map: it shows the guided route as text (goal, distance and time left, the next turn) as the
 * engine's guidance moves, and closes the guidance when the user leaves it.
 */
package com.kakao.KakaoNaviSDK.UI.View

import android.content.Context
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import com.kakao.KakaoNaviSDK.KakaoNaviSdk
import naviengine.internal.core.api.model.SdkError

class KNNavigationView(context: Context) : RelativeLayout(context) {

    /** The context the view was made with (the SDK's pieces read it as a field). */
    @JvmField
    val context: Context = context

    /**
     * The SDK's guidance components (map, around info, around menu). This stand-in draws none of
     * them, so it holds none until one is set.
     */
    @JvmField
    var components: KNNaviView? = null

    /** The route's text: "<goal> <km> km, <min> min" left (the whole route before guidance). */
    val routeText: TextView = TextView(context).also { addView(it) }

    /** The next turn and the metres to it, while guiding. */
    val turnText: TextView = TextView(context).also { addView(it) }

    private fun showRoute() {
        val sdk = KakaoNaviSdk.getInstance()
        val guidance = sdk.guidance
        routeText.text = sdk.route?.let {
            val distance = guidance?.remainDistance ?: it.distance
            val time = guidance?.remainTime ?: it.time
            "%s %.1f km, %d min".format(it.goalName.orEmpty(), distance / 1000.0, (time + 59) / 60)
        }.orEmpty()
        turnText.text = guidance?.message().orEmpty()
    }

    fun onStart() {
        KakaoNaviSdk.getInstance().guidanceObserver = ::showRoute
        showRoute()
    }

    fun onResume() = showRoute()
    fun onPause() {}

    fun onStop() {
        KakaoNaviSdk.getInstance().guidanceObserver = null
    }

    /** Leaving the view ends the guidance before the goal. */
    fun navigationViewBackPress() = naviForceClose()

    fun naviForceClose() = KakaoNaviSdk.getInstance().finishGuide(false)

    /** A route request failed: the error is shown and the guidance goes on as it was. */
    fun handleRouteError(error: SdkError) {
        Toast.makeText(context, "${error.errorMsg.orEmpty()} (${error.errorCode})", Toast.LENGTH_LONG).show()
    }

    /** Guidance was restarted toward a new goal: the route text is shown again. */
    fun onRouteRestarted() = showRoute()
}
