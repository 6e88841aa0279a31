/*
 * Defines Koin modules that wire the parking plugin's dependency graph, from host-supplied APIs
 * through data sources, use cases and mappers up to view models. pluginModule captures the given
 * ApiProvider and exposes the AppApiProvider's APIs as singletons. The other modules resolve those
 * APIs, and each other's definitions, by type through get() when an instance is requested.
 * Definitions are resolved lazily, so a type that is not registered fails only at the moment it is
 * first requested. `single` shares one instance per Koin container, while `factory` builds a new
 * instance on every request.
 */
package app.module

import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module
import android.content.Context
import app.agreement.AgreementService
import app.api5.ApiProvider
import app.api6.DebtCollector
import app.api6.LocationPicker
import app.api6.NotificationPresenter
import app.api7.AppApiProvider
import app.debt.DebtViewModel
import app.deeplink4.DeepLinkHandler
import app.gateway.error.GatewayErrorDispatcher
import app.gateway.error.GatewayExceptionMapper
import app.location3.CurrentLocationProvider
import app.location4.CurrentLocationSource
import app.location5.LocationFlowSource
import app.map8.MapSearchViewModel
import app.map8.ParkingSearchViewModel
import app.map8.SearchHistoryRecorder
import app.map8.SearchLocationData
import app.map8.SearchLocationMapper
import app.messaging.MessageReceiver
import app.navigation2.Navigator
import app.net.LicenseVerificationApi
import app.parking.deeplink.ParkingDeepLinkHandler
import app.parking6.CarIndexStore
import app.payment3.CouponViewModel
import app.place.search.PlaceSearchService
import app.result2.Mapper
import app.result2.UiResources
import app.usecase4.AgreementListUseCase
import app.usecase4.CurrentCoordinateUseCase
import app.usecase4.DebtListLoader
import app.usecase4.IdCardUseCase
import app.usecase4.LocationSearchUseCase
import app.usecase4.ParkingFavoriteUseCase
import app.usecase4.SelectedCarIndexSaver
import app.usecase4.SelectedCarIndexUseCase
import app.usecase4.VehicleListUseCase
import app.vehicle2.VehicleStore
import jalveza.MessageChannel
import jalveza.RatingDialogLauncher
import com.kakao.parking.ParkingPlugin
import com.kakao.parking.api.ParkingAgreementApi
import com.kakao.parking.presentation.ParkingLotViewModel
import com.kakao.parking.presentation.parkinglot.ParkingLotDetailViewModel
import com.kakao.parking.presentation.price.ParkingPriceViewModel
import com.kakao.parking.presentation.garrivex.GarriVexPaymentViewModel
import com.kakao.parking.presenter.PickCreatePresenter2
import com.kakao.t.plugin.api.AgreementApi
import com.kakao.t.library.locationsearch.model.Pointable
import com.kakao.t.library.searchhistory.SearchHistoryRepository
import com.kakao.t.library.user.domain.repository.UserRepository
import favorite.place.FavoritePlaceService
import org.koin.android.ext.koin.androidContext
import parking.payment.ParkingPaymentInfoUseCase
import parking3.ParkingConnectionManager
import payment.tpoint.TPointCalculator
import payment.tpoint.TPointCalculatorImpl
import payment4.PaymentProviders.PaymentMethodType2
import app.paymentmethod.repository.DebtRepository
import app.paymentmethod.repository.PaymentInfoProvider
import push2.PushMessageReceiver

/**
 * 주차 플러그인의 Koin 모듈 집합.
 *
 * pluginModule 은 pluginContext(AppApiProvider)가 제공하는 API들을 등록하고,
 * 나머지 모듈은 데이터 소스, 레포지토리, 유스케이스, 뷰모델 등을 등록한다.
 */
