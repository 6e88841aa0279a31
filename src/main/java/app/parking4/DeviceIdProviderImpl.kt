/*
 * Answers device and ID-card questions for the parking module: whether an ID card is registered,
 * opening the page to register one, and the device UUID from the root Koin scope. The ID-card use
 * case is resolved lazily, from the component's own scope when it is a scope component and
 * otherwise from the root scope.
 */
package app.parking4

import android.content.Context
import app.di3.deviceIdentity
import app.identity.DismissAction
import app.identity.IntentFactory
import app.koin.KoinManager
import app.runtime.KoinProvider
import app.usecase4.IdCardUseCase
import com.kakao.parking.ParkingPlugin
import location.provider.DeviceRegistry
import org.koin.core.component.KoinScopeComponent
import org.koin.mp.KoinPlatformTools

class DeviceIdProviderImpl : DeviceRegistry, KoinProvider {

    private val identityService: IdCardUseCase by lazy(KoinPlatformTools.defaultLazyMode()) {
        (this as? KoinScopeComponent)?.scope?.get<IdCardUseCase>(
            null,
            null
        ) ?: getKoin().scopeRegistry.rootScope.get<IdCardUseCase>(null, null)
    }

    /**
     * Registered means either card field is non-null, and a null result from the use case gives
     * false.
     */
    override suspend fun isIdRegistered(): Boolean = identityService()?.let {
        (it.disabilityCard != null) || (it.nationalMeritCard != null)
    } ?: false

    override fun showRegisterIdWebView(context: Context) {
        context.startActivity(
            IntentFactory.userawareWebview(
                context = context,
                toolbarStatus = DismissAction.GONE,
                url = ParkingPlugin.stage.idCardManageUrl
            )
        )
    }

    override fun getDeviceUuid(): String? {
        val koin = KoinManager.koin
        return koin.scopeRegistry.rootScope.get<String>(
            qualifier = deviceIdentity,
            parameters = null
        )
    }
}
