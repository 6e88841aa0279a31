/*
 * Stand-in for the navigation SDK's guidance callbacks and their data (com.kakao.KakaoNaviSDK, not served): what a
 * screen showing the navigation view hears while guiding.
 */
package com.kakao.KakaoNaviSDK

import android.graphics.Point

interface NaviGuideListener {
    fun KakaoNaviSDKFinish(iArriaval: Boolean, destinationX: Int, destinationY: Int, naviRouteType: Int)
    fun changeRoute(regPosition: Array<out Point>?)
    fun getNaviGuideMessage(strMessage: String?)
    fun getGuideInfo(Info: GuideInfo?)
    fun resourceDiskFull()
    fun isAroundView(iSaroundView: Boolean)
    fun isDriveView(iSdriveView: Boolean)
    fun responseOilList(seq: java.util.ArrayList<OilInfo?>?)
    fun drivingResultVisible(resultVisible: Boolean)
}

/** The guidance state: metres and seconds left to the goal. */
class GuideInfo(val remainDistance: Int, val remainTime: Int)

/** A fuel station along the route. */
class OilInfo(val name: String, val price: Int)
