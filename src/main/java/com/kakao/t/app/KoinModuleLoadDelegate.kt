/*
 * Sets up the app's dependency-injection graph in two Koin contexts at startup. onCreate binds the
 * Application as Android context for KoinManager and HomeKoin. It then gathers the listed
 * ExportProviders, the ServiceLoader-found ones and the private ExportedModule into
 * ModuleRegistry. Last, it loads the registry's providerModule into KoinManager and starts
 * HomeKoin with the registry's consumerModule plus home-specific modules.
 */
package com.kakao.t.app

import app.api3.ApiModule
import di.module.AppServiceModule
import app.auth.di.AuthKoinModule
import app.location5.BuildInfo
import com.kakao.t.Application
import com.kakao.t.library.searchhistory.di.SearchHistoryModuleProvider
import app.endpoint.UrlConfig
import app.di29.AppModule
import di.modules.DataModule
import app.di25.DataKoinModule
import app.di4.DependencyModule
import di.DiModule
import app.di3.ExportProvider
import app.di3.ExportType
import app.di3.ModuleRegistry
import app.flipper.flipperModuleProvider
import app.di10.GradeModuleHolder
import app.di8.homeModule
import app.di8.repositoryModule
import app.di8.serviceModule
import app.di8.useCaseModule
import app.di8.viewModelAndPresenterModule
import app.koin4.HomeKoin
import app.garroto.homeNotificationModule
import app.idcard.di.IdCardModule
import app.platform.identity.IdentityModule
import app.koin.KoinManager
import app.di30.ModuleProvider
import app.di14.AppModules
import app.network.di.NetworkModule
import loyalty.di.loyaltyModule
import integrated.search.belveRoModule
import app.offerwall.di.OfferwallExportModule
import app.offerwall4.offerwallModule
import injection.NoticeModule
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import webview.di.WebViewModule
import org.koin.dsl.binds
import org.koin.dsl.module
import payment.di.PaymentModule
import app.valsalin.getCommonModuleProvider
import app.valsalin.fenvoVoModuleProvider
import app.valsalin.headerModuleProvider
import app.valsalin.NetworkModuleProvider
import app.valsalin.pluginModuleProvider
import app.valsalin.apiImplModuleProvider
import app.valsalin.repositoryModuleProvider
import app.valsalin.serviceModuleProvider
import rating.injection.RatingModule
import review.injection.ReviewModule
import app.config.ServerUrls
import app.di17.TripControlExportProvider
import servicehistory.di.ServiceHistoryModule
import user.di.UserModule
import app.di20.DiModule as SharedModule
import app.viewmodel.ViewModelModule
import java.util.ServiceLoader
import com.kakao.platform.presentation.presenter.debtCollectionModule

class KoinModuleLoadDelegate : AppCreateDelegate {

    override val priority: Int = KOIN_MODULE_LOAD_DELEGATE_PRIORITY

    override fun onCreate(application: Application) {
        // Both contexts get the Application before any module below is loaded or started.
        KoinManager.setAndroidContext(application)

        HomeKoin.homeKoinInstance.androidContext(application)

        // Picks up ExportProvider implementations declared through Java's ServiceLoader, so
        // providers not named in the list below still reach ModuleRegistry. The array form lets
        // them be spread with * into init.
        val serviceLoaderProviders =
            ServiceLoader.load(ExportProvider::class.java).toList().toTypedArray()

        // Joined with + into one list of Koin modules that goes only to HomeKoin, not through
        // ModuleRegistry.
        val loyaltyKoinModules = loyaltyModule +
            belveRoModule +
            offerwallModule +
            homeNotificationModule

        // All providers, including the ServiceLoader ones spread in the middle, go through this
        // one init call. providerModule and consumerModule are read from ModuleRegistry only after
        // it.
        ModuleRegistry.init(
            ExportedModule(application),
            DataModule,
            DependencyModule,
            ApiModule,
            SearchHistoryModuleProvider,
            DiModule,
            PaymentModule,
            AppModule,
            AppServiceModule,
            DataKoinModule,
            IdentityModule,
            AuthKoinModule,
            ModuleProvider,
            AppModules,
            OfferwallExportModule,
            SharedModule,
            NoticeModule,
            NetworkModule,
            GradeModuleHolder,
            UserModule,
            IdCardModule,
            RatingModule,
            ServiceHistoryModule,
            TripControlExportProvider,
            *serviceLoaderProviders,
            getCommonModuleProvider(),
            pluginModuleProvider,
            apiImplModuleProvider,
            NetworkModuleProvider,
            headerModuleProvider,
            serviceModuleProvider,
            flipperModuleProvider,
            repositoryModuleProvider,
            WebViewModule,
            ViewModelModule,
            ReviewModule,
            fenvoVoModuleProvider,
        )

        // The registry's provider side goes to KoinManager and its consumer side to HomeKoin
        // below. This call comes before startHomeKoin.
        KoinManager.loadModules(ModuleRegistry.providerModule)

        // The consumer module is joined by + to the home modules, the loyalty group built above
        // and debtCollectionModule.
        HomeKoin.startHomeKoin(
            ModuleRegistry.consumerModule +
                viewModelAndPresenterModule +
                homeModule +
                serviceModule +
                useCaseModule +
                repositoryModule +
                loyaltyKoinModules +
                debtCollectionModule,
        )
    }

    /** Exports the app's build info and server URLs to the other modules. */
    private class ExportedModule(
        application: Application,
    ) : ExportProvider {
        override val module: Module = module {
            single {
                BuildInfo(false, false, true, "6.24.1", "1931", false)
            }
            // binds adds UrlConfig as a second type for this same singleton, so resolving
            // ServerUrls or UrlConfig both yield application.stage.
            single<ServerUrls> { application.stage } binds arrayOf(UrlConfig::class)
        }

        /**
         * Each listed type matches a definition in module above, with UrlConfig covered through
         * the binds clause.
         */
        override val exportTypes: List<ExportType> = listOf(
            typed(ServerUrls::class),
            typed(BuildInfo::class),
            typed(UrlConfig::class),
        )
    }

    companion object {
        /**
         * Used as this delegate's priority; RxJavaPluginsDelegate uses 8 and PostUserLoginDelegate
         * 3.
         */
        const val KOIN_MODULE_LOAD_DELEGATE_PRIORITY = 5
    }
}
