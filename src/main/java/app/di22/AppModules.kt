/*
 * Wires the rental features into a Koin container through four modules. Repository bindings are
 * singletons keyed by their interface type, and use cases are factories that wrap those shared
 * repositories. The API services are built from a `Retrofit` instance held in the container. Koin
 * resolves each `get<T>()` lazily by type, so the modules can load in any order, but every
 * requested type must be bound in some loaded module or resolution fails at runtime.
 */
package app.di22

import app.concurrency.MutexExecutor
import app.rental.repository2.Validator
import app.rentcar.prefs.RentcarPreferences
import app.rental.repository.AppVersionRepositoryImpl
import repository.DriverRepositoryImpl
import repository.InUseCallRepositoryImpl
import repository.RentcarSettingsRepositoryImpl
import repository.SessionRepositoryImpl
import repository.HcodeRepositoryImpl
import app.rentcar.store.DriverRepository
import app.rentcar.store.InUseRepository
import app.rentcar.store.AppPreferenceStore
import app.rentcar.store.ConnectionClient
import app.rentcar.store.HcodeRepository
import jalveza.MessageChannel
import com.kakao.t.library.searchhistory.SearchHistoryRepository
import kotlinx.coroutines.CoroutineScope
import org.koin.dsl.module
import retrofit2.Retrofit
import rentcar.remote.DriverVerifyApi
import rentcar.remote.InUseCallApi
import rental.data.api.RentalApi
import rentcar.remote.HcodeApi
import usecase.SaveSearchHistoryUseCase
import usecase2.ConnectUseCase
import usecase2.DisconnectUseCase
import usecase2.GetCachedHomeTitleUseCase
import usecase2.GetDriverUseCase
import usecase2.GetHcodeUseCase
import usecase2.ListenConnectionMessageUseCase
import usecase2.SetHomeTitlesUseCase

val verticalRepositoryModule = module {
    // Built lazily on the first request for `Validator`, with the `RentalApi` singleton from
    // `verticalDataModule`.
    single<Validator> {
        AppVersionRepositoryImpl(
            rentcarApi = get<RentalApi>()
        )
    }

    single<InUseRepository> {
        InUseCallRepositoryImpl(
            verticalApi = get<InUseCallApi>()
        )
    }

    // One instance for the whole container, so Connect, ListenConnectionMessage and Disconnect
    // use cases all work on the same connection client.
    single<ConnectionClient> {
        // Koin registers this only under `ConnectionClient`, so a lookup by the
        // `SessionRepositoryImpl` type would not find it.
        SessionRepositoryImpl(
            messageChannel = get<MessageChannel>(),
            coroutineScope = get<CoroutineScope>()
        )
    }

    single<DriverRepository> {
        DriverRepositoryImpl(
            verifyApi = get<DriverVerifyApi>()
        )
    }

    // The same store instance backs `SetHomeTitlesUseCase` and `GetCachedHomeTitleUseCase`, so a
    // title one writes is read by the other from that store.
    single<AppPreferenceStore> {
        RentcarSettingsRepositoryImpl(
            rentcarDataStore = get<RentcarPreferences>()
        )
    }

    single<HcodeRepository> {
        HcodeRepositoryImpl(
            localApi = get<HcodeApi>()
        )
    }

    // A new GetHcodeUseCase on each request, but every one wraps the single HcodeRepository.
    factory<GetHcodeUseCase> {
        GetHcodeUseCase(
            hcodeRepository = get<HcodeRepository>()
        )
    }
}

/**
 * Every resolution creates a new use case object, but the repository it holds is the shared
 * singleton from `verticalRepositoryModule`.
 */
val verticalUseCaseModule = module {
    factory<SaveSearchHistoryUseCase> {
        SaveSearchHistoryUseCase(
            searchHistoryRepository = get<SearchHistoryRepository>()
        )
    }

    factory<SetHomeTitlesUseCase> {
        SetHomeTitlesUseCase(
            dataStoreRepository = get<AppPreferenceStore>()
        )
    }

    factory<ConnectUseCase> {
        ConnectUseCase(
            tConnectionRepository = get<ConnectionClient>()
        )
    }

    factory<ListenConnectionMessageUseCase> {
        ListenConnectionMessageUseCase(
            tConnectionRepository = get<ConnectionClient>()
        )
    }

    factory<DisconnectUseCase> {
        DisconnectUseCase(
            tConnectionRepository = get<ConnectionClient>()
        )
    }

    // Resolving this for the first time also creates the singletons it depends on: first
    // `DriverRepository`, then `DriverVerifyApi`.
    factory<GetDriverUseCase> {
        GetDriverUseCase(
            driverVerifyRepository = get<DriverRepository>()
        )
    }

    factory<GetCachedHomeTitleUseCase> {
        GetCachedHomeTitleUseCase(
            dataStoreRepository = get<AppPreferenceStore>()
        )
    }
}

val verticalDataModule = module {
    // `Retrofit.create` returns a generated implementation of the interface, and `single` keeps
    // that one instance for later requests.
    single<RentalApi> { get<Retrofit>().create(RentalApi::class.java) }
    single<DriverVerifyApi> { get<Retrofit>().create(DriverVerifyApi::class.java) }
}

val executorModule = module {
    // Each injection receives its own `MutexExecutor`, so two consumers never share an instance.
    factory { MutexExecutor() }
}