fun pluginModule(pluginContext: ApiProvider) = module {

    // pluginContext를 AppApiProvider로 캐스팅해 등록
    single { pluginContext as AppApiProvider }

    // 플러그인의 애플리케이션 Context
    single<Context> {
        // Reads the static ParkingPlugin.pluginContext rather than the pluginContext parameter,
        // then takes its application Context, which is the Context every get<Context>() below
        // receives.
        ParkingPlugin.pluginContext.applicationContext
    }

    // 최근 검색 장소 API — AppApiProvider 통해 획득
    single {
        // Has no explicit type, so it is registered under the declared type of recentPointableApi.
        get<AppApiProvider>().recentPointableApi
    }

    // 연결 API — AppApiProvider 통해 획득
    single<MessageChannel> {
        get<AppApiProvider>().connectionApi
    }

    // Offer API — AppApiProvider 통해 획득
    single<RatingDialogLauncher> {
        get<AppApiProvider>().offerApi
    }

    // 게이트웨이 Retrofit
    single {
        // Registered under the declared type of gatewayRetrofit, so consumers must request exactly
        // that type.
        get<AppApiProvider>().gatewayRetrofit
    }

    // 알림 API
    single<NotificationPresenter> {
        get<AppApiProvider>().notificationApi
    }

    // 사용자 API
    single<DebtCollector> {
        get<AppApiProvider>().userApi
    }

    // 위치 API
    single<LocationPicker> {
        get<AppApiProvider>().locationApi
    }

    // Array<PaymentMethodType2>: 사용 가능한 5가지 결제수단 주입.
    single {
        // This is the definition that get<Array<PaymentMethodType2>>() in paymentModule resolves.
        // Because it is a single, every ParkingPaymentInfoUseCase built there receives this same
        // array instance with the elements in this order.
        arrayOf(
            PaymentMethodType2.CARD,
            PaymentMethodType2.PHONE,
            PaymentMethodType2.TPOINT,
            PaymentMethodType2.FAMILY_SHARE,
            PaymentMethodType2.TCARD,
        )
    }
}


/* ── UseCase ───────────────────────────────────────────────────────────── */

val useCaseModule = module {

    // A factory gives every consumer its own use case instance. The LocationFlowSource is looked
    // up in the Koin graph at that moment.
    factory {
        CurrentCoordinateUseCase(get<LocationFlowSource>())
    }

    factory {
        IdCardUseCase(get<LicenseVerificationApi>())
    }

    factory {
        AgreementListUseCase(get<AgreementService>())
    }

    // The saver and the use case below both resolve the single CarIndexStore from
    // dataSourceModule, so they share one store instance.
    factory {
        SelectedCarIndexSaver(get<CarIndexStore>())
    }

    factory {
        SelectedCarIndexUseCase(get<CarIndexStore>())
    }

    factory {
        SearchHistoryRecorder(get<SearchHistoryRepository>())
    }

    factory {
        VehicleListUseCase(get<UserRepository>())
    }

    factory {
        DebtListLoader(get<DebtRepository>())
    }

    factory {
        LocationSearchUseCase(get<PlaceSearchService>())
    }

    factory {
        ParkingFavoriteUseCase(get<FavoritePlaceService>())
    }
}

/* ─Payment ──────────────────────────────────────────────────────────────── */

val paymentModule = module {

    // ParkingPaymentInfoUseCase: PaymentInfoProvider 및 결제수단 배열에 의존.
    factory {
        // A factory, so each request builds a new use case, although the array passed in is the
        // shared singleton.
        ParkingPaymentInfoUseCase(
            get<PaymentInfoProvider>(),
            get<Array<PaymentMethodType2>>(),
        )
    }
}

/* ── Data Source ───────────────────────────────────────────────────────── */

val dataSourceModule = module {

    // CarIndexStore: Context 기반 저장소
    single {
        // A single, so every use case that touches the car index shares one store built on the
        // plugin's application Context.
        CarIndexStore(get<Context>())
    }
}

/* ── Mapper ─────────────────────────────────────────────────────────────── */

