@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.valsalin

import analytics2.ABTestProvider
import analytics2.AnalyticsAdapter
import app.auth.AuthErrorHandler
import app.auth2.AuthClearTask
import app.auth2.LocalAuthCache
import app.auth2.TokenProvider
import app.call2.LocalCache as CallLocalCache
import app.config.AppCredentials
import app.crypto2.UserIdProvider
import app.deeplink3.PendingDeepLinkHolder
import app.di3.DataStoreQualifiers
import app.endpoint.PluginRegistry
import app.kakao.ErrorHandler
import app.media2.NetworkInfo2
import app.messaging.MessageReceiver
import app.network.header.DeviceInfoProvider
import app.norlario.RestartPolicy
import app.prefs.LocalCache
import app.prefs2.CountrySettings
import app.push2.PushTokenService
import app.session.SessionState
import app.settings.PinSettings
import app.settings.RatingSettings
import app.theme.ThemeIdProvider
import app.ui.MapImageLoader
import app.ui.MapUrlProvider
import app.util.PhoneNumberFormatter
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.kakao.pay.library.userawarewebview.view.UserAwareWebViewFragment
import com.kakao.t.authsdk.AuthSdk
import com.kakao.t.library.locationsearch.model.LocationTarget
import com.kakao.t.library.locationsearch.model.LocationTargetAdapter
import com.kakao.t.library.network.converter.GatewayErrorAdapter
import com.kakao.t.library.network.converter.ZonedDateTimeAdapter
import com.kakao.t.library.network.dto.GatewayErrorDto
import com.kakao.t.library.user.domain.repository.UserRepository
import datastore.KeyValueStorage
import datastore.PreferenceFile
import datastore.PrefsDataStore
import datastore.SharedPrefsStorage
import deeplink2.DeepLinkHandler
import gson.converter.Iso8601DateAdapter
import java.time.ZonedDateTime
import java.util.Date
import locale.LanguageRestartChecker
import notification3.CommonMessageNotifier
import notification3.NotificationSender
import org.koin.android.ext.koin.androidContext
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.KoinDefinition
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.instance.ScopedInstanceFactory
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.registry.ScopeRegistry
import org.koin.core.scope.Scope
import org.koin.dsl.ScopeDSL
import org.koin.dsl.bind
import org.koin.dsl.binds
import permission.PermissionChecker
import phone.sim.PhoneNumberSource
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import app.di3.localUserStorage
import app.di3.mainRxScheduler
import app.di3.allPermissions
import app.di3.deviceIdentity
import app.di3.webViewUserAgentPostfix
import app.di3.productNameMapper
import app.di3.extraWebviewSchemeHeaders

// Definitions registered by the common Koin module.
internal object AppKoinModule {

    object GsonFactory2 : Function2<Scope, ParametersHolder?, Gson> {

        override fun invoke(scope: Scope, params: ParametersHolder?): Gson {
            // Uses GsonBuilderFactory, so the shared Gson carries all four adapters registered
            // there.
            return scope.get<GsonBuilder>()
                .create()
        }
    }

    object GsonBuilderFactory : Function2<Scope, ParametersHolder?, GsonBuilder> {

        override fun invoke(scope: Scope, params: ParametersHolder?): GsonBuilder {
            // A type registered again for the same class replaces its earlier adapter.
            return GsonBuilder()
                .registerTypeAdapter(
                    GatewayErrorDto::class.java, GatewayErrorAdapter(scope.get()),
                )
                .registerTypeAdapter(
                    LocationTarget::class.java, LocationTargetAdapter(),
                )
                .registerTypeAdapter(
                    Date::class.java, Iso8601DateAdapter(),
                )
                .registerTypeAdapter(
                    ZonedDateTime::class.java, ZonedDateTimeAdapter(),
                )
        }
    }

    object LogoutAction : Function2<Scope, ParametersHolder?, AuthClearTask> {

        override fun invoke(scope: Scope, params: ParametersHolder?): AuthClearTask {
            // SessionState is resolved only when the task runs, not when it is created.
            return object : AuthClearTask {
                override fun clear() = logoutUser(scope)
            }
        }

