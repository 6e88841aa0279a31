/*
 * Declares a Koin module of shared app services and pairs it with the list of types, some narrowed
 * by a qualifier, that other modules may resolve from it, all behind one ExportProvider object.
 * Callers reach that object only through getCommonModuleProvider, which hands back the same
 * instance each time. A small extension adapts an interceptor header provider to the HTTP header
 * provider interface by forwarding both of its members.
 */
package app.valsalin

import analytics2.ABTestProvider
import analytics2.AnalyticsAdapter
import app.agreement.AgreementService
import app.auth.AuthErrorHandler
import app.auth2.LocalAuthCache
import app.di3.allPermissions
import app.di3.extraWebviewSchemeHeaders
import app.di3.localUserStorage
import app.di3.mainRxScheduler
import app.di3.DataStoreQualifiers
import app.di3.ExportProvider
import app.di3.ExportType
import app.deeplink3.PendingDeepLinkHolder
import app.endpoint.PluginRegistry
import app.norlario.RestartPolicy
import app.media2.NetworkInfo2
import app.network.header.DeviceInfoProvider
import app.network.headers2.HeaderProvider as HttpHeaderProvider
import okhttp3.Request as HttpRequest
import app.network.interceptor.HeaderProvider
import app.prefs.LocalCache
import app.prefs2.CountrySettings
import app.session.SessionState
import app.settings.PinSettings
import app.settings.RatingSettings
import app.ui.MapImageLoader
import app.ui.MapUrlProvider
import app.util.PhoneNumberFormatter
import com.google.gson.Gson
import com.kakao.t.authsdk.AuthSdk
import deeplink2.DeepLinkHandler
import language.LanguageManager
import org.koin.core.module.Module
import org.koin.dsl.module
import permission.PermissionChecker
import phone.sim.PhoneNumberSource
import io.reactivex.Scheduler

/**
 * Private, so getCommonModuleProvider is the only way other code reaches this provider and its
 * module.
 */
private val commonModule: ExportProvider =
    object : ExportProvider {
        // Each single entry gives one shared instance per Koin container, made on first request,
        // while each factory entry builds a fresh instance on every lookup.
        override val module: Module = module {
            single(definition = AppKoinModule.AppUserIdProviderFactory)
            single(DataStoreQualifiers.localCache, definition = AppKoinModule.LocalCacheFactory)
            single(definition = AppKoinModule.ContextServiceFactory)
            // Registered under the messageHandlers qualifier so that the raw Map exported below
            // resolves to this map and not to the permissions map.
            factory(PluginRegistry.messageHandlers, definition = AppKoinModule.OfferwallFactoryMap)
            single(mainRxScheduler, definition = AppKoinModule.MainThreadSchedulerFactory)
            single(definition = AppKoinModule.RestartPolicyFactory)
            single(definition = AppKoinModule.GsonFactory2)
            factory(definition = AppKoinModule.GsonBuilderFactory)
            single(definition = AppKoinModule.LogoutAction)
            single(definition = AppKoinModule.UserSessionFactory)
            single(localUserStorage, definition = AppKoinModule.LocalUserStorageFactory)
            // get() resolves the AppEnvironment constructor argument by its type from the same
            // container when this single is first created.
            single { env.AppEnvironment(get()) }
            // The full set: the types exported below, with the extra types LocalCache binds.
            AppKoinModule.definitions(this)
        }
        // A plain type covers an unqualified binding; with(...) narrows Map, List and Scheduler to
        // the binding under that qualifier, which must match the qualifier used at registration.
        override val exportTypes: List<ExportType> = listOf(
            typed(AnalyticsAdapter::class),
            typed(ABTestProvider::class),
            typed(AgreementService::class),
            typed(CountrySettings::class),
            typed(LocalCache::class),
            typed(SessionState::class),
            typed(LocalAuthCache::class),
            typed(LocalCache::class),
            typed(RatingSettings::class),
            typed(PinSettings::class),
            typed(PermissionChecker::class),
            typed(Map::class).with(allPermissions),
            typed(PhoneNumberSource::class),
            typed(AuthErrorHandler::class),
            typed(Gson::class),
            typed(NetworkInfo2::class),
            typed(Map::class).with(PluginRegistry.messageHandlers),
            typed(PhoneNumberFormatter::class),
            typed(DeepLinkHandler::class),
            typed(PendingDeepLinkHolder::class),
            typed(DeviceInfoProvider::class),
            typed(Scheduler::class).with(mainRxScheduler),
            typed(AuthSdk::class),
            typed(RestartPolicy::class),
            typed(LanguageManager::class),
            typed(MapImageLoader::class),
            typed(MapUrlProvider::class),
            typed(List::class).with(extraWebviewSchemeHeaders),
        )
    }

fun getCommonModuleProvider(): ExportProvider = commonModule

/**
 * Both members forward on every call rather than copying, so a name that changes later is still
 * seen through the adapter.
 */
internal fun HeaderProvider.adaptNameProvider(): HttpHeaderProvider {
    return object : HttpHeaderProvider {
        override val name: String
            get() = this@adaptNameProvider.name

        override suspend fun getValue(request: HttpRequest): String? {
            return this@adaptNameProvider.getValue(request)
        }
    }
}
