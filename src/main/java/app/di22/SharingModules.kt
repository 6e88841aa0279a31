/*
 * Wires the sharing feature into Koin as three modules: repository bindings, use cases, and
 * Retrofit-backed APIs plus a file downloader. Each binding is a singleton, built the first time
 * it is requested. Every get() resolves the constructor's expected type from all modules loaded
 * into the same Koin application. So these modules must be loaded alongside definitions for
 * Retrofit and the Android Context. A missing type fails only when a binding that needs it is
 * first resolved, not when the modules load.
 */
package app.di22

import android.content.Context
import app.sharing.api.FileDownloader
import app.sharing.api.PhotoUploadApi
import app.sharing.api.SharingApi
import app.sharing.api.WalkingRouteApi
import sharing.repository.AuthRepositoryImpl
import sharing.repository.CarRepositoryImpl
import sharing.repository.DebugConfigImpl
import sharing.repository.DefaultDeviceAuthSkipPolicy
import sharing.repository.DefaultVerifySkipPolicy
import sharing.repository.DriverAddressRepositoryImpl
import sharing.repository.EntryHomeLogRepositoryImpl
import sharing.repository.FareRepositoryImpl
import sharing.repository.LocationRepositoryImpl
import sharing.repository.ReturnCarRepositoryImpl
import sharing.repository.SharingBleController
import sharing.repository.SharingBookingRepositoryImpl
import sharing.repository.SharingPropertiesRepository
import sharing.repository.SharingRepositoryImpl
import sharing.repository.WalkingRouteRepositoryImpl
import org.koin.core.module.Module
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.module
import usecase.RegisterAddressUseCase
import usecase.RequestCarReturnUseCase
import usecase.SharingPointsUseCase
import app.sharing.repository.AddressRegister
import app.sharing.repository.AppConfig
import app.sharing.repository.BleCarControl
import app.sharing.repository.BookingService
import app.sharing.repository.CarInfoService
import app.sharing.repository.CarReturnService
import app.sharing.repository.DebugSettings
import app.sharing.repository.EntryHomeLogger
import app.sharing.repository.FareEstimateService
import app.sharing.repository.LocationService
import app.sharing.repository.SharingPointService
import app.sharing.repository.SkipDeviceAuthSetting
import app.sharing.repository.SkipVerifySetting
import app.sharing.repository.VerificationService
import app.sharing.repository.WalkingRouteService
import retrofit2.Retrofit
import retrofit2.create

// ── Repository 계층: RepositoryImpl + Policy ────────────

private val repositoryModule = module {
    // Each single<T> registers the implementation only under the interface type T, so consumers
    // must request the interface; asking for the concrete class would not resolve.
    single<VerificationService> { AuthRepositoryImpl(get()) }
    // The two skip policies take no constructor arguments, so they are built without touching the
    // graph.
    single<SkipDeviceAuthSetting> { DefaultDeviceAuthSkipPolicy() }
    single<SkipVerifySetting> { DefaultVerifySkipPolicy() }

    single<SharingPointService> { SharingRepositoryImpl(get()) }
    single<CarInfoService> { CarRepositoryImpl(get()) }
    single<CarReturnService> { ReturnCarRepositoryImpl(get()) }
    single<AppConfig> { SharingPropertiesRepository(get()) }
    single<EntryHomeLogger> { EntryHomeLogRepositoryImpl(get()) }
    single<FareEstimateService> { FareRepositoryImpl(get()) }
    // The two get() calls fill two constructor parameters by their declared types; if both
    // parameters had the same type they would receive the same instance.
    single<LocationService> { LocationRepositoryImpl(get(), get()) }
    single<AddressRegister> { DriverAddressRepositoryImpl(get()) }
    single<BleCarControl> { SharingBleController(get(), get()) }
    single<BookingService> { SharingBookingRepositoryImpl(get()) }
    single<DebugSettings> { DebugConfigImpl() }

    single<WalkingRouteService> { WalkingRouteRepositoryImpl(get()) }
}

// ── UseCase 계층 ─────────────────────────────

private val useCaseModule = module {
    // singleOf takes the constructor reference and calls get() for each parameter. A use case can
    // gain a parameter without changing this line, as long as that parameter's type is bound in a
    // loaded module.
    singleOf(::RequestCarReturnUseCase)
    singleOf(::RegisterAddressUseCase)
    singleOf(::SharingPointsUseCase)
}

// ── Data 계층: Retrofit API 인터페이스 + 파일 다운로더 ────────────────────────

private val dataModule = module {
    // The reified Retrofit create() extension takes its target interface from the
    // single<SharingApi> type argument, so the proxy is built from whatever Retrofit definition
    // the graph supplies.
    single<SharingApi> { get<Retrofit>().create() }

    // Context has no definition in these modules and must be registered elsewhere, or this binding
    // fails when first resolved.
    single<FileDownloader> { FileDownloader(get<Context>()) }

    single<PhotoUploadApi> { get<Retrofit>().create() }

    single<WalkingRouteApi> { get<Retrofit>().create() }
}

// ── Public accessor ──────────────────────────────────────────────────

fun getSharingRepositoryModule(): Module = repositoryModule
/**
 * The accessors return the private module values unchanged, so other files can load the
 * definitions without being able to reach or alter them.
 */
fun getSharingUseCaseModule(): Module = useCaseModule
fun getSharingDataModule(): Module = dataModule
