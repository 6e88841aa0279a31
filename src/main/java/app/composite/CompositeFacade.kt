/*
 * Provides one singleton entry point through which the app opens composite booking pages, handles
 * push payloads and deep links, and fetches product, POI and package-option data. Host-side
 * actions go through a CompositeDelegate. Because the property is lateinit, initialize must run
 * before anything reads delegate, or the read throws UninitializedPropertyAccessException. The
 * three fetch methods get their use cases lazily from the Koin instance on first use. They unwrap
 * Result2, returning the value on Success and rethrowing the carried throwable on Error.
 * Background work such as clearing local data runs in a shared IO scope.
 */
package app.composite

import android.content.Context
import android.content.Intent
import app.agreement2.FetchCompositeProductDetailUseCase
import app.agreement2.FetchPackageOptionsUseCase
import app.agreement2.PoiDetailLoader
import app.composite.deeplink.CompositeDeepLinkHandler
import app.di6.compositeModules
import app.electro.model.BookmarkCategory
import app.logging.AppLogger
import app.operatingtime.PoiDetail
import app.option.PackageOptions
import app.parkingticket.ParkingTicketPeriod
import app.purchase.Destination
import app.purchase.VerticalPushNotificationInfo
import app.composite.repository.CompositeRepository
import app.result.Result2
import app.runtime.AppRuntime
import app.tracking.AnalyticsTracker
import app.vertical.VerticalFavorite
import app.vertical.VerticalPlaceInfo
import app.vertical3.Vertical2
import app.vertical3.VerticalCode
import converter.ConverterFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import androidx.activity.result.ActivityResultLauncher
import nav.destination.NavDestination
import parking2.CompositeInOutLog
import parking2.CompositeParkingLotDetail
import parking2.CompositeParkingPathUserInfo
import parking2.CompositeParkingTicketAfterEnteringItem
import presentation.di.CompositePageRouter
import product.detail.ProductDetail
import push.composite.CompositePushHandler
import retrofit2.Retrofit

object CompositeFacade {
    /**
     * Only initialize can assign this, because the setter is private.
     */
    lateinit var delegate: CompositeDelegate
        private set

    /**
     * Nothing stops a second call, which replaces the earlier delegate for every later reader.
     */
    fun initialize(delegate: CompositeDelegate) {
        this.delegate = delegate
    }

    /**
     * isFromCallHistory is nullable with a default of false, and an explicit null is logged and
     * handed to the router unchanged.
     */
    fun start(
        context: Context,
        pageType: Destination,
        isFromCallHistory: Boolean? = false
    ) {
        AppLogger.d("CompositeContext start() pageType: " + pageType + " isFromCallHistory:" + isFromCallHistory)
        CompositePageRouter.startCompositePage(context, pageType, isFromCallHistory)
    }

    /**
     * These three are plain vals rather than const, so they are read through the object instance
     * instead of being inlined like verticalCode and deepLinkHost.
     */
    val verticalCodeElectro = "CAR_ELECTRO"
    val verticalCodeValet = "VALET"
    val verticalCodeParking = "PARKING"
    /**
     * actionClickNotification uses this value as the vertical code when it builds a Booking
     * destination.
     */
    const val verticalCode = "PACKAGE"
    const val deepLinkHost = "package"

    /**
     * Both lists live as long as the process and are open to any caller for mutation; this file
     * declares them but never reads or clears them.
     */
    val enteredBookingScreenIds: MutableList<String> = ArrayList()
    val getParkingLotInfoDialogNoMoreBookingIds: MutableList<String> = ArrayList()
    fun isShowingBookingScreen(targetBookingId: String): Boolean =
        CompositePageRouter.isShowingBookingScreen(targetBookingId)

    /**
     * With a SupervisorJob, one failing child coroutine does not cancel the scope or its other
     * children.
     */
    private val supervisorJob = SupervisorJob()
    val coroutineScope = CoroutineScope(Dispatchers.IO + supervisorJob)

    /**
     * Returns the launched Job, so callers can join or cancel it, and the repository clear runs on
     * Dispatchers.IO.
     */
    fun clearLocalData() = coroutineScope.launch {
        compositeRepository.clearLocalData()
    }

    /**
     * Does nothing if the payload does not parse, so getCompositePush returns null, or if the
     * parsed push has no bookingId. Otherwise it opens the booking page under the "PACKAGE"
     * vertical code.
     */
    fun actionClickNotification(context: Context, payload: String) {
        val data = CompositePushHandler.getCompositePush(payload)
        data?.also {
            if (it.bookingId != null) {
                val param = Destination.Booking(
                    verticalCode, it.bookingId
                )
                CompositePageRouter.startCompositePage(context, param)
            }
        }
    }

    suspend fun processDeepLink(context: Context, data: String?) {
        CompositeDeepLinkHandler.processDeepLink(context, data)
    }

    fun processPushMessage(
        context: Context,
        payload: String
    ) = CompositePushHandler.processPushMessage(context, payload)

    /**
     * The mapping is a fixed one: "PARKING" gives "PARKING_FARE", and any other code, such as
     * "VALET", gives null.
     */
    fun getPayTypeByVerticalCode(code: String): String? {
        return when (code) {
            "PARKING" -> "PARKING_FARE"
            else -> null
        }
    }

    /**
     * Resolved on first access, so the Koin instance must be ready before getProductDetail is
     * first called.
     */
    private val productDetailApi: FetchCompositeProductDetailUseCase by lazy {
        AppRuntime.koinInstance.get()
    }

