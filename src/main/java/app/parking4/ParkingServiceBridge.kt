/*
 * Implements the composite module's delegate for the parking feature, turning its requests into
 * calls on this app's screens, repositories and fetchers. Navigation requests are handed to
 * ParkingManager, CompositeFacade.start or CompositePageRouter. Data requests invoke Koin-injected
 * fetchers and convert their Result2 outcomes into Kotlin Result values through mapper extensions.
 * Analytics from the composite side flows through compositeTracker into the injected
 * AnalyticsAdapter: a page view resumes a screen and a usage event pauses it. Every injected
 * dependency is resolved lazily on first access, so each must be registered in Koin before the
 * method that uses it runs.
 */
package app.parking4

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import analytics2.AnalyticsAdapter
import analytics2.AnalyticsEvent
import analytics2.logTiara
import analytics2.ScreenType
import app.api6.NotificationPresenter
import app.composite.CompositeFacade
import app.electro.model.BookmarkCategory
import app.identity.IntentFactory
import app.links.Notification2
import app.parking.mapper.toNavi
import app.parking.mapper.toParking
import app.parking3.ParkingManager
import app.parkingticket.ParkingTicketPeriod
import app.purchase.Destination
import app.purchase.VerticalPushNotificationInfo
import app.result.Result2
import app.runtime.AppRuntime
import app.runtime.KoinProvider
import app.garrivex.InOutLogsFetcher
import app.garrivex.ParkingLotDetailFetcher
import app.garrivex.PassUserInfoUseCase
import app.servicehistory.ServiceHistory
import app.servicehistory.ServiceHistoryRepository
import app.tracking.AnalyticsTracker
import app.vertical.VerticalFavorite
import app.vertical.VerticalPlaceInfo
import app.vertical3.Vertical2
import app.vertical3.VerticalCode
import event.BookingRefreshEvent
import com.kakao.parking.bridge.ParkingBridgeActivity
import com.kakao.sdk.navi.NaviClient
import com.brisavik.navi.vertical.parking.presentation.ui.register.bridge.ParkingPassRegisterBridgeActivity
import events.EventBus
import geo.Wgs84Coordinate
import androidx.activity.result.ActivityResultLauncher
import nav.destination.NavDestination
import org.koin.core.component.inject
import parking2.CompositeInOutLog
import parking2.CompositeParkingLotDetail
import parking2.CompositeParkingPathUserInfo
import parking2.CompositeParkingTicketAfterEnteringItem
import presentation.di.CompositePageRouter
import retrofit2.Retrofit
import timber.log.Timber
import java.time.ZonedDateTime

class ParkingServiceBridge : KoinProvider, CompositeFacade.CompositeDelegate {
    /**
     * Supplies the delegate's retrofit property from the Koin graph, so the composite side
     * receives whatever Retrofit instance the host registered.
     */
    override val retrofit: Retrofit by inject()
    private val notificationPresenter: NotificationPresenter by inject()
    private val userInfoService: PassUserInfoUseCase by inject()
    private val serviceHistoryRepository: ServiceHistoryRepository by inject()
    /**
     * The fetchers are called like functions through their invoke operator, and each returns a
     * Result2 that the get methods below unwrap.
     */
    private val parkingLogService: InOutLogsFetcher by inject()
    private val parkingLotDetailService: ParkingLotDetailFetcher by inject()