        private fun logoutUser(scope: Scope) {
            // Clears only the in-memory user and leaves persisted caches untouched.
            scope.get<SessionState>().user = null
        }
    }

    object UserSessionFactory : Function2<Scope, ParametersHolder?, LocalCache> {

        override fun invoke(scope: Scope, params: ParametersHolder?): LocalCache {
            // Storage and prefs are resolved by qualifier because the graph holds more than one
            // store; converter and aesEncryptor are resolved by type alone.
            return LocalCache(
                storage = scope.get(localUserStorage),
                converter = scope.get(),
                aesEncryptor = scope.get(),
                prefs = scope.get(DataStoreQualifiers.localCache),
            )
        }
    }

    object LocalUserStorageFactory : Function2<Scope, ParametersHolder?, KeyValueStorage> {

        override fun invoke(scope: Scope, params: ParametersHolder?): KeyValueStorage {
            // Renaming this file makes values already stored under the old name unreachable.
            return SharedPrefsStorage(
                context = scope.androidContext(),
                name = "t_local_cache",
            )
        }
    }

    object LocalCacheFactory : Function2<Scope, ParametersHolder?, PrefsDataStore> {

        override fun invoke(scope: Scope, params: ParametersHolder?): PrefsDataStore {
            // Reads the same file on every resolve, so the data survives instance recreation.
            return PrefsDataStore(
                context = scope.androidContext(),
                files = PreferenceFile.LOCAL_CACHE,
            )
        }
    }

    object ContextServiceFactory : Function2<Scope, ParametersHolder?, NetworkInfo2> {

        override fun invoke(scope: Scope, params: ParametersHolder?): NetworkInfo2 {
            return NetworkInfo2(
                context = scope.androidContext(),
                cache = scope.get()
            )
        }
    }

    object MainThreadSchedulerFactory : Function2<Scope, ParametersHolder?, Scheduler> {

        override fun invoke(scope: Scope, params: ParametersHolder?): Scheduler {
            return AndroidSchedulers.mainThread()
        }
    }

    object OfferwallFactoryMap : Function2<Scope, ParametersHolder?, Map<String, MessageReceiver>> {

        override fun invoke(scope: Scope, params: ParametersHolder?): Map<String, MessageReceiver> {
            // Keys must match incoming type strings exactly; a key not listed here gives null from
            // the map. OFFERWALL, COMMON and AML get identically configured notifiers, but each
            // entry is a separate instance.
            return mapOf(
                "OFFERWALL" to CommonMessageNotifier(
                    context = scope.androidContext(),
                    gson = scope.get(),
                    buildInfo = scope.get(),
                ),
                "COMMON" to CommonMessageNotifier(
                    context = scope.androidContext(),
                    gson = scope.get(),
                    buildInfo = scope.get(),
                ),
                "AML" to CommonMessageNotifier(
                    context = scope.androidContext(),
                    gson = scope.get(),
                    buildInfo = scope.get(),
                ),
                "AD" to NotificationSender(
                    context = scope.androidContext(),
                    json = scope.get(),
                    type = NotificationSender.Type.AD,
                    buildInfo = scope.get(),
                ),
                "INFO" to NotificationSender(
                    context = scope.androidContext(),
                    json = scope.get(),
                    type = NotificationSender.Type.INFO,
                    buildInfo = scope.get(),
                ),
                "INFO_NEGATIVE" to NotificationSender(
                    context = scope.androidContext(),
                    json = scope.get(),
                    type = NotificationSender.Type.INFO_NEGATIVE,
                    buildInfo = scope.get(),
                ),
                "LOYALTY" to NotificationSender(
                    context = scope.androidContext(),
                    json = scope.get(),
                    type = NotificationSender.Type.LOYALTY,
                    buildInfo = scope.get(),
                ),
                "FAMILY" to NotificationSender(
                    context = scope.androidContext(),
                    json = scope.get(),
                    type = NotificationSender.Type.FAMILY,
                    buildInfo = scope.get(),
                ),
                "NOW_HERE" to NotificationSender(
                    context = scope.androidContext(),
                    json = scope.get(),
                    type = NotificationSender.Type.NOW_HERE,
                    buildInfo = scope.get(),
                ),
            )
        }
    }

