/*
 * Acts as the single entry point through which the host app reaches the parking feature. The host
 * first calls initialize to install a ParkingDelegate and register the parking map marker
 * providers. Data calls go to services that are looked up lazily from the Koin root scope, and
 * their Result2 outcomes are turned into Kotlin Result values, empty lists or navigation
 * fallbacks. Screen changes, deep links, push messages and analytics events are passed on to
 * ParkingNavigator, the deep link and push handlers, and ParkingAnalyticsLogger. Any method that
 * reads delegate must run after initialize, because the lateinit property throws until it is
 * assigned.
 */
package app.parking3

import app.ext2.toDate

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import app.deeplink2.ParkingDeepLinkHandler2
import app.destination.Destination
import app.lorbeto.toKatec
import app.lorbeto.toWgs84
import org.koin.core.module.Module
import app.map.binding.ParkingLabelStyleProvider
import app.map.binding.ParkingMarkerBitmapProvider
import app.kakaomap3.MapStateHolder
import app.parking.analytics.ParkingAnalyticsLogger
import app.parking.di.parkingModules
import app.parking.model.ParkingType
import app.parking.ui.CompositePoiDetail
import app.parking10.NearGarriVexItem
import app.parkingticket.ParkingTicketPeriod
import app.resource.DateUtils.toDate
import app.result.Result2
import app.runtime.AppRuntime
import app.garrivex.ParkingLotDetailFetcher
import app.garrivex.ParkingLotInfoSource
import app.garrivex.PassUserInfoUseCase
import app.garrivex.GarriVexService
import java.time.ZonedDateTime
import app.tracking.AnalyticsTracker
import app.vertical.car.VerticalCarInfo
import app.vertical.car.VerticalSelectedCarInfo
import app.vertical3.Vertical2
import com.brisavik.navi.vertical.parking.domain.exception.ParkingException
import com.brisavik.navi.vertical.parking.presentation.ui.register.bridge.ParkingPassRegisterBridgeActivity
import geo.IntPoint
import geo.Wgs84Coordinate
import androidx.activity.result.ActivityResultLauncher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import nav.destination.NavDestination
import parking.ParkingTicketAfterEnteringItem
import parking.CompositePackageOptions
import parking.launcher.ParkingNavigator
import parking.notification.VerticalPushNotificationInfo
import parking.push.PushMessageHandler
import parking5.ParkingIndoorPush
import parking7.CallInfo
import parking7.ParkingLotDetail
import parking7.ParkingLotInfo
import parking7.Unpaid
import product.detail2.CompositeProductDetail
import retrofit2.Retrofit
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

object ParkingManager {

    /**
     * Callbacks that the host app implements so the parking module can track events, reach the
     * shared Retrofit instance, load booking and product data, and open host screens; initialize
     * stores the one instance in use.
     */
    interface ParkingDelegate {
        val parkingContextTracker: AnalyticsTracker
        val retrofit: Retrofit

        fun getUnPaidScreenIntent(context: Context, unpaidId: Long? = null): Intent
        fun getUnPaidScreenResultLauncher(
            activity: AppCompatActivity,
            callback: (isCompleted: Boolean) -> Unit
        ): ActivityResultLauncher<Intent>

