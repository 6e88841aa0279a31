/*
 * Supplies the AppRuntime.AppDelegate dependencies as fields, most built eagerly when the module
 * is constructed, while retrofit, the search repository, the payment use case and the deep link
 * handler resolve lazily through Koin on first access. Failures pass through
 * network.parseException, which maps gateway, HTTP, I/O and any other throwable onto three
 * VerticalApiException kinds, filling in a localized message when none is available. Keyword
 * search converts integer map coordinates to WGS84 and asks the place search for parking results,
 * mapping each with toNavi. The nested AgreementImpl and AppImpl back the agreement and app
 * fields.
 */
package app.parking4

import android.content.Context
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import app.agreement.AgreementService
import app.config.ServerUrls
import app.lorbeto.toWgs84
import app.parking.mapper.toNavi
import app.parking.model.ParkingType
import app.parking.model.VerticalUserAgreement
import app.parking4.ParkingBridges.ConnectionBridge
import app.parking4.ParkingBridges.EmptyErrorReporter
import app.parking4.ParkingBridges.GarriVexAnalyticsBridge
import app.parking4.ParkingBridges.LocationGateway
import app.place.search.PlaceSearchBase
import app.resources7.NaviVerticalStringIds
import app.runtime.AppRuntime
import app.runtime.KoinProvider
import app.usecase4.AgreementListUseCase
import api.response.poi.VerticalSearchKeywordInfo
import com.kakao.parking.ParkingPlugin
import com.kakao.t.library.core.model.Location
import com.kakao.t.library.core.util.exception.GatewayException
import com.brisavik.navi.vertical.common.exception.VerticalApiException
import com.brisavik.navi.vertical.common.exception.getErrorBody
import config.Environment2
import config.ServiceType2
import deeplink2.DeepLinkHandler
import deeplink2.launchDeepLink
import geo.IntPoint
import location.provider.ActiveCallManager
import location.provider.CarManager
import location.provider.DeviceRegistry
import location.provider.ErrorReporter
import location.provider.ExceptionParser
import location.provider.KeywordSearcher
import location.provider.LinkProcessor
import location.provider.LocationService
import location.provider.Navigator
import location.provider.PaymentManager
import location.provider.PoiSharer
import location.provider.GarriVexNotifier
import location.provider.ServerConfig
import location.provider.SessionConnector
import location.provider.UserAgreementManager
import org.koin.core.component.inject
import parking.payment.ParkingPaymentInfoUseCase
import retrofit2.HttpException
import retrofit2.Retrofit
import user.agreement.dto.UserAgreementRequest
import java.io.IOException

/**
 * Provides the parking plugin's implementations of the vertical app dependencies,
 * resolving the required services through Koin.
 */
class VerticalAppModule : AppRuntime.AppDelegate, KoinProvider {

    /**
     * Resolved by Koin on first access; in this module only searchByKeyword reads it.
     */
    val searchRepository: PlaceSearchBase by inject()
    val getPaymentInfo: ParkingPaymentInfoUseCase by inject()

    /**
     * parseException also reads this to decode HTTP error bodies, so Koin must be able to supply a
     * Retrofit before the first HTTP error is parsed.
     */
    override val retrofit: Retrofit by inject()

    override val agreement: UserAgreementManager = AgreementImpl()
    override val app: ServerConfig = AppImpl()

    override val network: ExceptionParser = object : ExceptionParser {
        override fun parseException(throwable: Throwable): VerticalApiException {
            // Fetched from the global Koin instance on every call, even for the gateway branch,
            // which never uses it.
            val context = AppRuntime.koinInstance.get<Context>()

            // Branches are tried top to bottom, so a throwable matching several types takes the
            // first; anything that is not a gateway, HTTP or I/O error becomes
            // UnexpectedException.
            return when (throwable) {
                is GatewayException -> VerticalApiException.ServerErrException(
                    throwable.httpCode,
                    throwable.code.toString(),
                    throwable,
                    throwable.message
                )

                is HttpException -> {
                    // May be null when the body cannot be read, which leaves the error code string
                    // null and sends the message to the fallback.
                    val errorResp = throwable.getErrorBody(retrofit)
                    val serverErrorCode = throwable.code()
                    // An empty error code falls back to the numeric code of the error body
                    val serverErrorCodeString = errorResp?.errorCode?.let {
                        // For example, errorCode "" with code 4001 yields "4001", while a null
                        // errorCode skips this block and yields null.
                        if (it.isEmpty()) {
                            errorResp.code.toString()
                        } else {
                            it
                        }
                    }
                    // Uses the generic unknown-error string when the body or its message is
                    // missing.
                    val message = errorResp?.message
                        ?: context.getString(NaviVerticalStringIds.navi_vertical_api_unknown_error)

                    VerticalApiException.ServerErrException(
                        serverErrorCode,
                        serverErrorCodeString,
                        throwable,
                        message
                    )
                }

                is IOException -> VerticalApiException.NetworkErrException(
                    throwable,
                    context.getString(NaviVerticalStringIds.navi_vertical_api_network_error)
                )

                else -> VerticalApiException.UnexpectedException(
                    throwable,
                    context.getString(NaviVerticalStringIds.navi_vertical_api_unknown_error)
                )
            }
        }
    }

