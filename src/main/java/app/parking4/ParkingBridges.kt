package app.parking4

import android.content.Intent
import android.graphics.Point
import androidx.appcompat.app.AppCompatActivity
import app.lorbeto.toKatec
import app.lorbeto.toWgs84
import app.location7.VerticalAddressInfo
import app.location7.VerticalLocation
import app.parking.mapper.toTCoupon
import app.parking10.NearGarriVexItem
import app.parking3.ParkingManager
import app.payment.PaymentSetupConfig
import app.payment3.PaymentCache
import app.payment3.PaymentContext
import app.payment6.PaymentScreen
import app.payment6.VerticalCoupon
import app.runtime.KoinProvider
import app.garrivex.CouponListUseCase
import app.service.InUseCallService
import org.koin.mp.KoinPlatformTools
import app.usecase4.CurrentCoordinateUseCase
import app.usecase4.DebtListLoader
import app.usecase4.LocationSearchUseCase
import com.kakao.t.library.core.model.Addressable
import com.kakao.t.library.core.model.Location
import com.kakao.t.library.core.model.SearchResult
import com.kakao.t.library.locationsearch.model.Coordinate
import geo.IntPoint
import geo.Wgs84Coordinate
import org.koin.core.qualifier.Qualifier
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import location.provider.ErrorReporter
import location.provider.LocationService
import location.provider.GarriVexNotifier
import location.provider.SessionConnector
import org.koin.core.parameter.ParametersDefinition
import parking3.ParkingConnectionManager
import payment4.Coupon2
import payment4.PaymentInfo
import payment4.PaymentProviders

/**
 * 주차 Feature 브릿지 클라스 모음
 * 각 인터페이스의 구현체를 추상화하여 관리
 */
class ParkingBridges {

    /**
     * LocationService 인터페이스 구현체
     * - 좌표 변환, 역지오코딩, GPS 조회 등
     */
    class LocationGateway : LocationService, KoinProvider {
        // region lazy delegates

        // POI 검색 UseCase (LocationSearchUseCase 사용)
        private val poiSearchLazy = lazy(KoinPlatformTools.defaultLazyMode()) { getKoin().get<LocationSearchUseCase>() }

        /**
         * Both use cases are resolved from Koin on first access, not at construction, so this
         * gateway can be created before the Koin module is loaded.
         */
        private val gpsResolverLazy = lazy(KoinPlatformTools.defaultLazyMode()) { getKoin().get<CurrentCoordinateUseCase>() }

        // endregion

        // region private accessors

        private fun getPoiSearch(): LocationSearchUseCase = poiSearchLazy.value

        private fun getGpsResolver(): CurrentCoordinateUseCase = gpsResolverLazy.value

        // endregion

        // region state

        // 기본 GPS 좌표 (현재 위치를 얻지 못할 때 사용)
        private val cachedGps: Wgs84Coordinate = Wgs84Coordinate(37.5657037, 126.9768616)

        // endregion

        // region LocationService 구현

        override fun calcurateDistance(fromKatecX: Int, fromKatecY: Int, toKatecX: Int, toKatecY: Int): Int {
            return 0
        }

        override suspend fun currentGpsPoint(): Wgs84Coordinate {
            // GPS UseCase에서 현재 위치 조회
            val coordinate: Coordinate? = getGpsResolver().invoke()
            // A null coordinate from the use case falls back to the fixed default point. A
            // successful fix is returned but never stored in cachedGps.
            return coordinate?.let { Wgs84Coordinate(it.latitude, it.longitude) }
                ?: cachedGps
        }

        /**
         * This always returns the fixed default coordinate, never the last value from
         * currentGpsPoint, because cachedGps is a val that nothing reassigns.
         */
        override fun getCachedGpsWgs84(): Wgs84Coordinate {
            // 기본 GPS 좌표 반환
            return cachedGps
        }

        override suspend fun getLocation(latitude: Double, longitude: Double): VerticalLocation? {
            // POI 검색 UseCase에서 위치 정보 조회
            val location = Location(latitude, longitude)
            // The search uses the "PARKING" service key, the same key reverseGeocode passes.
            val searchResult: SearchResult? = getPoiSearch().invoke(
                productCode = "PARKING",
                location = location
            )
            // A null search result gives a null location. Otherwise latitude and longitude come
            // from the search result, not from the input arguments, and only the address is
            // filled, always tagged ROAD.
            return searchResult?.let {
                VerticalLocation(
                    place = null,
                    address = VerticalLocation.Address(
                        name = it.address,
                        type = VerticalLocation.Address.AddressType.ROAD
                    ),
                    region = null,
                    lat = it.location.lat,
                    lng = it.location.lng
                )
            }
        }