val mapperModule = module {

    // Mapper<Pointable, SearchLocationData>: 두 타입의 이름으로 만든 qualifier로 등록.
    factory<Mapper<Pointable, SearchLocationData?>>(
        named("Mapper<" + Pointable::class.java.name + "," + SearchLocationData::class.java.name + ">")
    ) {
        // Consumers must request this type with an identical qualifier. For these classes the name
        // is
        // "Mapper<com.kakao.t.library.locationsearch.model.Pointable,app.map8.SearchLocationData>".
        // The nullability of SearchLocationData? does not appear in Class.name.
        SearchLocationMapper()
    }
}

/* ── Delegate ──────────────────────────────────────────────────────────── */

val delegateModule = module {

    // GatewayExceptionMapper: 예외 매핑
    single {
        // Combines UiResources with the DebtCollector that pluginModule takes from
        // AppApiProvider.userApi.
        GatewayExceptionMapper(
            contextProvider = get<UiResources>(),
            userApi = get<DebtCollector>(),
        )
    }

    single {
        // The requested type is inferred from the errorFactory parameter's declared type, so
        // whatever is registered for that type is injected.
        GatewayErrorDispatcher(
            errorFactory = get(),
        )
    }
}

/* ── Repository ────────────────────────────────────────────────────────── */

val repositoryModule = module {

    // CurrentLocationSource: LocationPicker를 주입받는 현재 위치 레포지토리.
    single<CurrentLocationSource> {
        CurrentLocationProvider(get<LocationPicker>())
    }
}

/* ── Vertical Modules ──────────────────────────────────────────────────── */

val verticalModule = module {

    // ParkingDeepLinkHandler: DeepLinkHandler 타입으로도 바인딩.
    single {
        // `bind` makes the same singleton resolvable both as ParkingDeepLinkHandler and as
        // DeepLinkHandler. The context type is inferred from the constructor.
        ParkingDeepLinkHandler(context = get())
    } bind DeepLinkHandler::class

    // PushMessageReceiver: MessageReceiver 타입으로도 바인딩.
    single {
        PushMessageReceiver(context = get())
    } bind MessageReceiver::class

    // TPointCalculatorImpl: TPointCalculator 타입으로도 바인딩.
    single {
        TPointCalculatorImpl()
    } bind TPointCalculator::class

    single {
        // androidContext() returns the Context given to Koin at startup, not the Context single
        // from pluginModule, and it fails if none was given.
        Navigator(context = androidContext())
    }

    single {
        // A single, so any state kept in the store is shared by all of its consumers.
        VehicleStore()
    }

    single {
        // Uses the MessageChannel registered in pluginModule from AppApiProvider.connectionApi.
        ParkingConnectionManager(
            context = get<Context>(),
            connectionApi = get<MessageChannel>(),
        )
    }
}

/* ── ViewModel ─────────────────────────────────────────────────────────── */

val viewModelModule = module {

    // The older plugin's screens that take these from Koin: the parking lot detail and the auto
    // pass apply screen (with the payment view models it shares with the price screens).
    factory { ParkingLotDetailViewModel() }
    // Each of these is a plain factory, so every get() creates a fresh instance, and nothing here
    // ties it to a lifecycle.
    factory { ParkingLotViewModel() }
    factory { ParkingPriceViewModel() }
    factory { GarriVexPaymentViewModel() }
    factory { PickCreatePresenter2() }
    // Registered only under AgreementApi, so it cannot be requested as ParkingAgreementApi.
    factory<AgreementApi> { ParkingAgreementApi(get<Context>()) }

    factory { CouponViewModel() }

    // The DebtCollector comes from AppApiProvider.userApi.
    factory {
        DebtViewModel(
            userApi = get<DebtCollector>(),
        )
    }

    // Both use cases are factories, so each view model receives its own use case instances.
    factory {
        ParkingSearchViewModel(
            getLastCurrentLocation = get<CurrentCoordinateUseCase>(),
            getByLocation = get<LocationSearchUseCase>(),
        )
    }

    // The SearchHistoryRecorder is a factory wrapping SearchHistoryRepository. The recorder is new
    // for each view model, and the repository is whatever the graph registers.
    factory {
        MapSearchViewModel(
            get<SearchHistoryRecorder>(),
        )
    }
}