        suspend fun getInUsedCall(): List<CallInfo>
        suspend fun getPackageOptions(packageId: String, verticalCode: String): CompositePackageOptions?
        suspend fun getPoiDetail(placeId: String, placeType: String): CompositePoiDetail?
        suspend fun getProductDetail(packageId: String, verticalCode: String): CompositeProductDetail?
        suspend fun getUnPaid(): Unpaid?
        fun isShowingBookingScreen(targetBookingId: String): Boolean
        fun moveCarownerScreen()
        fun moveIndoorScreen(context: Context, indoorResponse: ParkingIndoorPush)
        fun moveToParkingHomeScreenWithProducts(context: Context, latitude: Double?, longitude: Double?)
        fun moveToPoiDetail(context: Context, verticalId: String)
        fun moveToPurchase(packageId: String, inOutLogId: String? = null, carId: Long? = null, fromParkingTicketAfterEntering: Boolean = false)
        fun navigateToCompositeBookingScreen(context: Context, bookingId: String, ref: String? = null)
        fun navigateToCompositePoiDetail(context: Context, parkingLotId: String, packageId: String?, isFromDeepLink: Boolean, ref: String? = null)
        fun navigateToCompositeProductDetail(context: Context, packageId: String, verticalCode: String, ref: String?)
        fun navigateToCompositeProductRequest(context: Context, lat: Double, lng: Double, address: String, poiId: String?, poiName: String?, onResult: (isBookingAfterCall: Boolean) -> Unit)
        fun refreshActiveCalls()
        fun refreshBookingScreen(bookingId: String)
        fun showCarOwnerWebView(context: Context, url: String, title: String? = null)
        fun showDiscountParkingLotsWebView(context: Context)
        fun showPushNotification(context: Context, notiInfo: VerticalPushNotificationInfo)
    }

    /**
     * A SupervisorJob keeps a failed child coroutine from cancelling the scope, so one failed pass
     * lookup in moveParkingPassPage does not stop later launches.
     */
    private val scopeJob: Job = SupervisorJob()
    val coroutineScope: CoroutineScope = CoroutineScope(Dispatchers.IO + scopeJob)

    /**
     * Each service is resolved from the Koin root scope on first access and then cached, so Koin
     * must already hold koinModule's definitions before any method below touches these services.
     */
    private val passListSource: PassUserInfoUseCase by lazy {
        AppRuntime.koinInstance.scopeRegistry.rootScope.get()
    }

    private val garriVexSource: GarriVexService by lazy {
        AppRuntime.koinInstance.scopeRegistry.rootScope.get()
    }
    private val parkingLotDetailSource: ParkingLotDetailFetcher by lazy {
        AppRuntime.koinInstance.scopeRegistry.rootScope.get()
    }
    private val parkingLotInfoSource: ParkingLotInfoSource by lazy {
        AppRuntime.koinInstance.scopeRegistry.rootScope.get()
    }

    /**
     * Only initialize can assign this, because the setter is private; any read before that throws
     * UninitializedPropertyAccessException.
     */
    @Suppress("WeakerAccess")
    lateinit var delegate: ParkingDelegate
        private set

    /**
     * Exposes parkingModules so the host can include them when it starts Koin; the lazy service
     * lookups above depend on those definitions.
     */
    val koinModule: List<Module>
        get() = parkingModules

    const val verticalCode = "PARKING"

    const val parkingFare = "PARKING_FARE"
    const val parkingFareWhenGarriVexRegular = "PARKING_PASS_SUBSCRIPTION"
    const val parkingFareWhenGarriVexSingle = "PARKING_PASS_FARE"
    const val deepLinkHost = "parking"

    /**
     * The flag lives in this singleton, so once set it stays set for the rest of the process.
     */
    var noMoreFrontPopupUntilAppDestroyed = false

    /**
     * A failed fetch becomes null through getOrNull, so both a failure and an empty agreement list
     * make this return true.
     */
    private suspend fun isAgreementRequired(): Boolean {
        return AppRuntime.delegate.agreement
            .fetchUserAgreement(ParkingType.PARKING)
            .getOrNull()
            .isNullOrEmpty()
    }

    private suspend fun showAgreementPopup(context: Context): Boolean {
        // Success resumes with true; failure and cancel resume with false. The isActive check
        // keeps a late callback from resuming a continuation that was already cancelled.
        return suspendCancellableCoroutine { continuation ->
            val action: (Boolean) -> Unit = { agreed ->
                if (continuation.isActive) {
                    continuation.resume(agreed)
                }
            }

            // A context that is not an AppCompatActivity is passed on as a null activity instead
            // of causing an error.
            val activity = context as? AppCompatActivity
            AppRuntime.delegate.agreement.showAgreementPopup(
                activity = activity,
                type = ParkingType.PARKING,
                onSucceed = { action(true) },
                onFailed = { action(false) },
                onCancel = { action(false) }
            )
        }
    }

