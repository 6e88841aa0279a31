/*
 * Stand-in for the car navigation SDK's engine (route search and turn-by-turn guidance, com.kakao.KakaoNaviSDK; no
 * registry serves it and its native engine is not in the tree). It keeps the searched route as state: the route
 * runs from the start through the waypoints to the goal, its points are the KATEC positions of these places,
 * its length the sum of the straight legs and its time that length at the speed of the chosen option.
 * Guidance draws nothing: it follows the device's position (the GPS fixes of the system's location service), placed
 * on the nearest point of the route, and tells the metres and time left, the next turn (where two legs meet: left or
 * right by their angle, or the goal) and the metres to it; it ends at the goal or when the navigation view closes it.
 * The SDK's own guidance view (UI.View.KNNavigationView), when one is on screen, is started on the route and told each
 * update through the engine stand-in's RouteGuidanceManager.
 */
package com.kakao.KakaoNaviSDK

import android.content.Context
import android.graphics.Point
import android.location.LocationListener
import android.location.LocationManager
import android.os.Handler
import android.os.Looper
import org.json.JSONArray
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.hypot

class KakaoNaviSdk private constructor() {

    lateinit var applicationContext: Context
        private set
    var rootPath: String? = null
    var hiPassMode = false
        private set
    var carType = RouteOptions.CarType.CLASS_1
        private set
    /** The route of the last search, null before one. */
    var route: Route? = null
        private set
    private var appKey: String? = null
    private var guideListener: NaviGuideListener? = null
    /** Where guidance stands now, null when not guiding. */
    var guidance: Guidance? = null
        private set
    /** The navigation view, told when [guidance] moves. */
    internal var guidanceObserver: (() -> Unit)? = null
    private val positionUpdates = LocationListener { fix -> moveTo(CoordConverter.WGS84ToKATEC(fix.longitude, fix.latitude)) }

    fun initialize(context: Context) {
        applicationContext = context.applicationContext
    }

    fun setWidgetEnable(enable: Boolean) {}

    /**
     * Checks the app key and answers through [completion], later on the main thread (as the engine's check
     * answers once its server has): an empty key is refused.
     */
    fun initializeWithAppKey(appKey: String?, serverOption: String?, useTestServer: Boolean, userKey: String?, completion: CompletionListener) {
        Handler(Looper.getMainLooper()).post {
            if (appKey.isNullOrEmpty()) {
                completion.Completion(SdkError("C101", "no app key"), null)
            } else {
                this.appKey = appKey
                completion.Completion(null, JSONArray())
            }
        }
    }

    fun setHiPassMode(hiPass: Boolean) {
        hiPassMode = hiPass
    }

    fun setCarType(type: RouteOptions.CarType) {
        carType = type
    }

    fun routeGuidanceWithStartPoi(
        start: NaviPoi, goal: NaviPoi, goalFlag: String?, option: RouteOptions.RouteOption, waypoints: ArrayList<NaviPoi>?,
        drKey: String?, transId: String?, avoidFerry: Boolean, listener: RouteGuidanceListener,
    ) {
        if (appKey == null) {
            listener.onRoute(SdkError("C102", "not initialized"), null, false, emptyArray())
            return
        }
        val places = listOf(start) + waypoints.orEmpty() + goal
        val points = places.map { Point(it.pos) }.toTypedArray()
        val meters = points.toList().zipWithNext { a, b -> hypot((b.x - a.x).toDouble(), (b.y - a.y).toDouble()) }.sum()
        if (meters < 1) {
            listener.onRoute(SdkError("R101", "start and goal are the same place"), null, false, emptyArray())
            return
        }
        val found = Route(goal.name, goalFlag, option, meters.toInt(), (meters / option.metersPerSecond).toInt(), points)
        route = found
        listener.onRoute(null, found, false, points)
    }

    /** Starts guidance along the last route for [listener] (a screen showing a navigation view), from its start. */
    fun navigationGuideStart(listener: NaviGuideListener) {
        val route = checkNotNull(route) { "no route to guide" }
        guideListener = listener
        // The SDK's guidance view on screen (if one is) starts its drive guidance from the route's start.
        (rf.NaviSdkContext.getInstance().mainNaviView as? com.kakao.KakaoNaviSDK.UI.View.KNNavigationView)?.let { view ->
            rf.NaviSdkContext.getInstance().getKNCommonRefer().naviProperty.start.pos = Point(route.points.first())
            // The host hears the guidance through [guideListener]; the view's listener only marks it as started.
            view.naviViewGuideStart(object : uf.NavigationListener {})
        }
        moveTo(route.points.first())
        try {
            (applicationContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
                .requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000L, 0f, positionUpdates, Looper.getMainLooper())
        } catch (e: SecurityException) {
            // No location permission: guidance stays at the start.
        }
    }