    /**
     * The tracker is an anonymous object with its own lazily injected adapter. Its inject() call
     * resolves through the enclosing bridge, which is the Koin component in scope.
     */
    override val compositeTracker: AnalyticsTracker = object : AnalyticsTracker {
        private val analyticsAdapter: AnalyticsAdapter by inject()

        // Only ERROR goes to Timber.e. Every other level is logged at debug.
        override fun log(logLevel: AnalyticsTracker.LogLevel, msg: String) {
            when (logLevel) {
                AnalyticsTracker.LogLevel.ERROR -> Timber.e(msg)
                else -> Timber.d(msg)
            }
        }

        override fun reportIssue(e: Exception) {
        }

        override fun trackPageView(
            page: String,
            actionName: String,
            pageMeta: Map<String, Any?>?,
            eventMeta: Map<String, Any?>?,
            customProps: Map<String, String>,
            locationProps: Map<String, Any?>,
            section: String,
        ) {
            // Page metadata is flattened to strings because resumeScreen takes a String map. A
            // null map becomes empty, and each value is converted with toString(). For example,
            // {"a" to 1, "b" to null} becomes {"a" to "1", "b" to "null"}.
            analyticsAdapter.resumeScreen(
                screenName = page,
                type = ScreenType.TIARA,
                customProperties = customProps,
                pageMeta = pageMeta?.entries?.associate { it.key to it.value.toString() }.orEmpty(),
                sectionName = section
            )
        }

        override fun trackClickEvent(
            page: String,
            actionName: String,
            clickLayer1: String,
            clickLayer2: String?,
            clickLayer3: String?,
            clickCopy: String?,
            eventMeta: Map<String, Any?>?,
            section: String,
            customProps: Map<String, String>,
        ) {
            // Click events become a NewTiaraEvent. The page name travels as customPageName, and
            // eventMeta is flattened to strings the same way as page metadata, with a null map
            // giving an empty map.
            analyticsAdapter.logTiara(
                AnalyticsEvent.NewTiaraEvent(
                    actionName = actionName,
                    customProps = customProps,
                    eventMetas = eventMeta?.entries?.associate { it.key to it.value.toString() }.orEmpty(),
                    customPageName = page,
                    sectionName = section
                )
            )
        }

        override fun trackUsageEvent(
            page: String,
            duration: String,
            scrollPercent: String?,
            scrollHeight: String?,
            scrollTop: String?,
            scrollInnerHeight: String?,
            scrollBottom: String?,
            section: String,
            props: Map<String, String>
        ) {
            // Ends the screen that trackPageView resumed. Duration, scroll values and props are
            // not forwarded.
            analyticsAdapter.pauseScreen(
                screenName = page,
                type = ScreenType.TIARA
            )
        }
    }

    /**
     * мҰҗкІЁм°ҫкё°
     */
    override suspend fun registerFavorite(placeInfo: VerticalPlaceInfo): Boolean {
        return false
    }

    override suspend fun getFavorite(placeInfo: VerticalPlaceInfo): VerticalFavorite? {
        return null
    }

    override suspend fun saveBookmarkStation(id: Int): Result<Unit> {
        return Result.failure(Exception())
    }

    override suspend fun deleteBookmarkStation(id: Int, bookmarkCategory: BookmarkCategory): Result<Unit> {
        return Result.failure(Exception())
    }

    override fun launchBookmark(
        context: Context,
        launcher: ActivityResultLauncher<Intent>,
        placeInfo: VerticalPlaceInfo,
        favorite: VerticalFavorite?
    ) {

    }

    /**
     * мөңк·ј кІҖмғүм–ҙ м ҖмһҘ
     *
     * @param stationId лҢҖн‘ң мҠӨн…Ңмқҙм…ҳ ID
     * @param name кІҖмғү нӮӨмӣҢл“ң
     * @param address мЈјмҶҢ
     */
    override fun saveRecentSearchElectroStation(stationId: Int, name: String, address: String) {

    }

    /**
     * л„ӨмқҙнӢ°лёҢ нҖө лҢҖл¶ҲлІ• нҷ”л©ҙмңјлЎң мқҙлҸҷ
     *
     * @param context м»Ён…ҚмҠӨнҠё
     */
    override fun showQRScreen(context: Context) {

    }

    /**
     * л„ӨмқҙнӢ°лёҢ AI VALET нҷҲ нҷ”л©ҙмңјлЎң мқҙлҸҷ
     *
     * @param context м»Ён…ҚмҠӨнҠё
     */
    override fun moveToValetMainScreen(context: Context) {
    }

