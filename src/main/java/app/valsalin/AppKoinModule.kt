package app.valsalin

import analytics2.ABTestProvider
import analytics2.AnalyticsAdapter
import app.auth.AuthErrorHandler
import app.auth2.AuthClearTask
import app.auth2.LocalAuthCache
import app.auth2.TokenProvider
import app.config.AppCredentials
import app.deeplink3.PendingDeepLinkHolder
import app.di3.AppQualifiers
import app.di3.DataStoreQualifiers
import app.endpoint.PluginRegistry
import app.kakao.ErrorHandler
import app.norlario.RestartPolicy
import app.media2.NetworkInfo2
import app.network.header.DeviceInfoProvider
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
import app.crypto2.UserIdProvider
import app.call2.CallLocalCache
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.kakao.pay.library.userawarewebview.view.UserAwareWebViewFragment
import com.kakao.t.authsdk.AuthSdk
import datastore.KeyValueStorage
import datastore.PrefsDataStore
import deeplink2.DeepLinkHandler
import permission.PermissionChecker
import phone.sim.PhoneNumberSource
import rx.MainScheduler

// Registers the app's core dependencies; singletons are created eagerly when the module asks for it.
val AppKoinModule: EG.a_2.() -> Unit = {
    val singleDefinition = AG.a_2(
        IG.d_2.rootScopeQualifier,
        AppCredentials::class,
        null,
        AppUserIdProviderFactory,
        AG.d_2.Singleton,
        emptyList(),
    )
    val singleInstance = CG.e_2(singleDefinition)
    indexPrimaryType(singleInstance)
    if (_createdAtStart) prepareForCreationAtStart(singleInstance)
    AG.e_2(this, singleInstance)

    val factory = AG.a_2(
        IG.d_2.rootScopeQualifier,
        AnalyticsAdapter::class,
        null,
        ServiceSetDefinition,
        AG.d_2.Singleton,
        emptyList(),
    )
    val singleInstance2 = CG.e_2(factory)
    indexPrimaryType(singleInstance2)
    if (_createdAtStart) prepareForCreationAtStart(singleInstance2)
    AG.e_2(this, singleInstance2)

    val definition = AG.a_2(
        IG.d_2.rootScopeQualifier,
        ABTestProvider::class,
        null,
        ServiceDefinition,
        AG.d_2.Singleton,
        emptyList(),
    )
    val singleInstance3 = CG.e_2(definition)
    indexPrimaryType(singleInstance3)
    if (_createdAtStart) prepareForCreationAtStart(singleInstance3)
    AG.e_2(this, singleInstance3)

    val factory2 = AG.a_2(
        IG.d_2.rootScopeQualifier,
        RestartPolicy::class,
        null,
        RestartPolicyFactory,
        AG.d_2.Singleton,
        emptyList(),
    )
    val singleInstance4 = CG.e_2(factory2)
    indexPrimaryType(singleInstance4)
    if (_createdAtStart) prepareForCreationAtStart(singleInstance4)
    AG.e_2(this, singleInstance4)

    val single = AG.a_2(
        IG.d_2.rootScopeQualifier,
        Gson::class,
        null,
        GsonFactory2,
        AG.d_2.Singleton,
        emptyList(),
    )
    val singleInstance5 = CG.e_2(single)
    indexPrimaryType(singleInstance5)
    if (_createdAtStart) prepareForCreationAtStart(singleInstance5)
    AG.e_2(this, singleInstance5)

    val factory3 = AG.a_2(
        IG.d_2.rootScopeQualifier,
        GsonBuilder::class,
        null,
        GsonBuilderFactory,
        AG.d_2.Factory,
        emptyList(),
    )
    val factoryInstance = CG.a_2(factory3)
    indexPrimaryType(factoryInstance)
    AG.e_2(this, factoryInstance)

    val single2 = AG.a_2(
        IG.d_2.rootScopeQualifier,
        AuthClearTask::class,
        null,
        LogoutAction,
        AG.d_2.Singleton,
        emptyList(),
    )
    val singleInstance6 = CG.e_2(single2)
    indexPrimaryType(singleInstance6)
    if (_createdAtStart) prepareForCreationAtStart(singleInstance6)
    AG.e_2(this, singleInstance6)

    val single3 = AG.a_2(
        IG.d_2.rootScopeQualifier,
        LocalCache::class,
        null,
        UserSessionFactory,
        AG.d_2.Singleton,
        emptyList(),
    )
    val singleInstance7 = CG.e_2(single3)
    indexPrimaryType(singleInstance7)
    if (_createdAtStart) prepareForCreationAtStart(singleInstance7)
    KG.a_2.binds(
        AG.e_2(this, singleInstance7),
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

    val single4 = AG.a_2(
        IG.d_2.rootScopeQualifier,
        KeyValueStorage::class,
        AppQualifiers.localUserStorage,
        LocalUserStorageFactory,
        AG.d_2.Singleton,
        emptyList(),
    )
    val singleInstance8 = CG.e_2(single4)
    indexPrimaryType(singleInstance8)
    if (_createdAtStart) prepareForCreationAtStart(singleInstance8)
    AG.e_2(this, singleInstance8)

    val single5 = AG.a_2(
        IG.d_2.rootScopeQualifier,
        PrefsDataStore::class,
        DataStoreQualifiers.localCache,
        LocalCacheFactory,
        AG.d_2.Singleton,
        emptyList(),
    )
    val singleInstance9 = CG.e_2(single5)
    indexPrimaryType(singleInstance9)
    if (_createdAtStart) prepareForCreationAtStart(singleInstance9)
    AG.e_2(this, singleInstance9)

    val single6 = AG.a_2(
        IG.d_2.rootScopeQualifier,
        NetworkInfo2::class,
        null,
        ContextServiceFactory,
        AG.d_2.Singleton,
        emptyList(),
    )
    val singleInstance10 = CG.e_2(single6)
    indexPrimaryType(singleInstance10)
    if (_createdAtStart) prepareForCreationAtStart(singleInstance10)
    AG.e_2(this, singleInstance10)

    val factory4 = AG.a_2(
        IG.d_2.rootScopeQualifier,
        Map::class,
        PluginRegistry.messageHandlers,
        OfferwallFactoryMap,
        AG.d_2.Factory,
        emptyList(),
    )
    val factoryInstance2 = CG.a_2(factory4)
    indexPrimaryType(factoryInstance2)
    AG.e_2(this, factoryInstance2)

    val factory5 = AG.a_2(
        IG.d_2.rootScopeQualifier,
        MainScheduler::class,
        AppQualifiers.mainRxScheduler,
        MainThreadSchedulerFactory,
        AG.d_2.Singleton,
        emptyList(),
    )
    val singleInstance11 = CG.e_2(factory5)
    indexPrimaryType(singleInstance11)
    if (_createdAtStart) prepareForCreationAtStart(singleInstance11)
    AG.e_2(this, singleInstance11)

    val single7 = AG.a_2(
        IG.d_2.rootScopeQualifier,
        PermissionChecker::class,
        null,
        PermissionsProvider,
        AG.d_2.Singleton,
        emptyList(),
    )
    val singleInstance12 = CG.e_2(single7)
    indexPrimaryType(singleInstance12)
    if (_createdAtStart) prepareForCreationAtStart(singleInstance12)
    AG.e_2(this, singleInstance12)

    val single8 = AG.a_2(
        IG.d_2.rootScopeQualifier,
        Map::class,
        AppQualifiers.allPermissions,
        RequiredPermissions,
        AG.d_2.Singleton,
        emptyList(),
    )
    val singleInstance13 = CG.e_2(single8)
    indexPrimaryType(singleInstance13)
    if (_createdAtStart) prepareForCreationAtStart(singleInstance13)
    AG.e_2(this, singleInstance13)

    val factory6 = AG.a_2(
        IG.d_2.rootScopeQualifier,
        DeviceInfoProvider::class,
        null,
        DeviceInfoFactory,
        AG.d_2.Singleton,
        emptyList(),
    )
    val singleInstance14 = CG.e_2(factory6)
    indexPrimaryType(singleInstance14)
    if (_createdAtStart) prepareForCreationAtStart(singleInstance14)
    AG.e_2(this, singleInstance14)

    val definition2 = AG.a_2(
        IG.d_2.rootScopeQualifier,
        PhoneNumberFormatter::class,
        null,
        ContextHolderFactory,
        AG.d_2.Singleton,
        emptyList(),
    )
    val singleInstance15 = CG.e_2(definition2)
    indexPrimaryType(singleInstance15)
    if (_createdAtStart) prepareForCreationAtStart(singleInstance15)
    AG.e_2(this, singleInstance15)

    val factory7 = AG.a_2(
        IG.d_2.rootScopeQualifier,
        PhoneNumberSource::class,
        null,
        EnvironmentClientFactory,
        AG.d_2.Singleton,
        emptyList(),
    )
    val singleInstance16 = CG.e_2(factory7)
    indexPrimaryType(singleInstance16)
    if (_createdAtStart) prepareForCreationAtStart(singleInstance16)
    AG.e_2(this, singleInstance16)

    val factory8 = AG.a_2(
        IG.d_2.rootScopeQualifier,
        AuthErrorHandler::class,
        null,
        RepositoryFactory,
        AG.d_2.Singleton,
        emptyList(),
    )
    val singleInstance17 = CG.e_2(factory8)
    indexPrimaryType(singleInstance17)
    if (_createdAtStart) prepareForCreationAtStart(singleInstance17)
    KG.a_2.bind(
        AG.e_2(this, singleInstance17),
        ErrorHandler::class,
    )

    val single9 = AG.a_2(
        IG.d_2.rootScopeQualifier,
        String::class,
        AppQualifiers.deviceIdentity,
        IdSyncProvider,
        AG.d_2.Singleton,
        emptyList(),
    )
    val singleInstance18 = CG.e_2(single9)
    indexPrimaryType(singleInstance18)
    if (_createdAtStart) prepareForCreationAtStart(singleInstance18)
    AG.e_2(this, singleInstance18)

    val factory9 = AG.a_2(
        IG.d_2.rootScopeQualifier,
        PushTokenService::class,
        null,
        PushTokenFactory,
        AG.d_2.Singleton,
        emptyList(),
    )
    val singleInstance19 = CG.e_2(factory9)
    indexPrimaryType(singleInstance19)
    if (_createdAtStart) prepareForCreationAtStart(singleInstance19)
    AG.e_2(this, singleInstance19)

    val factory10 = AG.a_2(
        IG.d_2.rootScopeQualifier,
        DeepLinkHandler::class,
        null,
        ServiceFactory,
        AG.d_2.Factory,
        emptyList(),
    )
    val factoryInstance3 = CG.a_2(factory10)
    indexPrimaryType(factoryInstance3)
    AG.e_2(this, factoryInstance3)

    val single10 = AG.a_2(
        IG.d_2.rootScopeQualifier,
        PendingDeepLinkHolder::class,
        null,
        ConfigFactory,
        AG.d_2.Singleton,
        emptyList(),
    )
    val singleInstance20 = CG.e_2(single10)
    indexPrimaryType(singleInstance20)
    if (_createdAtStart) prepareForCreationAtStart(singleInstance20)
    AG.e_2(this, singleInstance20)

    val single11 = AG.a_2(
        IG.d_2.rootScopeQualifier,
        String::class,
        AppQualifiers.webViewUserAgentPostfix,
        UserAgentProvider,
        AG.d_2.Singleton,
        emptyList(),
    )
    val singleInstance21 = CG.e_2(single11)
    indexPrimaryType(singleInstance21)
    if (_createdAtStart) prepareForCreationAtStart(singleInstance21)
    AG.e_2(this, singleInstance21)

    val single12 = AG.a_2(
        IG.d_2.rootScopeQualifier,
        ThemeIdProvider::class,
        null,
        ThemeProvider,
        AG.d_2.Singleton,
        emptyList(),
    )
    val singleInstance22 = CG.e_2(single12)
    indexPrimaryType(singleInstance22)
    if (_createdAtStart) prepareForCreationAtStart(singleInstance22)
    AG.e_2(this, singleInstance22)

    val single13 = AG.a_2(
        IG.d_2.rootScopeQualifier,
        TokenProvider::class,
        null,
        AuthSdkFactory,
        AG.d_2.Singleton,
        emptyList(),
    )
    val singleInstance23 = CG.e_2(single13)
    indexPrimaryType(singleInstance23)
    if (_createdAtStart) prepareForCreationAtStart(singleInstance23)
    AG.e_2(this, singleInstance23)

    val single14 = AG.a_2(
        IG.d_2.rootScopeQualifier,
        AuthSdk::class,
        null,
        AuthSdkProvider,
        AG.d_2.Singleton,
        emptyList(),
    )
    val singleInstance24 = CG.e_2(single14)
    indexPrimaryType(singleInstance24)
    if (_createdAtStart) prepareForCreationAtStart(singleInstance24)
    AG.e_2(this, singleInstance24)

    val definition3 = AG.a_2(
        IG.d_2.rootScopeQualifier,
        MapImageLoader::class,
        null,
        GatewayClientFactory,
        AG.d_2.Singleton,
        emptyList(),
    )
    val singleInstance25 = CG.e_2(definition3)
    indexPrimaryType(singleInstance25)
    if (_createdAtStart) prepareForCreationAtStart(singleInstance25)
    AG.e_2(this, singleInstance25)

    val factory11 = AG.a_2(
        IG.d_2.rootScopeQualifier,
        MapUrlProvider::class,
        null,
        GatewayServiceFactory,
        AG.d_2.Singleton,
        emptyList(),
    )
    val singleInstance26 = CG.e_2(factory11)
    indexPrimaryType(singleInstance26)
    if (_createdAtStart) prepareForCreationAtStart(singleInstance26)
    AG.e_2(this, singleInstance26)

    val single15 = AG.a_2(
        IG.d_2.rootScopeQualifier,
        Function1::class,
        AppQualifiers.productNameMapper,
        PluginLookupDefinition,
        AG.d_2.Singleton,
        emptyList(),
    )
    val singleInstance27 = CG.e_2(single15)
    indexPrimaryType(singleInstance27)
    if (_createdAtStart) prepareForCreationAtStart(singleInstance27)
    AG.e_2(this, singleInstance27)

    // Headers only live as long as the web view fragment's scope.
    val typeQualifier = HG.d_2(UserAwareWebViewFragment::class)
    val scopeDsl = KG.d_2(typeQualifier, this)
    val scopedDefinition = AG.a_2(
        scopeDsl.scopeQualifier,
        List::class,
        AppQualifiers.extraWebviewSchemeHeaders,
        ViewPluginListDefinition,
        AG.d_2.Scoped,
        emptyList(),
    )
    val scopedInstance = CG.d_2(scopedDefinition)
    scopeDsl.module.indexPrimaryType(scopedInstance)
    AG.e_2(scopeDsl.module, scopedInstance)
    scopes.add(typeQualifier)

    val single16 = AG.a_2(
        IG.d_2.rootScopeQualifier,
        UserIdProvider::class,
        null,
        LastLoginUserIdDefinition,
        AG.d_2.Singleton,
        emptyList(),
    )
    val singleInstance28 = CG.e_2(single16)
    indexPrimaryType(singleInstance28)
    if (_createdAtStart) prepareForCreationAtStart(singleInstance28)
    AG.e_2(this, singleInstance28)
}