    /** Places [position] (KATEC) on the nearest point of the route and tells what lies ahead; near the goal it arrives. */
    private fun moveTo(position: Point) {
        val listener = guideListener ?: return
        val route = route ?: return
        val legs = route.points.toList().zipWithNext()
        // The nearest point of each leg, as (leg index, part of the leg behind, distance off the route).
        val (leg, part) = legs.mapIndexed { i, (a, b) ->
            val dx = (b.x - a.x).toDouble()
            val dy = (b.y - a.y).toDouble()
            val t = if (dx == 0.0 && dy == 0.0) 0.0
            else (((position.x - a.x) * dx + (position.y - a.y) * dy) / (dx * dx + dy * dy)).coerceIn(0.0, 1.0)
            Triple(i, t, hypot(a.x + t * dx - position.x, a.y + t * dy - position.y))
        }.minBy { it.third }
        val lengths = legs.map { (a, b) -> hypot((b.x - a.x).toDouble(), (b.y - a.y).toDouble()) }
        val toTurn = lengths[leg] * (1 - part)
        val remain = toTurn + lengths.drop(leg + 1).sum()
        val turn = if (leg == legs.lastIndex) Turn.GOAL else {
            val (a, b) = legs[leg]
            val (_, c) = legs[leg + 1]
            var angle = Math.toDegrees(atan2((c.y - b.y).toDouble(), (c.x - b.x).toDouble()) - atan2((b.y - a.y).toDouble(), (b.x - a.x).toDouble()))
            if (angle > 180) angle -= 360 else if (angle < -180) angle += 360
            if (abs(angle) < 20) Turn.STRAIGHT else if (angle > 0) Turn.LEFT else Turn.RIGHT
        }
        val now = Guidance(remain.toInt(), (remain / route.option.metersPerSecond).toInt(), turn, toTurn.toInt())
        guidance = now
        listener.getGuideInfo(GuideInfo(now.remainDistance, now.remainTime))
        listener.getNaviGuideMessage(now.message())
        i.f.a.b.b.RouteGuidanceManager.getInstance().sendGuideInfo(guideInfo(route, position, now))
        guidanceObserver?.invoke()
        if (remain < ARRIVAL_METERS) finishGuide(true)
    }

    /**
     * The update as the SDK's guidance view reads it: the position (on the route), the next turn (its type is
     * the [Turn]'s ordinal; none after the goal) and the metres to it, the goal and the metres and seconds left.
     */
    private fun guideInfo(route: Route, position: Point, now: Guidance) = zf.GuideInfo().apply {
        gpsData = bg.GpsData(Point(position))
        matchedGpsData = bg.GpsData(Point(position))
        mapMatchingSt = lib.navi.sdk.engine.model.MapMatchingStatus.Status.KNMapMatchingSt_Matched
        curRgType = now.nextTurn.ordinal
        curRgDist = now.turnDistance
        nextRgType = -1
        remainDist_primary = now.remainDistance
        remainTime_primary = now.remainTime
        goalName = route.goalName
    }

    /** Ends the running guidance: the listener hears the end (arrived or not) at the goal. */
    fun finishGuide(arrived: Boolean) {
        val listener = guideListener ?: return
        guideListener = null
        stopPositionUpdates()
        val goal = route?.points?.lastOrNull() ?: Point()
        listener.KakaoNaviSDKFinish(arrived, goal.x, goal.y, route?.option?.ordinal ?: 0)
    }

    fun isGuiding() = guideListener != null

    private fun stopPositionUpdates() {
        guidance = null
        if (::applicationContext.isInitialized) (applicationContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager).removeUpdates(positionUpdates)
    }

    fun freeKakaoNaviSDK() {
        guideListener = null
        stopPositionUpdates()
        route = null
        appKey = null
    }

    /** A searched route: its goal, length in metres, time in seconds and points (KATEC). */
    class Route(
        val goalName: String?, val goalFlag: String?, val option: RouteOptions.RouteOption,
        val distance: Int, val time: Int, val points: Array<Point>,
    )

    enum class Turn { LEFT, RIGHT, STRAIGHT, GOAL }

    /** Guidance from where the vehicle stands: metres and seconds to the goal, the next turn and the metres to it. */
    class Guidance(val remainDistance: Int, val remainTime: Int, val nextTurn: Turn, val turnDistance: Int) {
        fun message() = when (nextTurn) {
            Turn.GOAL -> "Goal in %d m"
            Turn.STRAIGHT -> "Straight on in %d m"
            Turn.LEFT -> "Turn left in %d m"
            Turn.RIGHT -> "Turn right in %d m"
        }.format(turnDistance)
    }

    companion object {
        /** Metres from the goal at which guidance ends as arrived. */
        private const val ARRIVAL_METERS = 30

        private val sdk by lazy { KakaoNaviSdk() }

        @JvmStatic
        fun getInstance() = sdk
    }
}

/** A place of a route: its name, position (KATEC), place id and route flag. */
class NaviPoi {
    var name: String? = null
    var pos: Point = Point()
    var poiId: String? = null
    var rpFlag: String? = null
}

class SdkError(val errorCode: String, val errorMsg: String)

fun interface CompletionListener {
    fun Completion(error: SdkError?, result: JSONArray?)
}

fun interface RouteGuidanceListener {
    fun onRoute(error: SdkError?, route: KakaoNaviSdk.Route?, includesFerry: Boolean, routePoints: Array<Point>)
}

/** The engine's route options and vehicle classes, by the index the app passes. */
object RouteOptions {
    enum class CarType {
        CLASS_1, CLASS_2, CLASS_3, CLASS_4, CLASS_5, CLASS_6, CLASS_7;

        companion object {
            @JvmStatic
            fun fromInt(value: Int) = entries.getOrElse(value) { CLASS_1 }
        }
    }

    /** Route options; the speed (m/s) at which each option's time is reckoned. */
    enum class RouteOption(val metersPerSecond: Double) {
        NONE(11.0), FAST(13.9), FREE(11.0), SHORT(9.7), EXPRESSWAY(16.7), EASY(11.0), GENERAL(11.0), BIKE(5.0);

        companion object {
            @JvmStatic
            fun fromInt(value: Int) = entries.getOrElse(value) { FAST }
        }
    }
}