    /**
     * л„ӨмқҙнӢ°лёҢ м „кё°м°Ё нҷҲ нҷ”л©ҙмңјлЎң мқҙлҸҷ
     *
     * @param context м»Ён…ҚмҠӨнҠё
     */
    override fun moveToElectroMainScreen(context: Context) {
    }

    /**
     * л„ӨмқҙнӢ°лёҢ л§Ҳмқҙм№ҙ мЈјм°Ё кІ°м ң мҷ„лЈҢ нҷ”л©ҙмңјлЎң мқҙлҸҷ
     *
     * @param context м»Ён…ҚмҠӨнҠё
     * @param item мЈјм°Ён–үмң„
     */
    override fun moveToParkingTicketAfterEnteringScreen(context: Context, item: CompositeParkingTicketAfterEnteringItem) {
        // The composite item is converted by toParking() into the parking module's model before
        // ParkingManager opens the page.
        ParkingManager.moveParkingTicketAfterEnteringPage(context, item.toParking())
    }

    override suspend fun moveToParkingMainScreen(
        context: Context,
        lat: Double?,
        lng: Double?,
        keyword: String?,
        type: ParkingTicketPeriod?,
        date: String?,
        parkingLotId: String?,
        placeId: String?,
        cId: String?
    ) {
        // A coordinate is built only when both values are present. With lat = 37.5 and lng = null
        // the coordinate is null, and neither value reaches the parking home.
        val coordinate = if (lat != null && lng != null) Wgs84Coordinate(lat, lng) else null
        ParkingManager.startParkingHomeDirectly(context, coordinate, keyword, type, date, parkingLotId, placeId, cId)
        // After the parking home starts, the caller is finished only when it is an
        // AppCompatActivity. Any other Context, such as an application context or a plain
        // Activity, stays open.
        if (context is AppCompatActivity) {
            context.finish()
        }
    }

    /**
     * л„ӨмқҙнӢ°лёҢ poi мғҒм„ё нҷ”л©ҙмңјлЎң мқҙлҸҷ
     *
     * @param verticalId лІ„нӢ°м»¬ мғҒм„ё ID
     * @param placeType poi мғҒм„ё нғҖмһ…
     * @param packageId нҢЁнӮӨм§Җ ID
     * @param fromPage NavDestination
     */
    override fun moveToPoiDetail(
        context: Context,
        verticalId: String,
        placeType: Vertical2,
        packageId: String?,
        fromPage: NavDestination,
        reportDistance: Int?
    ) {
        // Packs the identifiers and the originating page into a PoiDetail destination and lets
        // CompositeFacade start it.
        CompositeFacade.start(context, Destination.PoiDetail(verticalId, placeType, packageId, fromPage))
    }

    /**
     * л„ӨмқҙнӢ°лёҢ мқҙмҡ©к¶Ң мғҒм„ё нҷ”л©ҙмңјлЎң мқҙлҸҷ
     *
     * @param productId мқҙмҡ©к¶Ң ID
     */
    override fun moveToProductDetail(context: Context, productId: String, verticalCode: String, ref: String?) {
        // The product id, vertical code and optional referer are passed through unchanged inside a
        // ProductDetail destination.
        CompositeFacade.start(context, Destination.ProductDetail(
            productId = productId,
            verticalCode = verticalCode,
            ref = ref
        ))
    }

    override fun moveToProductRequest(
        context: Context,
        lat: Double,
        lng: Double,
        address: String?,
        poiId: String?,
        poiName: String?,
        onResult: ((Boolean) -> Unit)?,
        fromPage: NavDestination?
    ) {
        // The raw lat/lng pair is wrapped as a Wgs84Coordinate. The optional onResult callback
        // travels inside the destination, so whichever screen handles ProductRequest can report
        // back to the caller.
        CompositeFacade.start(context, Destination.ProductRequest(
            wgs84 = Wgs84Coordinate(lat, lng),
            address = address,
            poiId = poiId,
            poiName = poiName,
            onResult = onResult,
            fromPage = fromPage
        ))
    }

