/*
 * Registers, on whatever Koin module it is handed, one factory definition for each use-case or
 * helper type, so the rest of the app can resolve them by class. Each registration wraps a lambda
 * that forwards to a separate factory object's create call. It pairs that lambda with the type it
 * answers for and indexes the pair in the module under a key built from that type, a null
 * qualifier and the root scope qualifier. Nothing is constructed while invoke runs: a lambda
 * executes only when a caller asks Koin for its type, and each such request builds a new object.
 * The module must therefore be loaded into a started Koin context before any of these types are
 * injected.
 */
package app.di26

import app.usecase7.AgreementUseCase
import app.usecase7.AuthUseCase
import app.usecase7.BearingCalculator
import app.usecase7.BearingSensor
import app.usecase7.BoardingCallFinder
import app.usecase7.BoardingToastShownUseCase
import app.usecase7.BookableBusListUseCase
import app.usecase7.BookableRegularBusListUseCase
import app.usecase7.BusLocationFlowUseCase
import app.usecase7.BusPathUseCase
import app.usecase7.BusRouteUseCase
import app.usecase7.BusStopUseCase
import app.usecase7.BusStopsPathUseCase
import app.usecase7.BusStopsUseCase
import app.usecase7.BusStopsUseCase2
import app.usecase7.CardDetailUseCase
import app.usecase7.CardFormatValidator
import app.usecase7.CardListUseCase
import app.usecase7.CancelReservationUseCase
import app.usecase7.CompanyListUseCase
import app.usecase7.CountUseCase
import app.usecase7.CustomerServiceUseCase
import app.usecase7.DeepLinkParser
import app.usecase7.DeleteCardUseCase
import app.usecase7.ExpireQueueUseCase
import app.usecase7.GetFareUseCase
import app.usecase7.GetNextMonthRouteScheduleUseCase
import app.usecase7.GetNoticesUseCase
import app.usecase7.GetPenaltyCountUseCase
import app.usecase7.GetRealTimeReservationUseCase
import app.usecase7.GetReservationCardUseCase
import app.usecase7.GetReservationDetailUseCase
import app.usecase7.GetReservationListUseCase
import app.usecase7.GetRouteStatusUseCase
import app.usecase7.GetShowingAgreementsUseCase
import app.usecase7.JoinWaitingQueueUseCase
import app.usecase7.KeypadUseCase
import app.usecase7.ListenCallPushUseCase
import app.usecase7.LocationUpdatesUseCase
import app.usecase7.LocationUseCase
import app.usecase7.OccupySeatUseCase
import app.usecase7.ParseQrCodeUriUseCase
import app.usecase7.PopupCategoryUseCase
import app.usecase7.PushListenUseCase
import app.usecase7.PushToRouteEventMapper
import app.usecase7.RegisterReservationUseCase
import app.usecase7.RegularDateListUseCase
import app.usecase7.ReleaseSeatUseCase
import app.usecase7.ReservationVoUseCase
import app.usecase7.RouteGroupSummaryUseCase
import app.usecase7.RouteTrimmer
import app.usecase7.RoutesUseCase
import app.usecase7.RsaEncryptor
import app.usecase7.SetReservationUseCase
import app.usecase7.ShouldNeedCardUseCase
import app.usecase7.ShouldUpdateUseCase
import app.usecase7.TicketSummaryUseCase
import app.usecase7.UpcomingBoardingsUseCase
import app.usecase7.WaitingQueueListenUseCase
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.KoinDefinition
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.module.Module
import org.koin.core.registry.ScopeRegistry
import unnamed.ReservationUseCase

/**
 * Implements the plain function type (Module) -> Unit instead of going through the module DSL, so
 * it can be applied as CoreModule(someModule) or passed where a Module-receiver lambda is
 * expected. Being an object, it holds no state, and applying it twice to one module writes the
 * same keys a second time.
 */