    object AppUserIdProviderFactory : Function2<Scope, ParametersHolder?, AppCredentials> {

        override fun invoke(scope: Scope, params: ParametersHolder?): AppCredentials {
            // The provider holds the scope, not a repository, so each call resolves the repository
            // when it runs.
            return ScopedAppUserIdProvider(scope)
        }

        // Resolves the user id lazily from the repository on every call.
        class ScopedAppUserIdProvider(private val scope: Scope) : AppCredentials {
            override suspend fun getAppUserId(): String? {
                // Suspends until the repository returns a user; the argument is passed unchanged
                // on every call.
                return scope.get<UserRepository>().fetchUserSuspend(false).uid
            }

            override val appKey: String
                get() = "YOUR_APP_KEY"
        }
    }

    object RestartPolicyFactory : Function2<Scope, ParametersHolder?, RestartPolicy> {

        override fun invoke(scope: Scope, params: ParametersHolder?): RestartPolicy {
            // Registered as single, so one checker serves the whole app.
            return LanguageRestartChecker()
        }
    }

    // Registers the app's core dependencies; singletons are created eagerly when the module asks for it.
    val definitions: Module.() -> Unit = {
        val singleDefinition = BeanDefinition(
            ScopeRegistry.rootScopeQualifier,
            AppCredentials::class,
            null,
            AppUserIdProviderFactory,
            Kind.Singleton,
            emptyList(),
        )
        val singleInstance = SingleInstanceFactory(singleDefinition)
        indexPrimaryType(singleInstance)
        if (_createdAtStart) prepareForCreationAtStart(singleInstance)
        KoinDefinition(this, singleInstance)

        val factory = BeanDefinition(
            ScopeRegistry.rootScopeQualifier,
            AnalyticsAdapter::class,
            null,
            ServiceSetDefinition,
            Kind.Singleton,
            emptyList(),
        )
        val singleInstance2 = SingleInstanceFactory(factory)
        indexPrimaryType(singleInstance2)
        if (_createdAtStart) prepareForCreationAtStart(singleInstance2)
        KoinDefinition(this, singleInstance2)

        val definition = BeanDefinition(
            ScopeRegistry.rootScopeQualifier,
            ABTestProvider::class,
            null,
            ServiceDefinition,
            Kind.Singleton,
            emptyList(),
        )
        val singleInstance3 = SingleInstanceFactory(definition)
        indexPrimaryType(singleInstance3)
        if (_createdAtStart) prepareForCreationAtStart(singleInstance3)
        KoinDefinition(this, singleInstance3)

        val factory2 = BeanDefinition(
            ScopeRegistry.rootScopeQualifier,
            RestartPolicy::class,
            null,
            RestartPolicyFactory,
            Kind.Singleton,
            emptyList(),
        )
        val singleInstance4 = SingleInstanceFactory(factory2)
        indexPrimaryType(singleInstance4)
        if (_createdAtStart) prepareForCreationAtStart(singleInstance4)
        KoinDefinition(this, singleInstance4)

        val single = BeanDefinition(
            ScopeRegistry.rootScopeQualifier,
            Gson::class,
            null,
            GsonFactory2,
            Kind.Singleton,
            emptyList(),
        )
        val singleInstance5 = SingleInstanceFactory(single)
        indexPrimaryType(singleInstance5)
        if (_createdAtStart) prepareForCreationAtStart(singleInstance5)
        KoinDefinition(this, singleInstance5)

        val factory3 = BeanDefinition(
            ScopeRegistry.rootScopeQualifier,
            GsonBuilder::class,
            null,
            GsonBuilderFactory,
            Kind.Factory,
            emptyList(),
        )
        val factoryInstance = FactoryInstanceFactory(factory3)
        indexPrimaryType(factoryInstance)
        KoinDefinition(this, factoryInstance)

        val single2 = BeanDefinition(
            ScopeRegistry.rootScopeQualifier,
            AuthClearTask::class,
            null,
            LogoutAction,
            Kind.Singleton,
            emptyList(),
        )
        val singleInstance6 = SingleInstanceFactory(single2)
        indexPrimaryType(singleInstance6)
        if (_createdAtStart) prepareForCreationAtStart(singleInstance6)
        KoinDefinition(this, singleInstance6)

        val single3 = BeanDefinition(
            ScopeRegistry.rootScopeQualifier,
            LocalCache::class,
            null,
            UserSessionFactory,
            Kind.Singleton,
            emptyList(),
        )
        val singleInstance7 = SingleInstanceFactory(single3)
        indexPrimaryType(singleInstance7)
        if (_createdAtStart) prepareForCreationAtStart(singleInstance7)
        KoinDefinition(this, singleInstance7).binds(
            arrayOf(
                SessionState::class,
                CallLocalCache::class,
                RatingSettings::class,
                CountrySettings::class,
                LocalCache::class,
                PinSettings::class,
                LocalAuthCache::class,
            ),
        )

        val single4 = BeanDefinition(
            ScopeRegistry.rootScopeQualifier,
            KeyValueStorage::class,
            localUserStorage,
            LocalUserStorageFactory,
            Kind.Singleton,
            emptyList(),
        )
        val singleInstance8 = SingleInstanceFactory(single4)
        indexPrimaryType(singleInstance8)
        if (_createdAtStart) prepareForCreationAtStart(singleInstance8)
        KoinDefinition(this, singleInstance8)

        val single5 = BeanDefinition(
            ScopeRegistry.rootScopeQualifier,
            PrefsDataStore::class,
            DataStoreQualifiers.localCache,
            LocalCacheFactory,
            Kind.Singleton,
            emptyList(),
        )
        val singleInstance9 = SingleInstanceFactory(single5)
        indexPrimaryType(singleInstance9)
        if (_createdAtStart) prepareForCreationAtStart(singleInstance9)
        KoinDefinition(this, singleInstance9)

        val single6 = BeanDefinition(
            ScopeRegistry.rootScopeQualifier,
            NetworkInfo2::class,
            null,
            ContextServiceFactory,
            Kind.Singleton,
            emptyList(),
        )
        val singleInstance10 = SingleInstanceFactory(single6)
        indexPrimaryType(singleInstance10)
        if (_createdAtStart) prepareForCreationAtStart(singleInstance10)
        KoinDefinition(this, singleInstance10)

        val factory4 = BeanDefinition(
            ScopeRegistry.rootScopeQualifier,
            Map::class,
            PluginRegistry.messageHandlers,
            OfferwallFactoryMap,
            Kind.Factory,
            emptyList(),
        )
        val factoryInstance2 = FactoryInstanceFactory(factory4)
        indexPrimaryType(factoryInstance2)
        KoinDefinition(this, factoryInstance2)

        val factory5 = BeanDefinition(
            ScopeRegistry.rootScopeQualifier,
            Scheduler::class,
            mainRxScheduler,
            MainThreadSchedulerFactory,
            Kind.Singleton,
            emptyList(),
        )
        val singleInstance11 = SingleInstanceFactory(factory5)
        indexPrimaryType(singleInstance11)
        if (_createdAtStart) prepareForCreationAtStart(singleInstance11)
        KoinDefinition(this, singleInstance11)

        val single7 = BeanDefinition(
            ScopeRegistry.rootScopeQualifier,
            PermissionChecker::class,
            null,
            PermissionsProvider,
            Kind.Singleton,
            emptyList(),
        )
        val singleInstance12 = SingleInstanceFactory(single7)
        indexPrimaryType(singleInstance12)
        if (_createdAtStart) prepareForCreationAtStart(singleInstance12)
        KoinDefinition(this, singleInstance12)

        val single8 = BeanDefinition(
            ScopeRegistry.rootScopeQualifier,
            Map::class,
            allPermissions,
            RequiredPermissions,
            Kind.Singleton,
            emptyList(),
        )
        val singleInstance13 = SingleInstanceFactory(single8)
        indexPrimaryType(singleInstance13)
        if (_createdAtStart) prepareForCreationAtStart(singleInstance13)
        KoinDefinition(this, singleInstance13)

        val factory6 = BeanDefinition(
            ScopeRegistry.rootScopeQualifier,
            DeviceInfoProvider::class,
            null,
            DeviceInfoFactory,
            Kind.Singleton,
            emptyList(),
        )
        val singleInstance14 = SingleInstanceFactory(factory6)
        indexPrimaryType(singleInstance14)
        if (_createdAtStart) prepareForCreationAtStart(singleInstance14)
        KoinDefinition(this, singleInstance14)

        val definition2 = BeanDefinition(
            ScopeRegistry.rootScopeQualifier,
            PhoneNumberFormatter::class,
            null,
            ContextHolderFactory,
            Kind.Singleton,
            emptyList(),
        )
        val singleInstance15 = SingleInstanceFactory(definition2)
        indexPrimaryType(singleInstance15)
        if (_createdAtStart) prepareForCreationAtStart(singleInstance15)
        KoinDefinition(this, singleInstance15)

        val factory7 = BeanDefinition(
            ScopeRegistry.rootScopeQualifier,
            PhoneNumberSource::class,
            null,
            EnvironmentClientFactory,
            Kind.Singleton,
            emptyList(),
        )
        val singleInstance16 = SingleInstanceFactory(factory7)
        indexPrimaryType(singleInstance16)
        if (_createdAtStart) prepareForCreationAtStart(singleInstance16)
        KoinDefinition(this, singleInstance16)

        val factory8 = BeanDefinition(
            ScopeRegistry.rootScopeQualifier,
            AuthErrorHandler::class,
            null,
            RepositoryFactory,
            Kind.Singleton,
            emptyList(),
        )
        val singleInstance17 = SingleInstanceFactory(factory8)
        indexPrimaryType(singleInstance17)
        if (_createdAtStart) prepareForCreationAtStart(singleInstance17)
        KoinDefinition(this, singleInstance17).bind(ErrorHandler::class)

        val single9 = BeanDefinition(
            ScopeRegistry.rootScopeQualifier,
            String::class,
            deviceIdentity,
            IdSyncProvider,
            Kind.Singleton,
            emptyList(),
        )
        val singleInstance18 = SingleInstanceFactory(single9)
        indexPrimaryType(singleInstance18)
        if (_createdAtStart) prepareForCreationAtStart(singleInstance18)
        KoinDefinition(this, singleInstance18)

        val factory9 = BeanDefinition(
            ScopeRegistry.rootScopeQualifier,
            PushTokenService::class,
            null,
            PushTokenFactory,
            Kind.Singleton,
            emptyList(),
        )
        val singleInstance19 = SingleInstanceFactory(factory9)
        indexPrimaryType(singleInstance19)
        if (_createdAtStart) prepareForCreationAtStart(singleInstance19)
        KoinDefinition(this, singleInstance19)

        val factory10 = BeanDefinition(
            ScopeRegistry.rootScopeQualifier,
            DeepLinkHandler::class,
            null,
            ServiceFactory,
            Kind.Factory,
            emptyList(),
        )
        val factoryInstance3 = FactoryInstanceFactory(factory10)
        indexPrimaryType(factoryInstance3)
        KoinDefinition(this, factoryInstance3)

        val single10 = BeanDefinition(
            ScopeRegistry.rootScopeQualifier,
            PendingDeepLinkHolder::class,
            null,
            ConfigFactory,
            Kind.Singleton,
            emptyList(),
        )
        val singleInstance20 = SingleInstanceFactory(single10)
        indexPrimaryType(singleInstance20)
        if (_createdAtStart) prepareForCreationAtStart(singleInstance20)
        KoinDefinition(this, singleInstance20)

        val single11 = BeanDefinition(
            ScopeRegistry.rootScopeQualifier,
            String::class,
            webViewUserAgentPostfix,
            UserAgentProvider,
            Kind.Singleton,
            emptyList(),
        )
        val singleInstance21 = SingleInstanceFactory(single11)
        indexPrimaryType(singleInstance21)
        if (_createdAtStart) prepareForCreationAtStart(singleInstance21)
        KoinDefinition(this, singleInstance21)

        val single12 = BeanDefinition(
            ScopeRegistry.rootScopeQualifier,
            ThemeIdProvider::class,
            null,
            ThemeProvider,
            Kind.Singleton,
            emptyList(),
        )
        val singleInstance22 = SingleInstanceFactory(single12)
        indexPrimaryType(singleInstance22)
        if (_createdAtStart) prepareForCreationAtStart(singleInstance22)
        KoinDefinition(this, singleInstance22)

        val single13 = BeanDefinition(
            ScopeRegistry.rootScopeQualifier,
            TokenProvider::class,
            null,
            AuthSdkFactory,
            Kind.Singleton,
            emptyList(),
        )
        val singleInstance23 = SingleInstanceFactory(single13)
        indexPrimaryType(singleInstance23)
        if (_createdAtStart) prepareForCreationAtStart(singleInstance23)
        KoinDefinition(this, singleInstance23)

        val single14 = BeanDefinition(
            ScopeRegistry.rootScopeQualifier,
            AuthSdk::class,
            null,
            AuthSdkProvider,
            Kind.Singleton,
            emptyList(),
        )
        val singleInstance24 = SingleInstanceFactory(single14)
        indexPrimaryType(singleInstance24)
        if (_createdAtStart) prepareForCreationAtStart(singleInstance24)
        KoinDefinition(this, singleInstance24)

        val definition3 = BeanDefinition(
            ScopeRegistry.rootScopeQualifier,
            MapImageLoader::class,
            null,
            GatewayClientFactory,
            Kind.Singleton,
            emptyList(),
        )
        val singleInstance25 = SingleInstanceFactory(definition3)
        indexPrimaryType(singleInstance25)
        if (_createdAtStart) prepareForCreationAtStart(singleInstance25)
        KoinDefinition(this, singleInstance25)

        val factory11 = BeanDefinition(
            ScopeRegistry.rootScopeQualifier,
            MapUrlProvider::class,
            null,
            GatewayServiceFactory,
            Kind.Singleton,
            emptyList(),
        )
        val singleInstance26 = SingleInstanceFactory(factory11)
        indexPrimaryType(singleInstance26)
        if (_createdAtStart) prepareForCreationAtStart(singleInstance26)
        KoinDefinition(this, singleInstance26)

        val single15 = BeanDefinition(
            ScopeRegistry.rootScopeQualifier,
            Function1::class,
            productNameMapper,
            PluginLookupDefinition,
            Kind.Singleton,
            emptyList(),
        )
        val singleInstance27 = SingleInstanceFactory(single15)
        indexPrimaryType(singleInstance27)
        if (_createdAtStart) prepareForCreationAtStart(singleInstance27)
        KoinDefinition(this, singleInstance27)

        // Headers only live as long as the web view fragment's scope.
        val typeQualifier = TypeQualifier(UserAwareWebViewFragment::class)
        val scopeDsl = ScopeDSL(typeQualifier, this)
        val scopedDefinition = BeanDefinition(
            scopeDsl.scopeQualifier,
            List::class,
            extraWebviewSchemeHeaders,
            ViewPluginListDefinition,
            Kind.Scoped,
            emptyList(),
        )
        val scopedInstance = ScopedInstanceFactory(scopedDefinition)
        scopeDsl.module.indexPrimaryType(scopedInstance)
        KoinDefinition(scopeDsl.module, scopedInstance)
        scopes.add(typeQualifier)

        val single16 = BeanDefinition(
            ScopeRegistry.rootScopeQualifier,
            UserIdProvider::class,
            null,
            LastLoginUserIdDefinition,
            Kind.Singleton,
            emptyList(),
        )
        val singleInstance28 = SingleInstanceFactory(single16)
        indexPrimaryType(singleInstance28)
        if (_createdAtStart) prepareForCreationAtStart(singleInstance28)
        KoinDefinition(this, singleInstance28)
    }
}
