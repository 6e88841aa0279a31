/*
 * Wires the app's dependency graph with Koin, binding interfaces to concrete implementations
 * across four private modules that are folded into the single public `module`. Shared services are
 * `single` bindings, created once on first resolution and reused. Per-plugin bindings are
 * `factory` definitions that take a `VerticalPlugin` parameter and build a new instance on every
 * resolution. The `ApiProvider` factory ties these together: it forwards its plugin to each
 * per-plugin factory via `parametersOf` and assembles the results into one API object.
 * `exportTypes` then names a subset of the bound types through `typed`.
 */
package app.di14

import app.account.AccountService
import app.activecall.impl.ActiveCallApiImpl
import app.activecall.impl.DebtCollectionPlugin
import app.activecall.impl.NoOpPointRefundPayment
import app.activecall.impl.DefaultEssentialPermissionChecker
import app.activecall.impl.PluginCommandRegistry
import app.activecall.impl.PointableProvider
import app.activecall.impl.PopupCategoryHandler
import api.BannerService
import api.BizService
import app.core2.BannerRepository
import app.biz.BizRegistrationRepositoryImpl
import app.biz.PromotionUrlRepository
import app.biz.RemoteMessageRouter
import jalveza.MessageChannel
import jalveza.RatingDialogLauncher
import jalveza.RecentPointableStore
import app.bridge.LoggingConnectionApi
import app.bridge.RatingDialogController
import app.bridge.RemoteConnectionHandler
import com.kakao.t.plugin.VerticalPlugin
import app.api8.ApiComponent
import app.config.ServerUrls
import app.di3.ExportProvider
import app.di3.ExportType
import app.di3.RetrofitQualifiers
import app.di3.mainRxScheduler
import app.endpoint.PluginRegistry.commands
import app.endpoint.PluginRegistry.messageHandlers
import app.api7.PluginFeatures
import app.home.res.ApiContainer
import kotlin.reflect.KClass
import app.messaging.MessageSubscriber
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module
import app.api6.AppNavigator
import app.api6.ComponentRegistry as CommandRegistry
import app.api6.DebtCollector
import app.api6.EssentialPermissionChecker
import app.api6.ListLoader
import app.api6.LocationPicker
import app.api6.PointRefundService
import app.api6.VerticalPopupNavigator
import app.popup2.PopupDisplayer
import app.popup.ui.PopupDialogPresenter
import app.api5.ApiProvider
import retrofit2.Retrofit
import app.searchhistory.SearchHistoryManager
import app.searchhistory.SearchHistoryManagerImpl

object AppModules : ExportProvider {
    /**
     * Overrides `typed` by delegating straight to `ExportProvider`'s default, so the `exportTypes`
     * list below gets that default behaviour.
     */
    override fun typed(kc: KClass<*>) = super<ExportProvider>.typed(kc)

    /**
     * Both services are generated from whatever `Retrofit` instance the graph provides. As
     * singles, each interface gets one generated proxy.
     */
    private val retrofitModule = module {
        single<BannerService> { get<Retrofit>().create(BannerService::class.java) }
        single<BizService> { get<Retrofit>().create(BizService::class.java) }
    }

    private val pluginModule = module {
        // This factory destructures a `VerticalPlugin` parameter, so it must be resolved with
        // `parametersOf(plugin)`. Koin fails the lookup if no parameter is supplied. Each
        // resolution builds a fresh `DebtCollectionPlugin` for that plugin.
        factory<DebtCollector> { (plugin: VerticalPlugin) ->
            DebtCollectionPlugin(
                verticalPlugin = plugin,
                application = androidApplication(),
                mainScheduler = get(qualifier = mainRxScheduler),
                debtRepository = get(),
            )
        }

        single<EssentialPermissionChecker> {
            DefaultEssentialPermissionChecker(get())
        }

        // Created once and shared by every plugin. It is also listed in `exportTypes`.
        single<LocationPicker> {
            PointableProvider(
                context = androidContext(),
                searchRepository = get(),
                locationProvider = get(),
                searchHistoryStorage = get(),
                favoritePlaceRepository = get(),
                mainScheduler = get(qualifier = mainRxScheduler),
                permissionManager = get(),
                analytics = get(),
            )
        }

        single<PointRefundService> {
            NoOpPointRefundPayment()
        }

        // One loader per plugin resolution, keyed by the plugin's `id` passed as `code`, so two
        // plugins never share a loader instance.
        factory<ListLoader> { (plugin: VerticalPlugin) ->
            ActiveCallApiImpl(
                code = plugin.id,
                cache = get(),
                callRepository = get(),
                catalogRepository = get()
            )
        }

        single<VerticalPopupNavigator> {
            PopupCategoryHandler(get())
        }

        // Resolved per plugin like the other parameterised factories, which is how `ApiComponent`
        // requests it. The controller itself is constructed from the offer cache alone.
        factory<RatingDialogLauncher> { (plugin: VerticalPlugin) ->
            RatingDialogController(offerLocalCache = get())
        }

        // The branch is evaluated only once, on first resolution, because this is a `single`. For
        // example, with `useConnection` true every consumer shares one `RemoteConnectionHandler`
        // pointed at `connectionHost`. Otherwise they share one `LoggingConnectionApi`.
        single<MessageChannel> {
            if (get<ServerUrls>().useConnection) {
                RemoteConnectionHandler(
                    localCache = get(),
                    host = get<ServerUrls>().connectionHost,
                    remoteMessageRepository = get(),
                )
            } else {
                LoggingConnectionApi()
            }
        }

        single<RecentPointableStore> {
            // The fully qualified name is needed because the imported interface
            // `jalveza.RecentPointableStore` has the same simple name as this implementation.
            app.bridge.RecentPointableStore(get())
        }

        // `get(commands)` resolves the dependency bound under the `commands` qualifier from
        // `PluginRegistry`, rather than an unqualified binding of the same type.
        factory<CommandRegistry> { (plugin: VerticalPlugin) -> PluginCommandRegistry(plugin, get(commands)) }
    }