    /**
     * 주차 이용 서비스 약관 동의 처리
     */
    suspend fun fetchUserAgreement(context: Context): Boolean {
        // When isAgreementRequired is true, which includes a failed fetch, the method returns true
        // without showing anything; otherwise it suspends until the popup resolves and returns its
        // result.
        return if (isAgreementRequired()) {
            true
        } else {
            showAgreementPopup(context)
        }
    }

    /**
     * Each call adds another label style provider and bitmap provider to the shared MapStateHolder
     * lists, and the bitmap provider keeps the given context.
     */
    fun initialize(context: Context, delegate: ParkingDelegate) {
        this.delegate = delegate
        MapStateHolder.mapMarkerConfigList.add(ParkingLabelStyleProvider())
        MapStateHolder.bitmapGeneratorList.add(ParkingMarkerBitmapProvider(context))
    }

    suspend fun processDeepLink(context: Context, data: String?) {
        ParkingDeepLinkHandler2.processDeepLink(context, data)
    }

    fun processPushMessage(context: Context, payload: String, isTConnection: Boolean) =
        PushMessageHandler.processPushMessage(context, payload, isTConnection)

    fun actionClickNotification(context: Context, payload: String) {
        PushMessageHandler.actionClickNotification(context, payload)
    }

    suspend fun getParkingLotDetail(
        cid: String,
        searchType: ParkingTicketPeriod = ParkingTicketPeriod.ALL,
        fromPage: NavDestination?,
        canBuy: Boolean,
        afterEntering: Boolean,
        enterTime: String?,
    ): Result<ParkingLotDetail> {
        // The cid is resolved to a numeric parkingLotId through the host's POI detail for place
        // type Poi2; a null at any step of this chain (no POI, no vertical info, no parking info
        // or no lot id) produces ParkingLotNotFoundException.
        return delegate.getPoiDetail(cid, Vertical2.Poi2.name)?.verticalInfo?.parking?.parkingLotId?.let { parkingLotId ->
            getParkingLotDetail(
                parkingLotId = parkingLotId,
                searchType = searchType.paramName,
                enterTime = enterTime ?: SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.KOREA).apply {
                    // The pattern ends in a literal 'Z', so the formatter's zone must be UTC;
                    // without this line the device's local time would be printed under a UTC
                    // marker.
                    timeZone = TimeZone.getTimeZone("UTC")
                }.format(ZonedDateTime.now().toDate()),
                fromPage = fromPage,
                canBuy = canBuy,
                afterEntering = afterEntering
            )
        } ?: Result.failure(ParkingException.ParkingLotNotFoundException)
    }

    /**
     * An error is turned into an empty list, so callers cannot tell a failed request apart from an
     * area with no results.
     */
    suspend fun getAroundGarriVex(pos: Wgs84Coordinate): List<NearGarriVexItem> {
        return when (val result = garriVexSource.getAroundGarriVex(pos)) {
            is Result2.Success -> result.result
            is Result2.Error -> emptyList()
        }
    }

    suspend fun getCarList(): List<VerticalCarInfo>? =
        AppRuntime.delegate.carInfo.getCarInfoList()

    suspend fun getSelectedCar(): VerticalSelectedCarInfo? =
        AppRuntime.delegate.carInfo.getSelectedCarInfo()

    suspend fun getParkingLotInfoList(
        centerLat: Double,
        centerLng: Double,
        type: ParkingTicketPeriod,
        enterTime: String?,
        publicService: Boolean?,
        visitDiscountSupported: Boolean?,
        warnMechanical: Boolean?,
        onsite: Boolean?,
        fromPage: NavDestination?
    ): Result<List<ParkingLotInfo>> {

        // The center is projected to KATEC so the box can be built in grid units. Subtracting from
        // x and adding to y gives the north-west corner, and the opposite offsets give the
        // south-east corner. Both corners are then converted back to WGS84 to be used as bounds.
        val katec = Wgs84Coordinate(centerLat, centerLng).toKatec()

        // Search area: 1000 KATEC units around the center in each direction
        val leftTopWgs = IntPoint(katec.x - 1000, katec.y + 1000).toWgs84()
        val rightBottomWgs = IntPoint(katec.x + 1000, katec.y - 1000).toWgs84()

        // When enterTime is null it defaults to the current UTC time in the same format as
        // getParkingLotDetail. Result2.Success and Result2.Error map directly to Result.success
        // and Result.failure.
        return when (val result = parkingLotInfoSource.invoke(
            centerLat,
            centerLng,
            leftTopWgs.latitude,
            leftTopWgs.longitude,
            rightBottomWgs.latitude,
            rightBottomWgs.longitude,
            type.paramName,
            false,
            enterTime ?: SimpleDateFormat(
                "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                Locale.KOREA
            ).apply {
                timeZone = TimeZone.getTimeZone("UTC")
            }.format(ZonedDateTime.now().toDate()),
            publicService,
            visitDiscountSupported,
            warnMechanical,
            onsite,
            fromPage?.toRefName()
        )) {
            is Result2.Success -> Result.success(result.result)
            is Result2.Error -> Result.failure(result.throwable)
        }
    }

    suspend fun startParkingHomeDirectly(
        context: Context,
        wgs84: Wgs84Coordinate? = null,
        keyword: String? = null,
        type: ParkingTicketPeriod? = null,
        date: String? = null,
        parkingLotId: String? = null,
        placeId: String? = null,
        cId: String? = null
    ) {
        // A keyword search happens only when no coordinate is given and the keyword is non-empty;
        // in every other case, including both values being null, a location search is built and
        // any keyword is passed along with it.
        val destination = if (wgs84 == null && !keyword.isNullOrEmpty()) {
            Destination.SearchByKeyword.from(keyword, type, date, parkingLotId, placeId, cId)
        } else {
            Destination.SearchByLocation.from(wgs84, keyword, type, date, parkingLotId, placeId, cId)
        }
        ParkingNavigator.startParkingPage(context, null, destination)
    }

    suspend fun startParkingHomeFromT(context: Context) {
        val destination = Destination.SearchByLocation.from()
        ParkingNavigator.startParkingPage(context, null, destination)
    }

    suspend fun startParkingHomeWithPassBottomSheet(context: Context) {
        val destination = Destination.ParkingPassBottomSheet(null)
        ParkingNavigator.startParkingPage(context, null, destination)
    }

    suspend fun processCatalog(context: Context) {
        // The choice depends on how many calls are in use: with none, the parking page opens on
        // CarOwnerDestination; with exactly one, that call's id opens its booking; with two or
        // more, the host's car owner screen is shown.
        val calls = delegate.getInUsedCall()
        when {
            calls.isEmpty() -> {
                ParkingNavigator.startParkingPage(
                    context,
                    null,
                    null,
                    NavDestination.CarOwnerDestination
                )
            }

            // The call's id is passed on as the bookingId for processInUseCall.
            calls.count() == 1 -> processInUseCall(context, calls.first().id)
            else -> delegate.moveCarownerScreen()
        }
    }

    suspend fun processInUseCall(context: Context, bookingId: String) {
        ParkingNavigator.startParkingPage(context, bookingId)
    }

    fun moveParkingPassRegisterPage(
        context: Context,
        katecX: Int,
        katecY: Int,
        name: String,
        address: String?,
        fromPage: ParkingPassRegisterBridgeActivity.Companion.FromPage
    ) {
        ParkingNavigator.goToPassRegisterBridgePage(context, katecX, katecY, name, address, fromPage)
    }

    fun moveParkingPassPage(context: Context, carId: Int?, passId: Int?, cardKey: String?) {
        // Without a passId, the register page opens right away from home; with one, the pass list
        // must first be fetched to find the matching pass.
        if (passId != null) {
            // The lookup runs on the IO-backed coroutineScope, so this method returns at once and
            // navigation happens after the fetch, on that dispatcher.
            coroutineScope.launch {
                when (val result = passListSource()) {
                    is Result2.Success ->
                        result.result.find { it.id == passId }
                            ?.let {
                                // A pass whose id equals passId opens the manage page; no match or
                                // a failed fetch falls back to the register page from home.
                                ParkingNavigator.goToPassRegisterPageForManage(context, it)
                            } ?: run {
                            ParkingNavigator.goToPassRegisterPageFromHome(context)
                        }

                    is Result2.Error ->
                        ParkingNavigator.goToPassRegisterPageFromHome(context)
                }
            }
        } else {
            ParkingNavigator.goToPassRegisterPageFromHome(context)
        }
    }

    fun moveParkingGarriVexListPage(context: Context) {
        ParkingNavigator.goToGarriVexListPage(context)
    }

    fun moveParkingGarriVexManagePage(context: Context) {
        ParkingNavigator.goToGarriVexManagePage(context)
    }

    fun moveParkingGarriVexPurchasePage(
        context: Context,
        packageId: String,
        verticalCode: String,
        fromPage: NavDestination?,
    ) {
        ParkingNavigator.goToGarriVexPurchasePage(
            context,
            packageId,
            verticalCode,
            fromPage
        )
    }

    fun moveParkingTicketAfterEnteringPage(
        context: Context,
        item: ParkingTicketAfterEnteringItem
    ) {
        ParkingNavigator.goToTicketAfterEnteringPage(context, item)
    }

    suspend fun getParkingLotDetail(
        parkingLotId: Long,
        searchType: String,
        enterTime: String,
        fromPage: NavDestination?,
        canBuy: Boolean,
        afterEntering: Boolean,
    ): Result<ParkingLotDetail> {
        // The fetched detail is then narrowed by the flags. canBuy is checked before
        // afterEntering, so when both are true the canBuy rules apply.
        return when (val result = parkingLotDetailSource.invoke(
            parkingLotId = parkingLotId,
            searchType = searchType,
            enterTime = enterTime,
            from = fromPage?.toRefName()
        )) {
            is Result2.Success -> {
                val parkingLotDetail = result.result
                when {
                    // Buying needs a lot that supports after-entering purchase and at least one
                    // product marked for it; each failure returns an exception that carries the
                    // unfiltered detail.
                    canBuy -> {
                        if (!parkingLotDetail.afterEntering) {
                            Result.failure(ParkingException.NotSupportAfterEntering(parkingLotDetail))
                        } else {
                            // Only products whose flag is exactly true are kept; for three
                            // products flagged true, null and false, one remains.
                            val newProductList = parkingLotDetail.products.filter {
                                it.canBuyAfterEntering == true
                            }
                            when {
                                newProductList.isEmpty() -> Result.failure(
                                    ParkingException.CanNotBuyProductException(
                                        parkingLotDetail
                                    )
                                )

                                else -> Result.success(parkingLotDetail.copy(products = newProductList))
                            }
                        }
                    }
                    // When only afterEntering is set, the lot's after-entering support is checked
                    // and the returned copy has no products.
                    afterEntering -> {
                        if (!parkingLotDetail.afterEntering) {
                            Result.failure(ParkingException.NotSupportAfterEntering(parkingLotDetail))
                        } else {
                            Result.success(parkingLotDetail.copy(products = emptyList()))
                        }
                    }
                    else -> Result.success(parkingLotDetail)
                }
            }

            is Result2.Error -> Result.failure(result.throwable)
        }
    }

    /**
     * These four methods pass their arguments straight to ParkingAnalyticsLogger for the product
     * request success popups.
     */
    fun sendClickProductRequestSuccessAnotherGarriVexPopup(nearGarriVexItem: NearGarriVexItem) {
        ParkingAnalyticsLogger.sendClickProductRequestSuccessAnotherGarriVexPopup(
            nearGarriVexItem
        )
    }

    fun sendCloseProductRequestSuccessPopup() {
        ParkingAnalyticsLogger.sendCloseProductRequestSuccessPopup()
    }

    fun sendShowProductRequestSuccessAnotherGarriVexPopup(nearGarriVexItems: List<NearGarriVexItem>) {
        ParkingAnalyticsLogger.sendShowProductRequestSuccessAnotherGarriVexPopup(
            nearGarriVexItems
        )
    }

    fun sendShowProductRequestSuccessPopup() {
        ParkingAnalyticsLogger.sendShowProductRequestSuccessPopup()
    }
}
