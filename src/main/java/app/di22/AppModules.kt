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
import app.rentcar.store.AppVersionRepository
import app.rentcar.store.DriverRepository
import app.rentcar.store.InUseRepository
import app.rentcar.store.RentcarSettingsRepository
import app.rentcar.store.SessionRepository
import app.rentcar.store.HcodeRepository
import jalveza.MessageChannel
import com.kakao.t.library.searchhistory.SearchHistoryRepository
import kotlinx.coroutines.O_2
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
import usecase2.ListenConnectionMessageUseCase
import usecase2.SetHomeTitlesUseCase

val verticalRepositoryModule = module {
    single<AppVersionRepository> {
        AppVersionRepositoryImpl(
            rentalApi = get<RentalApi>()
        )
    }

    single<InUseRepository> {
        InUseCallRepositoryImpl(
            inUseCallApi = get<InUseCallApi>()
        )
    }

    // One instance for the whole container, so SetHomeTitles, Connect and ListenConnectionMessage
    // use cases all work on the same session repository.
    single<SessionRepository> {
        SessionRepositoryImpl(
            messageChannel = get<MessageChannel>(),
            coroutineScope = get<O_2>()
        )
    }

    single<DriverRepository> {
        DriverRepositoryImpl(
            driverVerifyApi = get<DriverVerifyApi>()
        )
    }

    single<RentcarSettingsRepository> {
        RentcarSettingsRepositoryImpl(
            rentcarPreferences = get<RentcarPreferences>()
        )
    }

    single<HcodeRepository> {
        HcodeRepositoryImpl(
            hcodeApi = get<HcodeApi>()
        )
    }

    // A new Validator on each request, but every one wraps the single HcodeRepository.
    factory<Validator> {
        Validator(
            hcodeRepository = get<HcodeRepository>()
        )
    }
}

/**
 * Use cases are rebuilt per injection, while the repositories they receive are singletons created
 * lazily on first use.
 */
val verticalUseCaseModule = module {
    factory<SaveSearchHistoryUseCase> {
        SaveSearchHistoryUseCase(
            searchHistoryRepository = get<SearchHistoryRepository>()
        )
    }

    factory<SetHomeTitlesUseCase> {
        SetHomeTitlesUseCase(
            sessionRepository = get<SessionRepository>()
        )
    }

    factory<ConnectUseCase> {
        ConnectUseCase(
            sessionRepository = get<SessionRepository>()
        )
    }

    factory<ListenConnectionMessageUseCase> {
        ListenConnectionMessageUseCase(
            sessionRepository = get<SessionRepository>()
        )
    }

    factory<DisconnectUseCase> {
        DisconnectUseCase(
            driverRepository = get<DriverRepository>()
        )
    }

    factory<GetDriverUseCase> {
        GetDriverUseCase(
            rentcarSettingsRepository = get<RentcarSettingsRepository>()
        )
    }

    factory<GetCachedHomeTitleUseCase> {
        GetCachedHomeTitleUseCase(
            rentcarSettingsRepository = get<RentcarSettingsRepository>()
        )
    }
}

val verticalDataModule = module {
    // Both APIs come from the one Retrofit bean, which must be resolvable when an API is first
    // requested, or Koin throws at that moment.
    single<RentalApi> { get<Retrofit>().create(RentalApi::class.java) }
    single<DriverVerifyApi> { get<Retrofit>().create(DriverVerifyApi::class.java) }
}

/**
 * Every get() builds a new MutexExecutor, so two consumers never receive the same instance; code
 * that must serialize together has to share one reference.
 */
val executorModule = module {
    factory { MutexExecutor() }
}