    private val bannerModule = module {
        single { BannerRepository(get()) }
    }

    private val messageModule = module {
        single<MessageSubscriber> {
            // Handlers are looked up under the `messageHandlers` qualifier, and results are
            // delivered on the main Rx scheduler.
            RemoteMessageRouter(
                messageHandlers = get(messageHandlers),
                mainScheduler = get(qualifier = mainRxScheduler),
            )
        }

        single { PromotionUrlRepository(get()) }

        single<AccountService> {
            BizRegistrationRepositoryImpl(
                bizConnectService = get(),
                stage = get(),
                context = androidContext(),
                profileCache = get(),
            )
        }
    }

    /**
     * Loading this one module also loads the four private modules added through `includes` below.
     */
    override val module: Module =
        module {
            single<SearchHistoryManager> {
                SearchHistoryManagerImpl(get())
            }
            // Every resolution builds a new container for the given plugin. Each `get {
            // parametersOf(plugin) }` infers its target type from the constructor parameter and
            // forwards the same plugin to that per-plugin factory.
            factory<ApiProvider> { (plugin: VerticalPlugin) ->
                ApiContainer(
                    applicationContext = androidContext(),
                    navigationApi = get<AppNavigator>(),
                    userApi = get { parametersOf(plugin) },
                    locationApi = get<LocationPicker>(),
                    permissionApi = get<EssentialPermissionChecker>(),
                    pointApi = get<PointRefundService>(),
                    activeCallApi = get { parametersOf(plugin) },
                    commandApi = get { parametersOf(plugin) },
                    notificationApi = get { parametersOf(plugin) },
                    themeApi = get { parametersOf(plugin) },
                    categoryApi = get<VerticalPopupNavigator>(),
                ).let { base ->
                    // Plugins with extended features get the base API wrapped with networking and bridge services.
                    if (plugin is PluginFeatures) {
                        // `ApiComponent` receives the finished base container plus networking
                        // pieces. Two Retrofit instances are picked by the `kotlin` and
                        // `kotlinComposite` qualifiers, and the rating launcher is again resolved
                        // per plugin.
                        ApiComponent(
                            base = base,
                            okHttpClient = get(),
                            jsonCodec = get(),
                            defaultRetrofit = get(),
                            retrofitBuilder = get(),
                            kotlin = get(RetrofitQualifiers.kotlin),
                            kotlinComposite = get(RetrofitQualifiers.kotlinComposite),
                            messageChannel = get(),
                            challengeProvider = get(),
                            ratingDialogLauncher = get { parametersOf(plugin) },
                            recentPointableStore = get(),
                            countrySettings = get(),
                        )
                    } else {
                        // Plugins that are not `PluginFeatures` receive the plain `ApiContainer`.
                        base
                    }
                }
            }

            single<PopupDisplayer> {
                PopupDialogPresenter(get(), get(), get())
            }
        }.apply {
            // `apply` runs after the module is built, attaching the Retrofit, plugin, banner and
            // message modules so consumers need to load only `module`.
            includes(listOf(retrofitModule, pluginModule, bannerModule, messageModule))
        }

    /**
     * Seven types are passed through `typed`. Every other binding in this file is absent from this
     * list.
     */
    override val exportTypes: List<ExportType> = listOf(
        typed(MessageSubscriber::class),
        typed(SearchHistoryManager::class),
        typed(PromotionUrlRepository::class),
        typed(BannerService::class),
        typed(LocationPicker::class),
        typed(AccountService::class),
        typed(PopupDisplayer::class),
    )

}
