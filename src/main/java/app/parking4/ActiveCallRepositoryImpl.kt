/*
 * Serves active-call lookups from an in-use call service that is resolved lazily on first use, and
 * maps each returned call to an id and an optional token.
 */
package app.parking4

import app.service.InUseCallService
import call.VerticalCallInfo
import location.provider.ActiveCallManager
import org.koin.mp.KoinPlatformTools

class ActiveCallRepositoryImpl(module: VerticalAppModule) : ActiveCallManager {
    private val service: InUseCallService by lazy(
        KoinPlatformTools.defaultLazyMode(),
        ParkingBridges.UsedCallSearchResolver(module, null, null)
    )

    override suspend fun getActivePickId(verticalCode: String): String? {
        // Only the first call's id is taken, and an empty list yields null.
        return getInUsedCall(verticalCode).firstOrNull()?.id
    }

    override fun refreshActiveCalls() {
    }

    override suspend fun getInUsedCall(code: String): List<VerticalCallInfo> {
        return service.telsaVia(code).map { calls ->
            VerticalCallInfo(
                id = calls.id,
                token = calls.extraField?.token
            )
        }
    }
}