    /**
     * The use case's Error is rethrown rather than wrapped, so callers must catch it themselves.
     */
    suspend fun getProductDetail(packageId: String, verticalCode: String): ProductDetail {
        when (val result = productDetailApi(packageId, verticalCode)) {
            is Result2.Success -> {
                return result.result
            }

            is Result2.Error -> {
                throw result.throwable
            }
        }
    }

    /**
     * Resolved lazily from Koin on first use, in the same way as productDetailApi.
     */
    private val poiDetailApi: PoiDetailLoader by lazy {
        AppRuntime.koinInstance.get()
    }

    /**
     * Same unwrapping as getProductDetail: a Success returns the POI detail and an Error throws
     * its throwable.
     */
    suspend fun getPoiDetail(placeId: String, placeType: String): PoiDetail {
        when (val result = poiDetailApi(placeId, placeType)) {
            is Result2.Success -> {
                return result.result
            }

            is Result2.Error -> {
                throw result.throwable
            }
        }
    }

    private val packageApi: FetchPackageOptionsUseCase by lazy {
        AppRuntime.koinInstance.get()
    }

    /**
     * Used only by clearLocalData in this file, so the first call to clearLocalData is what
     * triggers its Koin lookup.
     */
    private val compositeRepository: CompositeRepository by lazy {
        AppRuntime.koinInstance.get()
    }

    /**
     * Same unwrapping pattern: an Error from packageApi is thrown to the caller instead of being
     * returned as a value.
     */
    suspend fun getPackageOptions(packageId: String, verticalCode: String): PackageOptions {
        when (val result = packageApi(packageId, verticalCode)) {
            is Result2.Success -> {
                return result.result

            }

            is Result2.Error -> {
                throw result.throwable
            }
        }
    }

    /**
     * Always returns an empty list, so this module adds no converter factories.
     */
    fun getRetrofitConverter(): List<ConverterFactory> =
        listOf()

    /**
     * Exposes compositeModules so that the host can load them into Koin, which the lazy lookups
     * above depend on.
     */
    fun getKoinModule() = compositeModules

    /**
     * Implemented by the host app and passed in through initialize; the facade only stores it.
     */
    interface CompositeDelegate {
        val retrofit: Retrofit
        val compositeTracker: AnalyticsTracker
        fun showPushNotification(context: Context, notiInfo: VerticalPushNotificationInfo)
        fun showQRScreen(context: Context)
        suspend fun showParkingHomeWithPassBottomSheet(context: Context)
        fun moveToValetMainScreen(context: Context)
        fun moveToElectroMainScreen(context: Context)
        /**
         * Every parameter after context defaults to null, so callers pass only the filters they
         * have.
         */
        suspend fun moveToParkingMainScreen(
            context: Context,
            lat: Double? = null,
            lng: Double? = null,
            keyword: String? = null,
            type: ParkingTicketPeriod? = null,
            date: String? = null,
            parkingLotId: String? = null,
            placeId: String? = null,
            cId: String? = null
        )

        fun moveToProductDetail(
            context: Context, productId: String, verticalCode: String, ref: String?
        )

        /**
         * isPageFinishNoAction defaults to false when callers leave it out.
         */
        fun moveToBookingScreen(
            context: Context,
            verticalCode: VerticalCode,
            bookingId: String,
            ref: String?,
            isPageFinishNoAction: Boolean = false,
        )

        fun refreshToBookingScreen(verticalCode: VerticalCode, bookingId: String)
        fun moveToNaviPoiDetail(context: Context, placeId: String)

        fun moveToProductRequest(
            context: Context,
            lat: Double,
            lng: Double,
            address: String?,
            poiId: String?,
            poiName: String?,
            onResult: ((Boolean) -> Unit)?,
            fromPage: NavDestination?
        )

        fun moveToParkingTicketAfterEnteringScreen(
            context: Context, item: CompositeParkingTicketAfterEnteringItem
        )

        /**
         * reportDistance defaults to 5000 unless the caller supplies another value.
         */
        fun moveToPoiDetail(
            context: Context,
            verticalId: String,
            placeType: Vertical2,
            packageId: String?,
            fromPage: NavDestination,
            reportDistance: Int? = 5000
        )

        fun launchBookmark(
            context: Context,
            launcher: ActivityResultLauncher<Intent>,
            placeInfo: VerticalPlaceInfo,
            favorite: VerticalFavorite?
        )

        suspend fun getFavorite(placeInfo: VerticalPlaceInfo): VerticalFavorite?
        suspend fun registerFavorite(placeInfo: VerticalPlaceInfo): Boolean

        fun saveRecentSearchElectroStation(
            stationId: Int,
            name: String,
            address: String
        )

        suspend fun saveServiceHistory(
            id: String,
            productCode: String,
            message1: String,
            message2: String,
            url: String
        )

        // Parking
        suspend fun getParkingLotDetail(
            parkingLotId: Long,
            searchType: String,
            enterTime: String,
            fromPage: NavDestination?,
        ): Result<CompositeParkingLotDetail>

        /**
         * Unlike the facade's own fetch methods, these parking calls return a Result to the caller
         * instead of throwing.
         */
        suspend fun getParkingInOutLog(x: Int, y: Int): Result<List<CompositeInOutLog>>
        suspend fun getParkingPathUserInfos(): Result<List<CompositeParkingPathUserInfo>>
        suspend fun saveBookmarkStation(id: Int): Result<Unit>
        suspend fun deleteBookmarkStation(
            id: Int,
            bookmarkCategory: BookmarkCategory
        ): Result<Unit>

        /**
         * The place is given as integer katecX/katecY coordinates, unlike the Double lat/lng used
         * by moveToParkingMainScreen.
         */
        fun showParkingPassRegisterActivity(
            context: Context,
            katecX: Int,
            katecY: Int,
            address: String?,
            cid: String?,
            name: String
        )
    }
}
