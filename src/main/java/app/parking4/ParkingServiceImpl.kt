/*
 * Implements the parking module's delegate by forwarding each request to app-wide services.
 * Payment, pick and screen calls go to AppRuntime.delegate, while composite POI, package, product
 * and booking work goes through CompositeFacade. Suspend lookups rethrow coroutine cancellation
 * but turn other failures into an empty list or null, except getUnPaid, which lets failures
 * propagate. Navigation uses the caller's Context where one is given, and otherwise fetches the
 * Context registered in Koin's root scope. An inner tracker object turns the parking module's
 * tracking calls into Timber logs and analytics events. Injected dependencies are resolved lazily
 * on first use and then reused.
 */
package app.parking4

import analytics2.AnalyticsAdapter
import analytics2.AnalyticsEvent
import analytics2.ScreenType
import analytics2.logTiara
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.core.net.toUri
import app.api6.NotificationPresenter
import app.composite.CompositeFacade
import app.identity.IntentFactory
import nav.destination.NavDestination
import app.navigation.Navigation
import app.links.Notification2
import app.option.PackageOptions
import app.parking.mapper.toParking
import app.parking.mapper.toTChannel
import app.parking.ui.CompositePoiDetail
import app.purchase.Destination
import app.runtime.AppRuntime
import app.runtime.KoinProvider
import app.vertical3.Vertical2
import app.vertical3.VerticalCode
import parking5.ParkingIndoorPush
import com.kakao.parking.bridge.ParkingBridgeActivity
import org.koin.core.component.inject
import parking.notification.VerticalPushNotificationInfo
import app.parking3.ParkingManager.ParkingDelegate
import app.tracking.AnalyticsTracker
import parking.CompositePackageOptions
import parking7.CallInfo
import parking7.Unpaid
import product.detail2.CompositeProductDetail
import retrofit2.Retrofit
import timber.log.Timber
import kotlin.coroutines.cancellation.CancellationException

class ParkingServiceImpl : ParkingDelegate, KoinProvider {

    /**
     * Its name keys the payment and pick lookups, and the booking-screen calls receive the value
     * itself rather than its name.
     */
    private val serviceType = VerticalCode.PARKING
    /**
     * Resolved through Koin on first access, so building this class does not require the
     * notification presenter to exist yet.
     */
    private val notificationPresenter: NotificationPresenter by inject()

    /**
     * Exposed to the parking module through the retrofit getter at the end of the class.
     */
    private val retrofitLazy: Retrofit by inject()

    /**
     * Handed out as parkingContextTracker, so every caller shares this one adapter and its lazily
     * injected analytics adapter.
     */
    private val contextTracker = object : AnalyticsTracker {
        private val tracker by inject<AnalyticsAdapter>()

        override fun log(
            logLevel: AnalyticsTracker.LogLevel,
            msg: String
        ) {
            // Only ERROR goes to the error log; every other level is logged at debug.
            when (logLevel) {
                AnalyticsTracker.LogLevel.ERROR -> Timber.e(msg)
                else -> Timber.d(msg)
            }
        }

        override fun reportIssue(e: Exception) {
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
            customProps: Map<String, String>
        ) {
            // 각 값은 문자열로 변환됩니다.
            val safeEventMeta: Map<String, String> = eventMeta?.mapValues { it.value.toString() } ?: emptyMap()

            // The event is built from the action, page, section, custom properties and stringified
            // metadata. For example, a meta map of count=3 and tag=null arrives as "3" and "null",
            // because toString on a null value yields the text null.
            tracker.logTiara(
                AnalyticsEvent.NewTiaraEvent(
                    actionName = actionName,
                    customProps = customProps,
                    eventMetas = safeEventMeta,
                    customPageName = page,
                    sectionName = section
                )
            )
        }

        override fun trackPageView(
            page: String,
            actionName: String,
            pageMeta: Map<String, Any?>?,
            eventMeta: Map<String, Any?>?,
            customProps: Map<String, String>,
            locationProps: Map<String, Any?>,
            section: String
        ) {
            // As with the event metadata above, each value becomes its string form.
            // A null page metadata map becomes an empty map.
            val safeEventMeta: Map<String, String> = pageMeta?.mapValues { it.value.toString() } ?: emptyMap()
            // Records the page as a TIARA screen from the page name, custom properties, section
            // and stringified page metadata; the eventMeta and locationProps arguments are not
            // part of this call.
            tracker.resumeScreen(
                page,
                ScreenType.TIARA,
                customProps,
                safeEventMeta,
                sectionName = section
            )
        }
    }