    /**
     * л„ӨмқҙнӢ°лёҢ м„ңл№„мҠӨнһҲмҠӨнҶ лҰ¬ м ҖмһҘ
     *
     * @param id мҳҲм•Ҫ ID
     */
    override suspend fun saveServiceHistory(id: String, productCode: String, message1: String, message2: String, url: String) {
        try {
            // Each entry is stamped to expire three days after the current time in the system
            // default zone. For example, an entry saved at 10:00 on day 1 carries 10:00 on day 4.
            val serviceHistory = ServiceHistory(id, productCode, message1, message2, url, ZonedDateTime.now().plusDays(3))
            serviceHistoryRepository.add(serviceHistory)
        } catch (e: Exception) {
            // Any exception from building or adding the entry is printed and swallowed. The method
            // returns normally whether or not the history was stored.
            e.printStackTrace()
        }
    }

    /**
     * л„ӨмқҙнӢ°лёҢ мҳҲм•Ҫ мғҒм„ё нҷ”л©ҙмңјлЎң мқҙлҸҷ
     *
     * @param context м•ЎнӢ°л№„нӢ°
     * @param verticalCode мҳҲм•Ҫ лІ„нӢ°м»¬ мҪ”л“ң
     * @param bookingId мҳҲм•Ҫ ID
     * @param ref Referer
     */
    override fun moveToBookingScreen(
        context: Context,
        verticalCode: VerticalCode,
        bookingId: String,
        ref: String?,
        isPageFinishNoAction: Boolean
    ) {
        // The vertical code enters the destination as its enum name string. This screen opens
        // through CompositePageRouter, not CompositeFacade.
        val booking = Destination.Booking(verticalCode.name, bookingId, ref)
        CompositePageRouter.startCompositePage(context, booking)
    }

    /**
     * л„ӨмқҙнӢ°лёҢ л…ёнӢ°н”јмјҖмқҙм…ҳ л°ңмҶЎ
     *
     * @param context м•ЎнӢ°л№„нӢ°
     * @param notiInfo PushNotificationInfo
     */
    override fun showPushNotification(context: Context, notiInfo: VerticalPushNotificationInfo) {
        // A null notiInfo.id becomes notification id 0. Tapping the notification opens
        // ParkingBridgeActivity with the raw payload string.
        notificationPresenter.show(
            notification = Notification2(
                id = notiInfo.id?.toInt() ?: 0,
                message = notiInfo.message,
                intents = listOf(
                    ParkingBridgeActivity.createPushIntent(context, notiInfo.payloadString)
                )
            ),
            channel = notiInfo.targetChannel.toNotificationChannel()
        )
    }

    /**
     * л„ӨмқҙнӢ°лёҢ нҷҲ мҲҳлҸҷ нғӯ нҷ”л©ҙмңјлЎң мқҙлҸҷ
     *
     * @param context м•ЎнӢ°л№„нӢ°
     */
    override suspend fun showParkingHomeWithPassBottomSheet(context: Context) {
        // Delegates entirely to ParkingManager, which opens the parking home with the pass bottom
        // sheet.
        ParkingManager.startParkingHomeWithPassBottomSheet(context)
    }

    /**
     * л„ӨмқҙнӢ°лёҢ нҷҲ мҲҳлҸҷ нғӯ мЈјм°Ёк¶Ң нҷ”л©ҙмңјлЎң мқҙлҸҷ
     *
     * @param context м•ЎнӢ°л№„нӢ°
     */
    override fun showParkingPassRegisterActivity(
        context: Context,
        katecX: Int,
        katecY: Int,
        address: String?,
        cid: String?,
        name: String
    ) {
        // The cid and name are wrapped in a PoiDetail FromPage, so the register page knows it was
        // reached from a place detail. The name is also passed on its own as the place name.
        ParkingManager.moveParkingPassRegisterPage(
            context = context,
            katecX = katecX,
            katecY = katecY,
            address = address,
            name = name,
            fromPage = ParkingPassRegisterBridgeActivity.Companion.FromPage.PoiDetail(cid, name)
        )
    }

