/*
 * Registers a navigation product with a host app and wraps the navigation SDK for route requests.
 * onCreate copies the host's APIs into companion-level fields and loads the dependency modules;
 * the intent builders, the name getter and the SDK calls all read those fields, so onCreate must
 * run before any of them. requestGuide converts WGS84 coordinates into SDK points, initializes the
 * SDK lazily through initKakaoNaviSDK, then emits the route's points or an error. The SDK handle
 * and its init flag live in the companion, shared by every caller, and releaseNaviSDK or a failed
 * initialization resets them.
 */
package com.kakao.navi

import android.content.Context
import android.content.Intent
import android.graphics.Point
import android.os.Handler
import android.os.Looper
import com.kakao.KakaoNaviSDK.CompletionListener
import com.kakao.KakaoNaviSDK.CoordConverter
import com.kakao.KakaoNaviSDK.KakaoNaviSdk
import com.kakao.KakaoNaviSDK.NaviPoi
import com.kakao.KakaoNaviSDK.RouteGuidanceListener
import com.kakao.KakaoNaviSDK.RouteOptions
import com.kakao.KakaoNaviSDK.SdkError
import com.kakao.navi.deeplink.NaviDeepLinkHandler
import com.kakao.navi.di.koin.NaviKoin
import com.kakao.navi.di.module.NaviModules
import com.kakao.navi.model.LocationItem
import com.kakao.navi.presentation.screen.main.MainActivity
import com.kakao.navi.presentation.screen.naviguideprepare.NaviGuidePrepareActivity
import com.kakao.navi.util.MainThreadPoster
import com.kakao.navi.util.NaviOptionUtil
import app.di3.ModuleRegistry
import app.util.runOnMainThread
import analytics2.AnalyticsAdapter
import app.displaycategory.DisplayCategory
import com.kakao.t.library.locationsearch.model.Coordinate
import com.kakao.t.plugin.VerticalPlugin
import app.api5.ApiProvider
import app.api6.VerticalPopupNavigator
import app.api6.AppNavigator
import com.kakao.t.library.user.domain.repository.UserRepository
import app.koin.KoinManager
import jalveza.ChallengeProvider
import app.api7.AppApiProvider
import app.api7.PluginFeatures
import com.kakao.taxi.R
import app.command.Command
import app.command.CommandProvider
import app.deeplink4.DeepLinkHandler
import payment4.PaymentProviders
import io.reactivex.Completable
import io.reactivex.Single
import org.json.JSONArray

class NaviPlugin : VerticalPlugin, PluginFeatures, CommandProvider {
    /**
     * Assigned only in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var bizApi: ChallengeProvider
    lateinit var categoryApi: VerticalPopupNavigator
    /**
     * Resolved from Koin on first access; initKakaoNaviSDK reads it to get the user id passed to
     * the SDK.
     */
    val userApi: UserRepository by lazy { KoinManager.getKoin().get() }

    fun getTitle(): String {
        // name reads applicationContext, so it fails if called before onCreate.
        return name
    }

    fun hasHistory() = true

    private val productCode = PRODUCT_CODE
    /**
     * The id stays the same fixed code, while name comes from a localized string resource.
     */
    override val id get() = productCode

    override val name get() = applicationContext.getString(R.string.base_product_navi)

    fun shouldRunExclusively() = true

    override fun onActiveCall(callId: String, category: DisplayCategory?) {
    }

    /**
     * Delegates with category -1 and no car; the overload it calls ignores selectedCarId anyway.
     */
    override fun getCreateCallActivityIntent(): Intent? = getCreateCallActivityIntent(-1, null)

    override fun getCreateCallActivityIntent(categoryId: Int, selectedCarId: String?): Intent? {
        return MainActivity.getIntent(applicationContext, null, categoryId, false)
    }

    /**
     * Builds the same MainActivity intent as the regular call path, differing only in the final
     * flag, which is true here.
     */
    override fun getCreateBizCallActivityIntent(categoryId: Int): Intent {
        return MainActivity.getIntent(applicationContext, null, categoryId, true)
    }

    override fun deepLinkHandler(): DeepLinkHandler {
        return naviDeepLinkHandler
    }