    override fun getUnPaidScreenIntent(
        context: Context,
        unpaidId: Long?
    ): Intent {
        // The unpaid id is passed through unchanged, including null, together with the service
        // name.
        return AppRuntime.delegate.payment.getUnPaidIntent(context, serviceType.name, unpaidId)
    }

    override fun getUnPaidScreenResultLauncher(
        activity: AppCompatActivity,
        callback: (Boolean) -> Unit
    ): ActivityResultLauncher<Intent> {
        return AppRuntime.delegate.payment.getUnPaidScreenResultLauncher(activity, callback)
    }

    override suspend fun getInUsedCall(): List<CallInfo> {
        // Cancellation is rethrown. Any other Exception from the lookup yields an empty list, so
        // callers cannot tell a failure from having no calls in use.
        return try {
            // Each entry keeps only its id and token.
            AppRuntime.delegate.pick.getInUsedCall(serviceType.name).map {
                CallInfo(id = it.id, token = it.token)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            emptyList()
        }
    }

    override suspend fun getUnPaid(): Unpaid? {
        // Only the first unpaid entry is used; a null or empty list yields null. Its callId
        // becomes the booking id and its id becomes the unpaid id. No try block surrounds this
        // call, so any exception reaches the caller.
        return AppRuntime.delegate.payment.getUnpaidList(serviceType.name)
                ?.firstOrNull()
                ?.let { VerticalUnPaid ->
                    Unpaid(
                        bookingId = VerticalUnPaid.callId,
                        unpaidId = VerticalUnPaid.id
                    )
                }
    }

    override fun navigateToCompositePoiDetail(
        context: Context,
        parkingLotId: String,
        packageId: String?,
        isFromDeepLink: Boolean,
        ref: String?
    ) {
        // The deep-link flag and ref travel inside the parking destination rather than as separate
        // arguments.
        CompositeFacade.delegate.moveToPoiDetail(
            context,
            parkingLotId,
            Vertical2.Parking,
            packageId,
            NavDestination.ParkingDestination(isFromDeepLink, ref)
        )
    }

    /**
     * Catches Throwable, so Errors and failures inside the toParking mapping also yield null. Only
     * cancellation is rethrown, which keeps structured concurrency intact. The two lookups below
     * follow the same rule.
     */
    override suspend fun getPoiDetail(placeId: String, placeType: String): CompositePoiDetail? {
        return try {
            CompositeFacade.getPoiDetail(placeId, placeType).toParking()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            null
        }
    }

    override suspend fun getPackageOptions(packageId: String, verticalCode: String): CompositePackageOptions? {
        return try {
            CompositeFacade.getPackageOptions(packageId, verticalCode).toParking()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            null
        }
    }

    override suspend fun getProductDetail(packageId: String, verticalCode: String): CompositeProductDetail? {
        return try {
            CompositeFacade.getProductDetail(packageId, verticalCode).toParking()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            null
        }
    }

    override fun navigateToCompositeProductDetail(
        context: Context,
        packageId: String,
        verticalCode: String,
        ref: String?
    ) {
        CompositeFacade.delegate.moveToProductDetail(context, packageId, verticalCode, ref)
    }

    override fun navigateToCompositeProductRequest(
        context: Context,
        lat: Double,
        lng: Double,
        address: String,
        poiId: String?,
        poiName: String?,
        onResult: (Boolean) -> Unit
    ) {
        // The destination is built with false where navigateToCompositePoiDetail passes its
        // isFromDeepLink flag, and no ref is supplied.
        CompositeFacade.delegate.moveToProductRequest(
            context,
            lat,
            lng,
            address,
            poiId,
            poiName,
            onResult,
            NavDestination.ParkingDestination(false)
        )
    }

    override fun navigateToCompositeBookingScreen(
        context: Context,
        bookingId: String,
        ref: String?
    ) {
        // Unlike the payment and pick calls, this passes the service type value rather than its
        // name.
        CompositeFacade.delegate.moveToBookingScreen(context, serviceType, bookingId, ref)
    }

    override val parkingContextTracker: AnalyticsTracker = contextTracker

    override fun refreshActiveCalls() {
        AppRuntime.delegate.pick.refreshActiveCalls()
    }

    override fun moveIndoorScreen(context: Context, indoorResponse: ParkingIndoorPush) {
    }

    override fun moveCarownerScreen() {
        // No caller context is available here, so the Context registered in Koin's root scope
        // starts the activity. Home then opens on the Order2 tab.
        val context = AppRuntime.koinInstance.scopeRegistry.rootScope.get<Context>()
        context.startActivity(
            Navigation.home(
                context = context,
                tab = Navigation.HomeTab.Order2
            )
        )
    }

    override fun moveToPoiDetail(context: Context, verticalId: String) {
        // The ref argument takes the interface's default value.
        navigateToCompositePoiDetail(context, verticalId, null, false)
    }

    override fun refreshBookingScreen(bookingId: String) {
        CompositeFacade.delegate.refreshToBookingScreen(serviceType, bookingId)
    }

    override fun moveToParkingHomeScreenWithProducts(
        context: Context,
        latitude: Double?,
        longitude: Double?
    ) {
        try {
            // Both coordinates must be present to reach the search page; if either one is null,
            // home opens instead. For example, latitude 37.5 and longitude 127.0 give
            // data={"page":"search","dest_lat":"37.5","dest_lng":"127.0"}.
            val uri = if (latitude != null && longitude != null) {
                // 위치 정보가 있으면 search 페이지로 이동
                Uri.parse(
                    "kakaonavi://parking?data={\"page\":\"search\",\"dest_lat\":\"$latitude\",\"dest_lng\":\"$longitude\"}"
                )
            } else {
                // 위치 정보가 없으면 home 페이지로 이동
                Uri.parse(
                    "kakaonavi://parking?data={\"page\":\"home\"}"
                )
            }

            val intent = Intent(Intent.ACTION_VIEW, uri)
            // If no installed app handles this URI, startActivity throws. The catch below then
            // sends the user to the store listing instead.
            context.startActivity(intent)
        } catch (_: Exception) {
            // 실행에 실패하면 플레이스토어로 이동
            val playStoreIntent = IntentFactory.playStore(context, "com.locnall.KimGiSa")
            context.startActivity(playStoreIntent)
        }
    }

    override fun showCarOwnerWebView(context: Context, url: String, title: String?) {
        AppRuntime.delegate.screen.showCarOwnerWebView(context, url, title)
    }

    override fun showDiscountParkingLotsWebView(context: Context) {
        try {
            val intent = Intent(
                Intent.ACTION_VIEW,
                "https://t1.cdn.example/spacep_prod/parking/discount/support_discount.html".toUri()
            )
            context.startActivity(intent)
        } catch (e: Exception) {
            // A failure to open the page is only logged, and the user sees nothing.
            Timber.e(e)
        }
    }

    override fun showPushNotification(
        context: Context,
        notiInfo: VerticalPushNotificationInfo
    ) {
        // A missing id becomes 0. The notification carries a single intent that wraps the raw
        // payload string via the bridge activity, and the target channel is mapped to the
        // presenter's channel type.
        notificationPresenter.show(
            Notification2(
                id = notiInfo.id ?: 0,
                message = notiInfo.message,
                intents = listOf(
                    ParkingBridgeActivity.createPushIntent(
                        context,
                        notiInfo.payloadString
                    )
                )
            ),
            notiInfo.targetChannel.toTChannel()
        )
    }

    override fun isShowingBookingScreen(targetBookingId: String): Boolean {
        return CompositeFacade.isShowingBookingScreen(targetBookingId)
    }

    override fun moveToPurchase(
        packageId: String,
        inOutLogId: String?,
        carId: Long?,
        fromParkingTicketAfterEntering: Boolean
    ) {
        // This uses the root-scope Context, as moveCarownerScreen does. The vertical code is the
        // literal "PARKING" rather than a value derived from serviceType.
        CompositeFacade.start(
            context = AppRuntime.koinInstance.scopeRegistry.rootScope.get<Context>(),
            pageType = Destination.Purchase(
                productId = packageId,
                verticalCode = "PARKING",
                inOutLogId = inOutLogId,
                carId = carId,
                fromParkingTicketAfterEntering = fromParkingTicketAfterEntering
            )
        )
    }

    /**
     * Reads the lazily injected instance, so the first access resolves it from Koin and later
     * reads return the same object.
     */
    override val retrofit: Retrofit
        get() = retrofitLazy
}
