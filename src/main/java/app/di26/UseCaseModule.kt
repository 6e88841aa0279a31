/*
 * Collects the use-case definitions into one Koin module and registers every entry with factory,
 * so each lookup gets a new instance instead of a shared one. Entries come in two forms. Some are
 * named objects that implement Function2<Scope, ParametersHolder, T>, which matches the definition
 * type Koin expects. The others are inline lambdas whose get() calls resolve each constructor
 * argument by its parameter type. Nothing is resolved when the module is built: dependencies are
 * looked up only when an instance is requested. The order of entries therefore does not decide
 * whether a dependency is found, but a type with no definition in the loaded modules fails at that
 * request.
 */
package app.di26

import app.usecase7.AuthUseCase
import app.usecase7.GetFareUseCase
import app.usecase7.RouteGroupSummaryUseCase
import app.usecase7.BoardingCallFinder
import app.usecase7.GetReservationDetailUseCase
import app.usecase7.GetNextMonthRouteScheduleUseCase
import app.usecase7.GetNoticesUseCase
import app.usecase7.GetPenaltyCountUseCase
import app.usecase7.GetReservationListUseCase
import app.usecase7.GetRouteStatusUseCase
import app.usecase7.PopupCategoryUseCase
import app.usecase7.ReservationVoUseCase
import app.usecase7.RoutesUseCase
import app.usecase7.ShouldUpdateUseCase
import app.usecase7.BusRouteUseCase
import app.usecase7.GetReservationCardUseCase
import app.usecase7.ParseQrCodeUriUseCase
import app.usecase7.RouteTrimmer
import app.usecase7.TicketSummaryUseCase
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Because every entry here is a factory, two consumers that ask for the same use case never
 * receive the same use-case instance. The repositories injected into those use cases are resolved
 * separately and are not covered by this rule.
 */
internal val useCaseModule: Module = module {
  factory(definition = GetRealTimeReservationUseCaseFactory)
  factory(definition = CustomerServiceUseCaseFactory)
  factory(definition = SetReservationUseCaseFactory)
  factory(definition = ReservationUseCaseFactory)
  factory(definition = OccupySeatUseCaseFactory)
  factory(definition = CancelReservationUseCaseFactory)
  factory(definition = PushToRouteEventMapperFactory)
  factory(definition = ListenCallPushUseCaseFactory)
  factory(definition = PushListenUseCaseFactory)
  factory(definition = BusLocationFlowUseCaseFactory)
  factory(definition = WaitingQueueListenUseCaseFactory)
  factory(definition = ReleaseSeatUseCaseFactory)
  factory(definition = ExpireQueueUseCaseFactory)
  factory(definition = DeleteCardUseCaseFactory)
  factory(definition = JoinWaitingQueueUseCaseFactory)
  factory(definition = CardListUseCaseFactory)
  factory(definition = CardDetailUseCaseFactory)
  factory(definition = BearingCalculatorFactory)
  factory(definition = CompanyListUseCaseFactory)
  factory(definition = CountUseCaseFactory)
  factory(definition = KeypadUseCaseFactory)
  factory(definition = AgreementUseCaseFactory)
  factory(definition = RsaEncryptorFactory)
  factory(definition = CounterDependencyFactory)
  factory(definition = TripleDependencyFactory)
  factory(definition = NoArgFactory)
  // What MainViewModel takes from the root scope besides the entries above.
  factory(definition = ConfigDependencyFactory)
  factory(definition = EntryDependencyFactory)
  // The two get() calls resolve the constructor arguments independently, each inferred from the
  // parameter type of the BoardingCallFinder constructor. Changing those types changes what is
  // looked up, with no edit needed here.
  factory { BoardingCallFinder(get(), get()) }
  factory { GetReservationListUseCase(get()) }
  factory { AuthUseCase(get()) }
  factory { GetReservationDetailUseCase(get(), get()) }
  factory { ReservationVoUseCase(get()) }
  factory { PopupCategoryUseCase(get()) }
  // What the home's view model takes from the root scope besides the entries above.
  factory { GetNoticesUseCase(get()) }
  factory { RoutesUseCase(get()) }
  factory { GetRouteStatusUseCase(get()) }
  factory { GetPenaltyCountUseCase(get()) }
  factory { ShouldUpdateUseCase(get()) }
  factory { GetNextMonthRouteScheduleUseCase(get()) }
  factory { RouteGroupSummaryUseCase(get()) }
  factory { GetFareUseCase(get()) }
  // What the reservation steps take from the root scope: the bookable dates, the bus stops, the
  // buses of a day or of regular dates, and the agreements the payment shows.
  factory(definition = ObserverDependencyFactory)
  factory(definition = StorageDependencyFactory)
  factory(definition = ProviderDependencyFactory)
  factory(definition = SessionDependencyFactory)
  factory(definition = LoggerDependencyFactory)
  // What the boarding map and the boarding code screens take from the root scope.
  factory(definition = ChannelStoreFactory)
  factory(definition = ChannelDependencyFactory)
  factory(definition = ContextServiceFactory)
  factory(definition = EntryCacheFactory)
  factory { BusRouteUseCase(get(), get()) }
  // RouteTrimmer takes no constructor arguments, so this entry resolves nothing from the scope.
  factory { RouteTrimmer() }
  factory { GetReservationCardUseCase(get(), get()) }
  factory { TicketSummaryUseCase(get(), get()) }
  factory { ParseQrCodeUriUseCase(get()) }
}
