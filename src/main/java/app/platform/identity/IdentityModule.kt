/*
 * Koin module that registers a single DeviceTokenProvider, built from the string qualified by
 * deviceIdentity and the container's PushTokenService, and lists that type in exportTypes.
 */
package app.platform.identity

import app.di3.deviceIdentity
import app.di3.ExportProvider
import app.di3.ExportTypeWithClass
import app.push2.DefaultDeviceTokenProvider
import app.push2.DeviceTokenProvider
import app.push2.PushTokenService
import org.koin.dsl.module

object IdentityModule : ExportProvider {

    override val module = module {
        // single keeps one shared instance, so every consumer gets the same provider.
        single<DeviceTokenProvider> {
            DefaultDeviceTokenProvider(
                deviceIdentity = get<String>(deviceIdentity),
                pushTokenService = get<PushTokenService>(),
            )
        }
    }

    override val exportTypes: List<ExportTypeWithClass> = listOf(
        typed(DeviceTokenProvider::class),
    )
}