object CoreModule : (Module) -> Unit {
    /**
     * Registrations run top to bottom, and their order matters only if two entries share a primary
     * type, since those would map to one index key. Every entry sets qualifier to null and
     * secondaryTypes to empty, so a caller must request the exact primary class with no named
     * qualifier. Requesting a supertype or interface of it finds nothing here. Kind.Factory labels
     * the definition, and the FactoryInstanceFactory wrapper makes each resolution call the lambda
     * again instead of caching the result.
     */
    override fun invoke(module: Module) {
        // Every entry is a root-scope factory definition, indexed by its primary type.
        KoinDefinition(
            module,
            FactoryInstanceFactory(
                BeanDefinition(
                    scopeQualifier = ScopeRegistry.rootScopeQualifier,
                    definition = { scope -> ConfigDependencyFactory.create(scope) },
                    kind = Kind.Factory,
                    primaryType = DeepLinkParser::class,
                    qualifier = null,
                    secondaryTypes = emptyList()
                )
            ).also { module.indexPrimaryType(it) }
        )
        // Each injection of GetRouteStatusUseCase gets a new instance from
        // RouteStatusFactory.create, so two holders never share one object. Changing that factory
        // changes what every consumer of the type receives.
        KoinDefinition(
            module,
            FactoryInstanceFactory(
                BeanDefinition(
                    scopeQualifier = ScopeRegistry.rootScopeQualifier,
                    definition = { scope -> RouteStatusFactory.create(scope) },
                    kind = Kind.Factory,
                    primaryType = GetRouteStatusUseCase::class,
                    qualifier = null,
                    secondaryTypes = emptyList()
                )
            ).also { module.indexPrimaryType(it) }
        )
        // PushToRouteEventMapper comes from UseCaseBeanFactory7, whose number does not match its
        // position in this list. When editing, pair factories with types by reading the
        // primaryType line, not by counting entries.
        KoinDefinition(
            module,
            FactoryInstanceFactory(
                BeanDefinition(
                    scopeQualifier = ScopeRegistry.rootScopeQualifier,
                    definition = { scope -> UseCaseBeanFactory7.create(scope) },
                    kind = Kind.Factory,
                    primaryType = PushToRouteEventMapper::class,
                    qualifier = null,
                    secondaryTypes = emptyList()
                )
            ).also { module.indexPrimaryType(it) }
        )
        // BearingCalculator is built by BearingCalculatorFactory. If create throws, Koin reports
        // the failure when the calculator is first requested, not while this module is being
        // registered.
        KoinDefinition(
            module,
            FactoryInstanceFactory(
                BeanDefinition(
                    scopeQualifier = ScopeRegistry.rootScopeQualifier,
                    definition = { scope -> BearingCalculatorFactory.create(scope) },
                    kind = Kind.Factory,
                    primaryType = BearingCalculator::class,
                    qualifier = null,
                    secondaryTypes = emptyList()
                )
            ).also { module.indexPrimaryType(it) }
        )
        // GetNoticesUseCase is produced by RepositoryDependencyFactory. The primaryType line is
        // the only link between the two, so renaming or moving either class must keep this pairing
        // intact.
        KoinDefinition(
            module,
            FactoryInstanceFactory(
                BeanDefinition(
                    scopeQualifier = ScopeRegistry.rootScopeQualifier,
                    definition = { scope -> RepositoryDependencyFactory.create(scope) },
                    kind = Kind.Factory,
                    primaryType = GetNoticesUseCase::class,
                    qualifier = null,
                    secondaryTypes = emptyList()
                )
            ).also { module.indexPrimaryType(it) }
        )
        // LocationUseCase is created by ChannelStoreFactory on every request. Whatever the
        // instance keeps in memory lasts only as long as the object that injected it, because Koin
        // does not cache factory results.
        KoinDefinition(
            module,
            FactoryInstanceFactory(
                BeanDefinition(
                    scopeQualifier = ScopeRegistry.rootScopeQualifier,
                    definition = { scope -> ChannelStoreFactory.create(scope) },
                    kind = Kind.Factory,
                    primaryType = LocationUseCase::class,
                    qualifier = null,
                    secondaryTypes = emptyList()
                )
            ).also { module.indexPrimaryType(it) }
        )
        // RoutesUseCase resolves through SettingsDependencyFactory. Because the qualifier is null,
        // a lookup that passes any named qualifier will not reach this definition.
        KoinDefinition(
            module,
            FactoryInstanceFactory(
                BeanDefinition(
                    scopeQualifier = ScopeRegistry.rootScopeQualifier,
                    definition = { scope -> SettingsDependencyFactory.create(scope) },
                    kind = Kind.Factory,
                    primaryType = RoutesUseCase::class,
                    qualifier = null,
                    secondaryTypes = emptyList()
                )
            ).also { module.indexPrimaryType(it) }
        )
        // GetReservationListUseCase is built by ManagerDependencyFactory. As a root-scope
        // definition, it can be requested without opening a custom Koin scope first.
        KoinDefinition(
            module,
            FactoryInstanceFactory(
                BeanDefinition(
                    scopeQualifier = ScopeRegistry.rootScopeQualifier,
                    definition = { scope -> ManagerDependencyFactory.create(scope) },
                    kind = Kind.Factory,
                    primaryType = GetReservationListUseCase::class,
                    qualifier = null,
                    secondaryTypes = emptyList()
                )
            ).also { module.indexPrimaryType(it) }
        )
        // BusStopsUseCase2 and the BusStopsUseCase entry below are distinct classes, so they get
        // two separate index keys and neither overwrites the other. StorageDependencyFactory
        // builds this one.
        KoinDefinition(
            module,
            FactoryInstanceFactory(
                BeanDefinition(
                    scopeQualifier = ScopeRegistry.rootScopeQualifier,
                    definition = { scope -> StorageDependencyFactory.create(scope) },
                    kind = Kind.Factory,
                    primaryType = BusStopsUseCase2::class,
                    qualifier = null,
                    secondaryTypes = emptyList()
                )
            ).also { module.indexPrimaryType(it) }
        )
        // BusStopsUseCase is supplied by ServiceDependencyFactory. A caller that wants the other
        // stop-list type must request BusStopsUseCase2 explicitly, since neither lists the other
        // as a secondary type.
        KoinDefinition(
            module,
            FactoryInstanceFactory(
                BeanDefinition(
                    scopeQualifier = ScopeRegistry.rootScopeQualifier,
                    definition = { scope -> ServiceDependencyFactory.create(scope) },
                    kind = Kind.Factory,
                    primaryType = BusStopsUseCase::class,
                    qualifier = null,
                    secondaryTypes = emptyList()
                )
            ).also { module.indexPrimaryType(it) }
        )
        // BusStopsPathUseCase comes from CacheDependencyFactory. The lambda captures nothing from
        // invoke, so every resolution runs the same create call with only the argument Koin
        // supplies.
        KoinDefinition(
            module,
            FactoryInstanceFactory(
                BeanDefinition(
                    scopeQualifier = ScopeRegistry.rootScopeQualifier,
                    definition = { scope -> CacheDependencyFactory.create(scope) },
                    kind = Kind.Factory,
                    primaryType = BusStopsPathUseCase::class,
                    qualifier = null,
                    secondaryTypes = emptyList()
                )
            ).also { module.indexPrimaryType(it) }
        )
        // RouteGroupSummaryUseCase uses ClientDependencyFactory. To register a second variant next
        // to it, give one of the two a non-null qualifier; otherwise both would claim the same
        // type-and-scope key.
        KoinDefinition(
            module,
            FactoryInstanceFactory(
                BeanDefinition(
                    scopeQualifier = ScopeRegistry.rootScopeQualifier,
                    definition = { scope -> ClientDependencyFactory.create(scope) },
                    kind = Kind.Factory,
                    primaryType = RouteGroupSummaryUseCase::class,
                    qualifier = null,
                    secondaryTypes = emptyList()
                )
            ).also { module.indexPrimaryType(it) }
        )
        // BusPathUseCase is built by NetworkDependencyFactory. Registering this entry only
        // allocates the definition objects, and the factory call waits until BusPathUseCase is
        // first resolved.
        KoinDefinition(
            module,
            FactoryInstanceFactory(
                BeanDefinition(
                    scopeQualifier = ScopeRegistry.rootScopeQualifier,
                    definition = { scope -> NetworkDependencyFactory.create(scope) },
                    kind = Kind.Factory,
                    primaryType = BusPathUseCase::class,
                    qualifier = null,
                    secondaryTypes = emptyList()
                )
            ).also { module.indexPrimaryType(it) }
        )
        // LocationUpdatesUseCase comes from ChannelDependencyFactory. Each request yields its own
        // instance, so code that needs one shared object in two places should pass a single
        // reference rather than inject twice.
        KoinDefinition(
            module,
            FactoryInstanceFactory(
                BeanDefinition(
                    scopeQualifier = ScopeRegistry.rootScopeQualifier,
                    definition = { scope -> ChannelDependencyFactory.create(scope) },
                    kind = Kind.Factory,
                    primaryType = LocationUpdatesUseCase::class,
                    qualifier = null,
                    secondaryTypes = emptyList()
                )
            ).also { module.indexPrimaryType(it) }
        )
        // BearingSensor is created by ContextServiceFactory per request. Two components that
        // inject it hold two independent objects with separate lifetimes.
        KoinDefinition(
            module,
            FactoryInstanceFactory(
                BeanDefinition(
                    scopeQualifier = ScopeRegistry.rootScopeQualifier,
                    definition = { scope -> ContextServiceFactory.create(scope) },
                    kind = Kind.Factory,
                    primaryType = BearingSensor::class,
                    qualifier = null,
                    secondaryTypes = emptyList()
                )
            ).also { module.indexPrimaryType(it) }
        )
        // BookableBusListUseCase is provided by ProviderDependencyFactory. The regular-bus type
        // registered next is a different class and resolves under its own key.
        KoinDefinition(
            module,
            FactoryInstanceFactory(
                BeanDefinition(
                    scopeQualifier = ScopeRegistry.rootScopeQualifier,
                    definition = { scope -> ProviderDependencyFactory.create(scope) },
                    kind = Kind.Factory,
                    primaryType = BookableBusListUseCase::class,
                    qualifier = null,
                    secondaryTypes = emptyList()
                )
            ).also { module.indexPrimaryType(it) }
        )
        // BookableRegularBusListUseCase resolves through SessionDependencyFactory. Requesting
        // BookableBusListUseCase never yields this type, because no secondary types link the two.
        KoinDefinition(
            module,
            FactoryInstanceFactory(
                BeanDefinition(
                    scopeQualifier = ScopeRegistry.rootScopeQualifier,
                    definition = { scope -> SessionDependencyFactory.create(scope) },
                    kind = Kind.Factory,
                    primaryType = BookableRegularBusListUseCase::class,
                    qualifier = null,
                    secondaryTypes = emptyList()
                )
            ).also { module.indexPrimaryType(it) }
        )
        // BusStopUseCase, in the singular, is yet another key separate from BusStopsUseCase and
        // BusStopsUseCase2. ObserverDependencyFactory is not involved here;
        // ListenerDependencyFactory builds it.
        KoinDefinition(
            module,
            FactoryInstanceFactory(
                BeanDefinition(
                    scopeQualifier = ScopeRegistry.rootScopeQualifier,
                    definition = { scope -> ListenerDependencyFactory.create(scope) },
                    kind = Kind.Factory,
                    primaryType = BusStopUseCase::class,
                    qualifier = null,
                    secondaryTypes = emptyList()
                )
            ).also { module.indexPrimaryType(it) }
        )
        // RegularDateListUseCase is made by ObserverDependencyFactory. Like every entry here it is
        // resolved from the root scope, so whatever create asks for must be reachable from that
        // scope when it runs.
        KoinDefinition(
            module,
            FactoryInstanceFactory(
                BeanDefinition(
                    scopeQualifier = ScopeRegistry.rootScopeQualifier,
                    definition = { scope -> ObserverDependencyFactory.create(scope) },
                    kind = Kind.Factory,
                    primaryType = RegularDateListUseCase::class,
                    qualifier = null,
                    secondaryTypes = emptyList()
                )
            ).also { module.indexPrimaryType(it) }
        )
        // GetShowingAgreementsUseCase is built by LoggerDependencyFactory. Nothing at compile time
        // ties create's return type to primaryType, which is an untyped class reference. If the
        // two diverge, the mismatch shows only when the instance is cast at the injection site.
        KoinDefinition(
            module,
            FactoryInstanceFactory(
                BeanDefinition(
                    scopeQualifier = ScopeRegistry.rootScopeQualifier,
                    definition = { scope -> LoggerDependencyFactory.create(scope) },
                    kind = Kind.Factory,
                    primaryType = GetShowingAgreementsUseCase::class,
                    qualifier = null,
                    secondaryTypes = emptyList()
                )
            ).also { module.indexPrimaryType(it) }
        )
        // GetNextMonthRouteScheduleUseCase comes from NextMonthRouteScheduleFactory. Each request
        // builds a new instance, so the object keeps no state between separate injections.
        KoinDefinition(
            module,
            FactoryInstanceFactory(
                BeanDefinition(
                    scopeQualifier = ScopeRegistry.rootScopeQualifier,
                    definition = { scope -> NextMonthRouteScheduleFactory.create(scope) },
                    kind = Kind.Factory,
                    primaryType = GetNextMonthRouteScheduleUseCase::class,
                    qualifier = null,
                    secondaryTypes = emptyList()
                )
            ).also { module.indexPrimaryType(it) }
        )
        // ShouldUpdateUseCase is built by ShouldUpdateFactory. A failing create call surfaces
        // wherever the type is first requested, often during construction of the requesting
        // component.
        KoinDefinition(
            module,
            FactoryInstanceFactory(
                BeanDefinition(
                    scopeQualifier = ScopeRegistry.rootScopeQualifier,
                    definition = { scope -> ShouldUpdateFactory.create(scope) },
                    kind = Kind.Factory,
                    primaryType = ShouldUpdateUseCase::class,
                    qualifier = null,
                    secondaryTypes = emptyList()
                )
            ).also { module.indexPrimaryType(it) }
        )
        // GetReservationDetailUseCase is produced by ReservationDetailFactory. The class is looked
        // up exactly, so any interface it implements cannot be requested in its place.
        KoinDefinition(
            module,
            FactoryInstanceFactory(
                BeanDefinition(
                    scopeQualifier = ScopeRegistry.rootScopeQualifier,
                    definition = { scope -> ReservationDetailFactory.create(scope) },
                    kind = Kind.Factory,
                    primaryType = GetReservationDetailUseCase::class,
                    qualifier = null,
                    secondaryTypes = emptyList()
                )
            ).also { module.indexPrimaryType(it) }
        )
        // GetReservationCardUseCase comes from ReservationCardFactory. Holders that inject it
        // separately each receive their own instance.
        KoinDefinition(
            module,
            FactoryInstanceFactory(
                BeanDefinition(
                    scopeQualifier = ScopeRegistry.rootScopeQualifier,
                    definition = { scope -> ReservationCardFactory.create(scope) },
                    kind = Kind.Factory,
                    primaryType = GetReservationCardUseCase::class,
                    qualifier = null,
                    secondaryTypes = emptyList()
                )
            ).also { module.indexPrimaryType(it) }
        )
        // TicketSummaryUseCase is built by TicketSummaryFactory. Adding a secondaryTypes entry
        // here would let callers request it through that extra type as well; as written, only the
        // exact class works.
        KoinDefinition(
            module,
            FactoryInstanceFactory(
                BeanDefinition(
                    scopeQualifier = ScopeRegistry.rootScopeQualifier,
                    definition = { scope -> TicketSummaryFactory.create(scope) },
                    kind = Kind.Factory,
                    primaryType = TicketSummaryUseCase::class,
                    qualifier = null,
                    secondaryTypes = emptyList()
                )
            ).also { module.indexPrimaryType(it) }
        )
        // PopupCategoryUseCase resolves through PopupCategoryFactory on every request, with no
        // caching between calls.
        KoinDefinition(
            module,
            FactoryInstanceFactory(
                BeanDefinition(
                    scopeQualifier = ScopeRegistry.rootScopeQualifier,
                    definition = { scope -> PopupCategoryFactory.create(scope) },
                    kind = Kind.Factory,
                    primaryType = PopupCategoryUseCase::class,
                    qualifier = null,
                    secondaryTypes = emptyList()
                )
            ).also { module.indexPrimaryType(it) }
        )
        // BusRouteUseCase is created by BusRouteFactory. This key is separate from RoutesUseCase
        // and RouteGroupSummaryUseCase, so each of them can be changed without affecting this one.
        KoinDefinition(
            module,
            FactoryInstanceFactory(
                BeanDefinition(
                    scopeQualifier = ScopeRegistry.rootScopeQualifier,
                    definition = { scope -> BusRouteFactory.create(scope) },
                    kind = Kind.Factory,
                    primaryType = BusRouteUseCase::class,
                    qualifier = null,
                    secondaryTypes = emptyList()
                )
            ).also { module.indexPrimaryType(it) }
        )
        // RouteTrimmer is built by RouteTrimmerFactory and resolved by its exact class under the
        // root scope with no qualifier.
        KoinDefinition(
            module,
            FactoryInstanceFactory(
                BeanDefinition(
                    scopeQualifier = ScopeRegistry.rootScopeQualifier,
                    definition = { scope -> RouteTrimmerFactory.create(scope) },
                    kind = Kind.Factory,
                    primaryType = RouteTrimmer::class,
                    qualifier = null,
                    secondaryTypes = emptyList()
                )
            ).also { module.indexPrimaryType(it) }
        )
        // AuthUseCase comes from AuthUseCaseFactory. Because it is a factory definition, anything
        // the instance holds in fields is not shared across injections unless create returns a
        // shared object itself.
        KoinDefinition(
            module,
            FactoryInstanceFactory(
                BeanDefinition(
                    scopeQualifier = ScopeRegistry.rootScopeQualifier,
                    definition = { scope -> AuthUseCaseFactory.create(scope) },
                    kind = Kind.Factory,
                    primaryType = AuthUseCase::class,
                    qualifier = null,
                    secondaryTypes = emptyList()
                )
            ).also { module.indexPrimaryType(it) }
        )
        // ParseQrCodeUriUseCase is produced by ParseQrCodeUriFactory. It is a different key from
        // DeepLinkParser at the top of the list, and neither definition falls back to the other.
        KoinDefinition(
            module,
            FactoryInstanceFactory(
                BeanDefinition(
                    scopeQualifier = ScopeRegistry.rootScopeQualifier,
                    definition = { scope -> ParseQrCodeUriFactory.create(scope) },
                    kind = Kind.Factory,
                    primaryType = ParseQrCodeUriUseCase::class,
                    qualifier = null,
                    secondaryTypes = emptyList()
                )
            ).also { module.indexPrimaryType(it) }
        )
        // ReservationVoUseCase is built by ReservationVoFactory. Like every entry here, its
        // construction is deferred until the first get or inject.
        KoinDefinition(
            module,
            FactoryInstanceFactory(
                BeanDefinition(
                    scopeQualifier = ScopeRegistry.rootScopeQualifier,
                    definition = { scope -> ReservationVoFactory.create(scope) },
                    kind = Kind.Factory,
                    primaryType = ReservationVoUseCase::class,
                    qualifier = null,
                    secondaryTypes = emptyList()
                )
            ).also { module.indexPrimaryType(it) }
        )
        // BoardingCallFinder comes from BoardingCallFinderFactory. Each resolution runs create
        // again, so the cost of building it is paid on every injection.
        KoinDefinition(
            module,
            FactoryInstanceFactory(
                BeanDefinition(
                    scopeQualifier = ScopeRegistry.rootScopeQualifier,
                    definition = { scope -> BoardingCallFinderFactory.create(scope) },
                    kind = Kind.Factory,
                    primaryType = BoardingCallFinder::class,
                    qualifier = null,
                    secondaryTypes = emptyList()
                )
            ).also { module.indexPrimaryType(it) }
        )
        // GetPenaltyCountUseCase is created by PenaltyCountFactory and keyed by that exact class
        // with a null qualifier.
        KoinDefinition(
            module,
            FactoryInstanceFactory(
                BeanDefinition(
                    scopeQualifier = ScopeRegistry.rootScopeQualifier,
                    definition = { scope -> PenaltyCountFactory.create(scope) },
                    kind = Kind.Factory,
                    primaryType = GetPenaltyCountUseCase::class,
                    qualifier = null,
                    secondaryTypes = emptyList()
                )
            ).also { module.indexPrimaryType(it) }
        )
        // The numbered UseCaseBeanFactory objects take over from here.
        // GetRealTimeReservationUseCase is built by UseCaseBeanFactory1.
        KoinDefinition(
            module,
            FactoryInstanceFactory(
                BeanDefinition(
                    scopeQualifier = ScopeRegistry.rootScopeQualifier,
                    definition = { scope -> UseCaseBeanFactory1.create(scope) },
                    kind = Kind.Factory,
                    primaryType = GetRealTimeReservationUseCase::class,
                    qualifier = null,
                    secondaryTypes = emptyList()
                )
            ).also { module.indexPrimaryType(it) }
        )
        // CustomerServiceUseCase is built by UseCaseBeanFactory2. Its position in this list has no
        // effect on resolution, since lookups go by key, not by order.
        KoinDefinition(
            module,
            FactoryInstanceFactory(
                BeanDefinition(
                    scopeQualifier = ScopeRegistry.rootScopeQualifier,
                    definition = { scope -> UseCaseBeanFactory2.create(scope) },
                    kind = Kind.Factory,
                    primaryType = CustomerServiceUseCase::class,
                    qualifier = null,
                    secondaryTypes = emptyList()
                )
            ).also { module.indexPrimaryType(it) }
        )
        // SetReservationUseCase comes from UseCaseBeanFactory3. It is keyed apart from
        // ReservationUseCase and RegisterReservationUseCase, so each can be swapped independently.
        KoinDefinition(
            module,
            FactoryInstanceFactory(
                BeanDefinition(
                    scopeQualifier = ScopeRegistry.rootScopeQualifier,
                    definition = { scope -> UseCaseBeanFactory3.create(scope) },
                    kind = Kind.Factory,
                    primaryType = SetReservationUseCase::class,
                    qualifier = null,
                    secondaryTypes = emptyList()
                )
            ).also { module.indexPrimaryType(it) }
        )
        // ReservationUseCase is the class imported from the package unnamed, not from
        // app.usecase7. Koin keys by class, so a same-named type in another package would not
        // match this entry. UseCaseBeanFactory4 builds it.
        KoinDefinition(
            module,
            FactoryInstanceFactory(
                BeanDefinition(
                    scopeQualifier = ScopeRegistry.rootScopeQualifier,
                    definition = { scope -> UseCaseBeanFactory4.create(scope) },
                    kind = Kind.Factory,
                    primaryType = ReservationUseCase::class,
                    qualifier = null,
                    secondaryTypes = emptyList()
                )
            ).also { module.indexPrimaryType(it) }
        )
        // OccupySeatUseCase is produced by UseCaseBeanFactory5. Each injection gets a fresh
        // instance from that call.
        KoinDefinition(
            module,
            FactoryInstanceFactory(
                BeanDefinition(
                    scopeQualifier = ScopeRegistry.rootScopeQualifier,
                    definition = { scope -> UseCaseBeanFactory5.create(scope) },
                    kind = Kind.Factory,
                    primaryType = OccupySeatUseCase::class,
                    qualifier = null,
                    secondaryTypes = emptyList()
                )
            ).also { module.indexPrimaryType(it) }
        )
        // CancelReservationUseCase is built by UseCaseBeanFactory6 when it is resolved from the
        // root scope.
        KoinDefinition(
            module,
            FactoryInstanceFactory(
                BeanDefinition(
                    scopeQualifier = ScopeRegistry.rootScopeQualifier,
                    definition = { scope -> UseCaseBeanFactory6.create(scope) },
                    kind = Kind.Factory,
                    primaryType = CancelReservationUseCase::class,
                    qualifier = null,
                    secondaryTypes = emptyList()
                )
            ).also { module.indexPrimaryType(it) }
        )
        // ListenCallPushUseCase uses UseCaseBeanFactory8. Number 7 belongs to
        // PushToRouteEventMapper near the top of the list, which breaks the otherwise ascending
        // sequence.
        KoinDefinition(
            module,
            FactoryInstanceFactory(
                BeanDefinition(
                    scopeQualifier = ScopeRegistry.rootScopeQualifier,
                    definition = { scope -> UseCaseBeanFactory8.create(scope) },
                    kind = Kind.Factory,
                    primaryType = ListenCallPushUseCase::class,
                    qualifier = null,
                    secondaryTypes = emptyList()
                )
            ).also { module.indexPrimaryType(it) }
        )
        // PushListenUseCase comes from UseCaseBeanFactory9. It is a distinct key from
        // ListenCallPushUseCase, so requesting one never returns the other.
        KoinDefinition(
            module,
            FactoryInstanceFactory(
                BeanDefinition(
                    scopeQualifier = ScopeRegistry.rootScopeQualifier,
                    definition = { scope -> UseCaseBeanFactory9.create(scope) },
                    kind = Kind.Factory,
                    primaryType = PushListenUseCase::class,
                    qualifier = null,
                    secondaryTypes = emptyList()
                )
            ).also { module.indexPrimaryType(it) }
        )
        // BusLocationFlowUseCase is built by UseCaseBeanFactory10. Separate injections receive
        // separate instances rather than one shared object.
        KoinDefinition(
            module,
            FactoryInstanceFactory(
                BeanDefinition(
                    scopeQualifier = ScopeRegistry.rootScopeQualifier,
                    definition = { scope -> UseCaseBeanFactory10.create(scope) },
                    kind = Kind.Factory,
                    primaryType = BusLocationFlowUseCase::class,
                    qualifier = null,
                    secondaryTypes = emptyList()
                )
            ).also { module.indexPrimaryType(it) }
        )
        // WaitingQueueListenUseCase is created by UseCaseBeanFactory11. It is resolved
        // independently of JoinWaitingQueueUseCase and ExpireQueueUseCase, each under its own
        // class key.
        KoinDefinition(
            module,
            FactoryInstanceFactory(
                BeanDefinition(
                    scopeQualifier = ScopeRegistry.rootScopeQualifier,
                    definition = { scope -> UseCaseBeanFactory11.create(scope) },
                    kind = Kind.Factory,
                    primaryType = WaitingQueueListenUseCase::class,
                    qualifier = null,
                    secondaryTypes = emptyList()
                )
            ).also { module.indexPrimaryType(it) }
        )
        // ReleaseSeatUseCase comes from UseCaseBeanFactory12. Its pairing with OccupySeatUseCase
        // exists only in the calling code; here the two are unrelated definitions.
        KoinDefinition(
            module,
            FactoryInstanceFactory(
                BeanDefinition(
                    scopeQualifier = ScopeRegistry.rootScopeQualifier,
                    definition = { scope -> UseCaseBeanFactory12.create(scope) },
                    kind = Kind.Factory,
                    primaryType = ReleaseSeatUseCase::class,
                    qualifier = null,
                    secondaryTypes = emptyList()
                )
            ).also { module.indexPrimaryType(it) }
        )
        // ExpireQueueUseCase is built by UseCaseBeanFactory13 on every request.
        KoinDefinition(
            module,
            FactoryInstanceFactory(
                BeanDefinition(
                    scopeQualifier = ScopeRegistry.rootScopeQualifier,
                    definition = { scope -> UseCaseBeanFactory13.create(scope) },
                    kind = Kind.Factory,
                    primaryType = ExpireQueueUseCase::class,
                    qualifier = null,
                    secondaryTypes = emptyList()
                )
            ).also { module.indexPrimaryType(it) }
        )
        // DeleteCardUseCase is produced by UseCaseBeanFactory14 and looked up by its exact class
        // with no qualifier.
        KoinDefinition(
            module,
            FactoryInstanceFactory(
                BeanDefinition(
                    scopeQualifier = ScopeRegistry.rootScopeQualifier,
                    definition = { scope -> UseCaseBeanFactory14.create(scope) },
                    kind = Kind.Factory,
                    primaryType = DeleteCardUseCase::class,
                    qualifier = null,
                    secondaryTypes = emptyList()
                )
            ).also { module.indexPrimaryType(it) }
        )
        // JoinWaitingQueueUseCase comes from UseCaseBeanFactory15. A failure inside create
        // surfaces at the point of injection, not while this module is registered.
        KoinDefinition(
            module,
            FactoryInstanceFactory(
                BeanDefinition(
                    scopeQualifier = ScopeRegistry.rootScopeQualifier,
                    definition = { scope -> UseCaseBeanFactory15.create(scope) },
                    kind = Kind.Factory,
                    primaryType = JoinWaitingQueueUseCase::class,
                    qualifier = null,
                    secondaryTypes = emptyList()
                )
            ).also { module.indexPrimaryType(it) }
        )
        // CardListUseCase is built by UseCaseBeanFactory16. Its key is separate from
        // CardDetailUseCase and DeleteCardUseCase.
        KoinDefinition(
            module,
            FactoryInstanceFactory(
                BeanDefinition(
                    scopeQualifier = ScopeRegistry.rootScopeQualifier,
                    definition = { scope -> UseCaseBeanFactory16.create(scope) },
                    kind = Kind.Factory,
                    primaryType = CardListUseCase::class,
                    qualifier = null,
                    secondaryTypes = emptyList()
                )
            ).also { module.indexPrimaryType(it) }
        )
        // CardDetailUseCase is created by UseCaseBeanFactory17 each time it is requested.
        KoinDefinition(
            module,
            FactoryInstanceFactory(
                BeanDefinition(
                    scopeQualifier = ScopeRegistry.rootScopeQualifier,
                    definition = { scope -> UseCaseBeanFactory17.create(scope) },
                    kind = Kind.Factory,
                    primaryType = CardDetailUseCase::class,
                    qualifier = null,
                    secondaryTypes = emptyList()
                )
            ).also { module.indexPrimaryType(it) }
        )
        // CompanyListUseCase is built by UseCaseBeanFactory19. The factory numbers from this point
        // on do not equal the entry count, so read the names rather than infer them.
        KoinDefinition(
            module,
            FactoryInstanceFactory(
                BeanDefinition(
                    scopeQualifier = ScopeRegistry.rootScopeQualifier,
                    definition = { scope -> UseCaseBeanFactory19.create(scope) },
                    kind = Kind.Factory,
                    primaryType = CompanyListUseCase::class,
                    qualifier = null,
                    secondaryTypes = emptyList()
                )
            ).also { module.indexPrimaryType(it) }
        )
        // CountUseCase comes from UseCaseBeanFactory20 and is resolved from the root scope by its
        // exact class.
        KoinDefinition(
            module,
            FactoryInstanceFactory(
                BeanDefinition(
                    scopeQualifier = ScopeRegistry.rootScopeQualifier,
                    definition = { scope -> UseCaseBeanFactory20.create(scope) },
                    kind = Kind.Factory,
                    primaryType = CountUseCase::class,
                    qualifier = null,
                    secondaryTypes = emptyList()
                )
            ).also { module.indexPrimaryType(it) }
        )
        // KeypadUseCase is produced by UseCaseBeanFactory21. Each injection builds a new one, so
        // any keypad state it holds belongs to a single holder.
        KoinDefinition(
            module,
            FactoryInstanceFactory(
                BeanDefinition(
                    scopeQualifier = ScopeRegistry.rootScopeQualifier,
                    definition = { scope -> UseCaseBeanFactory21.create(scope) },
                    kind = Kind.Factory,
                    primaryType = KeypadUseCase::class,
                    qualifier = null,
                    secondaryTypes = emptyList()
                )
            ).also { module.indexPrimaryType(it) }
        )
        // AgreementUseCase is built by UseCaseBeanFactory22. It is a different key from
        // GetShowingAgreementsUseCase, and the two are registered independently.
        KoinDefinition(
            module,
            FactoryInstanceFactory(
                BeanDefinition(
                    scopeQualifier = ScopeRegistry.rootScopeQualifier,
                    definition = { scope -> UseCaseBeanFactory22.create(scope) },
                    kind = Kind.Factory,
                    primaryType = AgreementUseCase::class,
                    qualifier = null,
                    secondaryTypes = emptyList()
                )
            ).also { module.indexPrimaryType(it) }
        )
        // RsaEncryptor is created by UseCaseBeanFactory23 per request. Whatever it prepares
        // internally is rebuilt for every injection rather than reused.
        KoinDefinition(
            module,
            FactoryInstanceFactory(
                BeanDefinition(
                    scopeQualifier = ScopeRegistry.rootScopeQualifier,
                    definition = { scope -> UseCaseBeanFactory23.create(scope) },
                    kind = Kind.Factory,
                    primaryType = RsaEncryptor::class,
                    qualifier = null,
                    secondaryTypes = emptyList()
                )
            ).also { module.indexPrimaryType(it) }
        )
        // RegisterReservationUseCase comes from TripleDependencyFactory, so the numbered series
        // ends above. It is keyed apart from SetReservationUseCase.
        KoinDefinition(
            module,
            FactoryInstanceFactory(
                BeanDefinition(
                    scopeQualifier = ScopeRegistry.rootScopeQualifier,
                    definition = { scope -> TripleDependencyFactory.create(scope) },
                    kind = Kind.Factory,
                    primaryType = RegisterReservationUseCase::class,
                    qualifier = null,
                    secondaryTypes = emptyList()
                )
            ).also { module.indexPrimaryType(it) }
        )
        // GetFareUseCase is built by HandleDependencyFactory and resolved only through its exact
        // class.
        KoinDefinition(
            module,
            FactoryInstanceFactory(
                BeanDefinition(
                    scopeQualifier = ScopeRegistry.rootScopeQualifier,
                    definition = { scope -> HandleDependencyFactory.create(scope) },
                    kind = Kind.Factory,
                    primaryType = GetFareUseCase::class,
                    qualifier = null,
                    secondaryTypes = emptyList()
                )
            ).also { module.indexPrimaryType(it) }
        )
        // UpcomingBoardingsUseCase is produced by CounterDependencyFactory. Each request returns a
        // new instance from that call.
        KoinDefinition(
            module,
            FactoryInstanceFactory(
                BeanDefinition(
                    scopeQualifier = ScopeRegistry.rootScopeQualifier,
                    definition = { scope -> CounterDependencyFactory.create(scope) },
                    kind = Kind.Factory,
                    primaryType = UpcomingBoardingsUseCase::class,
                    qualifier = null,
                    secondaryTypes = emptyList()
                )
            ).also { module.indexPrimaryType(it) }
        )
        // ShouldNeedCardUseCase comes from EntryDependencyFactory. The EntryCacheFactory entry
        // that follows is a different factory object feeding a different key.
        KoinDefinition(
            module,
            FactoryInstanceFactory(
                BeanDefinition(
                    scopeQualifier = ScopeRegistry.rootScopeQualifier,
                    definition = { scope -> EntryDependencyFactory.create(scope) },
                    kind = Kind.Factory,
                    primaryType = ShouldNeedCardUseCase::class,
                    qualifier = null,
                    secondaryTypes = emptyList()
                )
            ).also { module.indexPrimaryType(it) }
        )
        // BoardingToastShownUseCase is built by EntryCacheFactory. Because results are not cached
        // by Koin, any persistence of the shown flag depends on what create wires in, not on this
        // definition.
        KoinDefinition(
            module,
            FactoryInstanceFactory(
                BeanDefinition(
                    scopeQualifier = ScopeRegistry.rootScopeQualifier,
                    definition = { scope -> EntryCacheFactory.create(scope) },
                    kind = Kind.Factory,
                    primaryType = BoardingToastShownUseCase::class,
                    qualifier = null,
                    secondaryTypes = emptyList()
                )
            ).also { module.indexPrimaryType(it) }
        )
        // CardFormatValidator is the last registration, built by NoArgFactory. Its lambda still
        // passes the definition argument to create like every other entry, whatever that factory
        // does with it.
        KoinDefinition(
            module,
            FactoryInstanceFactory(
                BeanDefinition(
                    scopeQualifier = ScopeRegistry.rootScopeQualifier,
                    definition = { scope -> NoArgFactory.create(scope) },
                    kind = Kind.Factory,
                    primaryType = CardFormatValidator::class,
                    qualifier = null,
                    secondaryTypes = emptyList()
                )
            ).also { module.indexPrimaryType(it) }
        )
    }
}