    override fun onCreate(context: ApiProvider) {
        // The host must supply an AppApiProvider, or this cast throws ClassCastException.
        pluginContext = context as AppApiProvider
        applicationContext = context.applicationContext
        navigationApi = context.navigationApi
        bizApi = context.bizApi
        categoryApi = context.categoryApi
        NaviKoin.modules(listOf(ModuleRegistry.consumerModule, NaviModules.getPluginModules(pluginContext), NaviModules.presenterModule, NaviModules.dataModule))
        instance = this
    }

    fun onTaskRemoved() {
        // Goes through the companion's instance, which onCreate sets, rather than this.
        instance.releaseNaviSDK()
    }

    override val commands = listOf<Command>(
            ItemAddedLiveDataObserver(),
            NaviCommand()
    )

    override suspend fun getLastPaymentMethodForDebtCollect(): String? = null

    override suspend fun updateLastPaymentMethod(paymentMethod: PaymentProviders.PaymentMethod2) {}

    fun startNavigationActivity(
            destLatitude: Double, destLongitude: Double,
            placeName: String?
    ) {
        val locationItem = LocationItem(
                destLatitude, destLongitude, null, LocationItem.Type.PLACE, placeName)
        // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the application
        // context, not from an activity.
        applicationContext.startActivity(NaviGuidePrepareActivity.newIntentWithLocation(
                applicationContext,
                locationItem)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    fun requestGuide(
            start: Coordinate, end: LocationItem,
            waypoint: LocationItem? = null,
            guideOption: String = DEFAULT_GUIDE_OPTION,
            hipass: Boolean, carClass: String, drKey: String? = null, transId: String? = null
    ): Single<Array<Point>> {
        // The car class is mapped to its position in NaviOptionUtil.getCallClassOptions(); a class
        // missing from that list gives index -1.
        return requestGuide(start, end, waypoint,
                NaviOptionUtil.toNaviOption(guideOption),
                hipass, NaviOptionUtil.getCallClassOptions().indexOf(carClass), drKey, transId)
    }

    fun requestGuide(
            start: Coordinate, end: LocationItem, waypoint: LocationItem? = null,
            option: Int = 1, hipass: Boolean, carClassIndex: Int, drKey: String? = null, transId: String? = null
    ): Single<Array<Point>> {
        // Stays null when there is no waypoint; otherwise it is a one-element list.
        val waypoints: ArrayList<NaviPoi>? = waypoint?.let {
            arrayListOf(toNaviPoi(it))
        }
        // andThen subscribes to the route request only after initialization completes, so an init
        // error reaches the Single without any route call.
        return initKakaoNaviSDK().andThen(
                Single.create<Array<Point>> { emitter ->
                    naviSdk?.setHiPassMode(hipass)
                    naviSdk?.setCarType(RouteOptions.CarType.fromInt(carClassIndex))
                    // For the end flag, an empty string becomes END_POI_RP_FLAG_DEST, while a null
                    // flag is passed on as null.
                    naviSdk?.routeGuidanceWithStartPoi(
                            toNaviStartPoi(start), toNaviPoi(end),
                            if (end.flag?.isEmpty() == true) END_POI_RP_FLAG_DEST
                            else end.flag,
                            RouteOptions.RouteOption.fromInt(option), waypoints, drKey, transId, false,
                            RouteGuidanceListener { sdkError, _, includesFerry, routePoints ->
                                if (includesFerry)
                                    emitter.onError(RouteIncludesFerryException(routePoints))
                                else if (sdkError != null)
                                    emitter.onError(SDKException(sdkError))
                                else emitter.onSuccess(routePoints)
                            })
                }
        )
    }

    private fun toNaviPoi(locationItem: LocationItem): NaviPoi {
        return NaviPoi().apply {
            name = locationItem.name
            // The conversion takes longitude before latitude; the casts throw if either value is
            // not a Double.
            pos = CoordConverter.WGS84ToKATEC(locationItem.longitude as Double, locationItem.latitude as Double)
            // When placeId is null, poiId keeps the NaviPoi default.
            locationItem.placeId?.let {
                poiId = it
            }
            // isNullOrEmpty treats null and "" the same, unlike the end-flag check in
            // requestGuide.
            rpFlag = if (locationItem.flag.isNullOrEmpty()) {
                END_POI_RP_FLAG_DEST
            } else {
                locationItem.flag
            }
        }
    }

    private fun toNaviStartPoi(locationItem: Coordinate): NaviPoi {
        return NaviPoi().apply {
            // The start point carries only a position and the start flag, with no name or poiId.
            pos = CoordConverter.WGS84ToKATEC(locationItem.longitude, locationItem.latitude)
            rpFlag = START_POI_RP_FLAG
        }
    }

    companion object {
        const val KEY_CATEGORY_ID = "category_id"

        const val PRODUCT_NAME = "내비"
        const val PRODUCT_CODE = "NAVI"

        const val DEFAULT_GUIDE_OPTION = "FAST" // 길찾기 별도 안내 설정이 없을경우에 적용되는 안내방법. (빠른길로 시작)

        private val END_POI_RP_FLAG_DEST = "G"
        private val START_POI_RP_FLAG = "G"

        /**
         * These lateinit fields are filled by onCreate and are shared by every plugin instance.
         */
        lateinit var pluginContext: AppApiProvider
        lateinit var navigationApi: AppNavigator

        /**
         * Null before the first initialization and again after release or a failed init.
         */
        private var naviSdk: KakaoNaviSdk? = null
        lateinit var instance: NaviPlugin
        lateinit var applicationContext: Context
        var naviInitTime = 0L

        // Every change of the init state also records when it happened
        var sdkInitialized = false
            /**
             * Only code in NaviPlugin can set this, and every assignment, even of the same value,
             * restamps naviInitTime.
             */
            private set(value) {
                field = value
                naviInitTime = System.currentTimeMillis()
            }

        /**
         * Created on first use and bound to the main looper.
         */
        val handler: Handler by lazy { Handler(Looper.getMainLooper()) }

        val naviDeepLinkHandler = NaviDeepLinkHandler()

        val analytics: AnalyticsAdapter by lazy {
            // Needs NaviKoin's modules, which onCreate loads.
            NaviKoin.koinInstance.koin.get<AnalyticsAdapter>()
        }

        const val NAVI_ONGOING_NOTI_CHANNEL_ID = "GUIDE"

        const val NAVI_ONGOING_NOTI_ID = 0x01
    }

    fun initKakaoNaviSDK(): Completable {
        // The fast path needs both the flag and the handle; if either is missing, initialization
        // runs again.
        if (sdkInitialized && naviSdk != null) {
            return Completable.complete()
        }

        // Nothing runs until subscription, and each subscription while uninitialized repeats the
        // setup.
        return Completable.create { emitter ->
            val sdk = KakaoNaviSdk.getInstance()
            try {
                sdk.initialize(applicationContext)
                sdk.rootPath = sdk.applicationContext.filesDir.absolutePath + "/GuideEngine"
                sdk.setWidgetEnable(false)
                // blockingGet blocks the subscribing thread until the user is fetched; a fetch
                // failure is thrown into the catch and emitted as an error.
                sdk.initializeWithAppKey(applicationContext.getString(R.string.knsdsk_apikey), null, false, userApi.fetchUser(false).blockingGet().id, object : CompletionListener {
                    override fun Completion(error: SdkError?, array: JSONArray?) {
                        if (error != null) {
                            emitter.onError(SDKException(error))
                        } else {
                            // The flag is set only from the SDK's success callback.
                            sdkInitialized = true
                            emitter.onComplete()
                        }
                    }
                })
            } catch (t: Throwable) {
                emitter.onError(t)
            }

            naviSdk = sdk
        }.doOnError {
            // Clearing both values on any error makes the next initKakaoNaviSDK call start over.
            sdkInitialized = false
            naviSdk = null
        }
    }

    fun releaseNaviSDK() {
        // The SDK teardown runs on the main thread, while the notification cancel below runs right
        // away on the calling thread.
        runOnMainThread {
            sdkInitialized = false
            // The release task is posted before freeKakaoNaviSDK is called on the handle.
            MainThreadPoster.post(NaviSdkReleaseTask())
            naviSdk?.freeKakaoNaviSDK()
            naviSdk = null
        }

        // Removes the ongoing notification identified by NAVI_ONGOING_NOTI_ID.
        pluginContext.notificationApi.cancel(NAVI_ONGOING_NOTI_ID)
    }
}
