/*
 * Process-wide holder for the app's runtime pieces: a background coroutine scope, the Koin
 * container and a delegate bundling platform services. initKoin and initialize must run before
 * koinInstance or delegate is read, because lateinit access before assignment throws.
 */
package app.runtime

import app.resources7.commonModules
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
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
import org.koin.core.Koin
import org.koin.core.module.Module
import retrofit2.Converter
import retrofit2.Retrofit
import java.util.UUID

object AppRuntime {
    private val supervisorJob: Job = SupervisorJob()
    /**
     * The SupervisorJob keeps one failing child coroutine from cancelling its siblings or the
     * scope.
     */
    val coroutineScope: CoroutineScope = CoroutineScope(Dispatchers.IO + supervisorJob)

    lateinit var koinInstance: Koin
        private set

    /**
     * Re-reads commonModules on each access.
     */
    val koinModule: List<Module> get() = commonModules
    val retrofitConverter: List<Converter.Factory> get() = emptyList()

    fun initKoin(koin: Koin) {
        koinInstance = koin
    }

    lateinit var delegate: AppDelegate
        private set

    fun initialize(delegate: AppDelegate) {
        this.delegate = delegate
    }

    interface AppDelegate {
        val app: ServerConfig
        val screen: Navigator
        val log: ErrorReporter
        val retrofit: Retrofit
        val carInfo: CarManager
        val payment: PaymentManager
        val ad: LinkProcessor
        val network: ExceptionParser
        val parking: GarriVexNotifier
        val user: DeviceRegistry
        val location: LocationService
        val share: PoiSharer
        val connection: SessionConnector
        val search: KeywordSearcher
        val agreement: UserAgreementManager
        val pick: ActiveCallManager
    }

    /**
     * Created once per process on first use; the 36-character UUID loses its four dashes, leaving
     * 32 hex characters.
     */
    private val sessionId: String by lazy { UUID.randomUUID().toString().replace("-", "") }
    val sessionIdForLogging: String get() = sessionId
}