        override fun katecToWgs84(katecX: Int, katecY: Int): Wgs84Coordinate {
            // 카텍 좌표 → WGS84 좌표 변환
            val wgs84 = IntPoint(katecX, katecY).toWgs84()
            return wgs84
        }

        override suspend fun reverseGeocode(katecX: Int, katecY: Int): VerticalAddressInfo? {
            // 역지오코딩 (좌표 → 주소)
            val wgs84 = IntPoint(katecX, katecY).toWgs84()
            // KATEC input is converted to WGS84 first because the search takes a WGS84 Location.
            val location = Location(wgs84.latitude, wgs84.longitude)
            val addressInfo: Addressable? = getPoiSearch().invoke(
                productCode = "PARKING",
                location = location
            )
            // Only the search result's address is used. It goes into the last field, and the other
            // three are empty strings.
            return addressInfo?.let {
                VerticalAddressInfo("", "", "", it.address)
            }
        }

        override fun wgs84ToKatec(latitude: Double, longitude: Double): Point {
            // WGS84 좌표 → 카텍 좌표 변환
            val katecPoint = Wgs84Coordinate(latitude, longitude).toKatec()
            // The KATEC x and y values from toKatec are copied into an android.graphics.Point.
            return Point(katecPoint.x, katecPoint.y)
        }

        // endregion
    }

    /**
     * SessionConnector 인터페이스 구현체
     * - 서비스 연결/해제
     */
    class ConnectionBridge : SessionConnector, KoinProvider {
        // region lazy delegates

        private val service: Lazy<ParkingConnectionManager> =
            lazy(KoinPlatformTools.defaultLazyMode()) { getKoin().get<ParkingConnectionManager>() }

        // endregion

        // region private accessors

        private fun getService() = service.value

        // endregion

        // region SessionConnector 구현

        override fun connect() {
            // The first connect or disconnect call resolves ParkingConnectionManager from Koin.
            getService().connect()
        }

        override fun disconnect() {
            getService().disconnect()
        }

        // endregion
    }

    /**
     * ErrorReporter 인터페이스의 빈 구현체
     * - 에러 리포팅, 화면 로그 업로드 모두 아무 동작도 하지 않음
     */
    class EmptyErrorReporter : ErrorReporter {
        override fun reportIssue(e: Exception) {
            // Error reporting not implemented
        }

        override fun uploadScreenLog(screenName: String) {
            // Screen log upload not implemented
        }
    }

    /**
     * GarriVexNotifier 인터페이스 구현체
     * - 주변 정기권 정보 조회
     * - 정기권 요청 관련 애널리틱스 전송
     */
    class GarriVexAnalyticsBridge : GarriVexNotifier{

        override suspend fun getAroundGarriVex(pos: Wgs84Coordinate): List<NearGarriVexItem> {
            return ParkingManager.getAroundGarriVex(pos)
        }

        override fun sendClickProductRequestSuccessAnotherGarriVexPopup(nearGarriVexItem: NearGarriVexItem) {
            ParkingManager.sendClickProductRequestSuccessAnotherGarriVexPopup(nearGarriVexItem)
        }

        override fun sendCloseProductRequestSuccessPopup() {
            ParkingManager.sendCloseProductRequestSuccessPopup()
        }

        override fun sendShowProductRequestSuccessAnotherGarriVexPopup(nearGarriVexItems: List<NearGarriVexItem>) {
            ParkingManager.sendShowProductRequestSuccessAnotherGarriVexPopup(nearGarriVexItems)
        }

        override fun sendShowProductRequestSuccessPopup() {
            ParkingManager.sendShowProductRequestSuccessPopup()
        }

    }

    /**
     * 결제 화면에서 쓰는 쿠폰 목록 조회와 결제 결과 처리
     */
    class PaymentContextDelegate {

        // 이전 결제 정보와 새 결제 정보가 같은지 비교
        fun isSamePaymentInfo(before: PaymentInfo, after: PaymentInfo): Boolean = before == after