    override fun refreshToBookingScreen(verticalCode: VerticalCode, bookingId: String) {
        // The refresh is posted on the EventBus rather than sent to a screen directly, so the
        // bridge holds no reference to the booking UI. Only subscribers of BookingRefreshEvent act
        // on it.
        EventBus.post(BookingRefreshEvent(verticalCode, bookingId))
    }

    override suspend fun getParkingInOutLog(parkingLotId: Int, y: Int): Result<List<CompositeInOutLog>> {
        // The when expression covers Success and Error. On Success every element is mapped with
        // toParking(). On Error the fetcher's throwable becomes the Result failure unchanged.
        return when (val result = parkingLogService(parkingLotId, y)) {
            is Result2.Success -> {
                Result.success(result.result.map { it.toParking() })
            }

            is Result2.Error -> {
                Result.failure(result.throwable)
            }
        }
    }

    override suspend fun getParkingPathUserInfos(): Result<List<CompositeParkingPathUserInfo>> {
        // Same unwrapping as the in/out log call, but each user-info element is mapped with
        // toNavi() into the composite type.
        return when (val result = userInfoService()) {
            is Result2.Success -> {
                Result.success(result.result.map { it.toNavi() })
            }

            is Result2.Error -> {
                Result.failure(result.throwable)
            }
        }
    }

    override suspend fun getParkingLotDetail(
        parkingLotId: Long,
        searchType: String,
        enterTime: String,
        fromPage: NavDestination?
    ): Result<CompositeParkingLotDetail> {
        // The originating page becomes a ref name through toRefName(). When fromPage is null, null
        // is sent instead. The single detail object is mapped with toParking().
        return when (val result = parkingLotDetailService.invoke(parkingLotId, searchType, enterTime, fromPage?.toRefName())) {
            is Result2.Success -> {
                Result.success(result.result.toParking())
            }

            is Result2.Error -> {
                Result.failure(result.throwable)
            }
        }
    }

    /**
     * л„ӨмқҙнӢ°лёҢ м•ұмқҙлҸҷ poi мғҒм„ё нҷ”л©ҙмңјлЎң мқҙлҸҷ
     *
     * @param placeId poi id
     */
    override fun moveToNaviPoiDetail(context: Context, placeId: String) {
        // The try block covers both the install check and startActivity. Any exception from either
        // one falls through to the store intent in the catch block.
        try {
            // м•ұмқҙлҸҷ м„Өм№ҳ м—¬л¶Җ нҷ•мқё
            val shareState = if (AppRuntime.delegate.app.isTestServer) {
                context.packageManager.getLaunchIntentForPackage("com.locnall.KimGiSa.sandbox") != null
            } else {
                NaviClient.instance.isKakaoNaviInstalled(context)
            }
            val intent = if (shareState) {
                // The placeId is inserted into the JSON carried in the data query parameter,
                // alongside a fixed page of poi_detail and place type PARKING.
                val naviSchemeUrl = "kakaonavi://parking?data={\"page\":\"poi_detail\",\"placeId\":\"$placeId\",\"placeType\":\"PARKING\"}"
                Intent(Intent.ACTION_VIEW, Uri.parse(naviSchemeUrl))
            } else {
                // When the app is not detected, the store page always opens for the non-sandbox
                // package, even on a test server.
                IntentFactory.playStore(context, "com.locnall.KimGiSa")
            }
            context.startActivity(intent)
        } catch (e: Exception) {
            // л°ұм—…: м•ұмқҙлҸҷ м„Өм№ҳлҗҳм§Җ м•Ҡм•ҳмқ„ л•Ң л§Ҳмј“ мқҙлҸҷ
            context.startActivity(IntentFactory.playStore(context, "com.locnall.KimGiSa"))
        }
    }
}