    override val parking: GarriVexNotifier = GarriVexAnalyticsBridge()
    override val carInfo: CarManager = CarSelectionManager()
    override val location: LocationService = LocationGateway()
    override val log: ErrorReporter = EmptyErrorReporter()
    override val payment: PaymentManager = PaymentContextDelegate()
    /**
     * Receives this module itself; at this point the fields declared after it, from screen through
     * connection, are not yet initialized.
     */
    override val pick: ActiveCallManager = ActiveCallRepositoryImpl(this)
    override val screen: Navigator = VerticalNavigatorImpl()
    override val search: KeywordSearcher = object : KeywordSearcher {
        // Always returns no suggestions, whatever the keyword.
        override suspend fun getSearchKeywordSuggests(searchKeyword: String): List<String> {
            return emptyList()
        }

        override suspend fun searchByKeyword(
            keyword: String,
            x: Int,
            y: Int,
            pageNo: Int,
            pageSize: Int
        ): VerticalSearchKeywordInfo {
            // The x/y pair is read as an IntPoint and converted to WGS84 so the search gets a
            // latitude/longitude location.
            val wgs = IntPoint(x, y).toWgs84()
            val location = Location(wgs.latitude, wgs.longitude)

            // The search is fixed to the "PARKING" category, and pageNo and pageSize are not
            // passed on; a null result or a null first element yields an empty list.
            val result = searchRepository.searchAll(
                "PARKING",
                keyword,
                location,
                null
            )?.first?.contents.orEmpty()

            return VerticalSearchKeywordInfo(
                result.map { it.toNavi() }
            )
        }
    }
    override val user: DeviceRegistry = DeviceIdProviderImpl()

    override val share: PoiSharer = ParkingShareGatewayImpl()
    override val ad: LinkProcessor = object : LinkProcessor {

        // Injected through the outer module's Koin scope and resolved only when the first link is
        // processed.
        private val deepLinkHandler: DeepLinkHandler by this@VerticalAppModule.inject()

        override fun process(activity: FragmentActivity, link: Uri) {
            deepLinkHandler.launchDeepLink(activity, link)
        }
    }

    override val connection: SessionConnector = ConnectionBridge()

    /**
     * Agreement implementation.
     * Fetches and updates the user's agreements.
     */
    class AgreementImpl : UserAgreementManager, KoinProvider {

        private val agreementManager: AgreementListUseCase by inject()
        private val agreementService: AgreementService by inject()

        // Nothing here runs, so none of onSucceed, onFailed, onCancel or onClickNegative is
        // called.
        override fun showAgreementPopup(
            activity: AppCompatActivity?,
            type: ParkingType,
            cancellable: Boolean,
            onSucceed: () -> Unit,
            onFailed: () -> Unit,
            onCancel: () -> Unit,
            onClickNegative: (() -> Unit)?
        ) {
            // Intentionally empty
        }

        override suspend fun updateUserAgreements(params: UserAgreementRequest) {
            // Only the term ids are sent; for example, an agreeList of two terms produces a two-id
            // list for agree.
            val body = params.agreeList.map { it.termId }
            agreementService.agree(body)
        }

        // An exception from the use case or from mapping is returned as a failed Result instead of
        // being thrown.
        override suspend fun fetchUserAgreement(type: ParkingType): Result<List<VerticalUserAgreement>> =
            kotlin.runCatching {
                agreementManager.invoke(type.name).map {
                    it.toNavi()
                }
            }
    }

    /**
     * Application configuration implementation.
     * Provides server configuration and environment settings.
     */
    class AppImpl : ServerConfig {

        /**
         * The when is exhaustive over the three stage targets, so it needs no else; PRODUCTION
         * maps to REAL.
         */
        override val serverFlavorType: Environment2
            get() = when (ParkingPlugin.stage.target) {
                ServerUrls.Environment2.SANDBOX -> Environment2.SANDBOX
                ServerUrls.Environment2.ALPHA -> Environment2.ALPHA
                ServerUrls.Environment2.PRODUCTION -> Environment2.REAL
            }

        /**
         * Always false for this plugin.
         */
        override val isNaviApp: Boolean get() = false

        /**
         * This and isTestServer are complements, so exactly one of them is true for any stage
         * target.
         */
        override val isRealServer: Boolean get() =
            ParkingPlugin.stage.target == ServerUrls.Environment2.PRODUCTION

        override val isTestServer: Boolean get() =
            ParkingPlugin.stage.target != ServerUrls.Environment2.PRODUCTION

        /**
         * Always false for this plugin.
         */
        override val isUplusFlavor: Boolean get() = false

        /**
         * The service type is ignored; calling this has no effect.
         */
        override fun setNaviType(verticalNaviType: ServiceType2) {
            // Intentionally empty
        }
    }
}