        /**
         * 쿠폰 목록 조회
         *
         * @param loader 쿠폰 목록 조회 함수 (null이거나 결과가 null이면 빈 목록)
         * @return Coupon2로 변환한 쿠폰 목록
         */
        class CouponListLoader(private val loader: (suspend () -> List<VerticalCoupon>?)?) {
            suspend operator fun invoke(): List<Coupon2> {
                // A null loader or a null result returns an empty list without mapping. An empty
                // list from the loader also ends up empty.
                val couponList = loader?.invoke() ?: return emptyList()
                return couponList.map { vc -> vc.toTCoupon() }
            }
        }

        /**
         * 결제 결과 처리
         * - 마지막 사용 결제수단 저장, 결제 정보 캐시 갱신
         * - 결제 정보 변경 여부와 (필요하면) PIN 화면 Intent를 callback으로 전달
         */
        class PaymentResultHandler(
            val paymentScreen: PaymentScreen,
            val paymentSetupConfig: PaymentSetupConfig,
            val paymentContextDelegate: PaymentContextDelegate,
            val paymentInfo: PaymentInfo,
            val pinRequired: Boolean,
            val activity: AppCompatActivity,
            val callback: (changed: Boolean, intent: Intent?) -> Unit
        ) : (PaymentInfo) -> Unit {
            override fun invoke(onSuccessPaymentInfo: PaymentInfo) {
                // The last-used payment method is saved only when a method and its id are present
                // and the screen does not cache temporarily.
                onSuccessPaymentInfo.paymentMethod.invoke()?.id?.let {
                    if (!paymentScreen.shouldCacheTemporarily)
                        PaymentContext.setLastUsedPaymentMethodToTsdk(
                            paymentSetupConfig.productCode,
                            it
                        )
                }

                // The payment info cache is updated on every success, whether or not the info
                // changed.
                PaymentCache.updateCachedPaymentInfo(paymentScreen, onSuccessPaymentInfo)

                // The comparison is against the info given at construction, not the cached value,
                // so it is not affected by the cache update above.
                val changed = !paymentContextDelegate.isSamePaymentInfo(
                    paymentInfo,
                    onSuccessPaymentInfo
                )

                val paymentMethod = onSuccessPaymentInfo.paymentMethod.invoke()
                // A PIN screen intent is built only when a PIN is required and a payment method is
                // present.
                val intent = if (pinRequired && paymentMethod != null) {
                    PaymentContext.getPinScreenIntent(
                        context = activity,
                        providerType = paymentMethod.type,
                        autopayCardKey = paymentMethod.id,
                        isSkippable = false,
                    )
                } else {
                    null
                }

                // The callback runs exactly once per success, with a null intent when no PIN
                // screen is needed.
                callback(changed, intent)
            }
        }
    }

    /**
     * Koin에서 DebtListLoader를 조회
     */
    class FirstServiceResolver(
        val koinAware: KoinComponent,
        val qualifier: Qualifier? = null,
        val parameters: ParametersDefinition? = null
    ) : () -> DebtListLoader {
        override fun invoke(): DebtListLoader {
            // A KoinScopeComponent resolves from its own scope, and anything else resolves from the
            // root scope. The qualifier and parameters are passed through and are null by default.
            val scope = if (koinAware is KoinScopeComponent) koinAware.scope else koinAware.getKoin().scopeRegistry.rootScope
            return scope.get(DebtListLoader::class, qualifier, parameters)
        }
    }

    /**
     * Koin에서 CouponListUseCase를 조회
     */
    class SecondServiceResolver(
        val koinAware: KoinComponent,
        val qualifier: Qualifier? = null,
        val parameters: ParametersDefinition? = null
    ) : () -> CouponListUseCase {
        override fun invoke(): CouponListUseCase {
            // This uses the same scope choice as FirstServiceResolver.
            val scope = if (koinAware is KoinScopeComponent) koinAware.scope else koinAware.getKoin().scopeRegistry.rootScope
            return scope.get(CouponListUseCase::class, qualifier, parameters)
        }
    }

    /**
     * Koin에서 InUseCallService를 조회
     */
    class UsedCallSearchResolver(
        val koinAware: KoinComponent,
        val qualifier: Qualifier? = null,
        val parameters: ParametersDefinition? = null
    ) : () -> InUseCallService {
        override fun invoke(): InUseCallService {
            // This uses the same scope choice as FirstServiceResolver.
            val scope = if (koinAware is KoinScopeComponent) koinAware.scope else koinAware.getKoin().scopeRegistry.rootScope
            return scope.get(InUseCallService::class, qualifier, parameters)
        }
    }
}
