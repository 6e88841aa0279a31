package app.core.bike.di

import app.api6.AppNavigator
import app.api6.ListLoader
import app.api7.AppApiProvider
import app.core.bike.data.BeepRepositoryImpl
import app.core.bike.data.GuideRepositoryImpl
import app.core.bike.data.LocationRepositoryImpl
import app.core.bike.data.LogRepositoryImpl
import app.core.bike.data.OldTripApi
import app.core.bike.data.PaymentRepositoryImpl
import app.core.bike.data.PluginRepositoryImpl
import app.core.bike.data.SmartLockRepositoryImpl
import app.core.bike.data.TripRepositoryImpl
import app.core.bike.repository.BeepRepository
import app.core.bike.repository.GuideRepository
import app.core.bike.repository.LocationRepository
import app.core.bike.repository.LogRepository
import app.core.bike.repository.PaymentRepository
import app.core.bike.repository.PluginRepository
import app.core.bike.repository.SmartLockRepository
import app.core.bike.repository.TripRepository
import com.kakao.bike.presentation.delegate.map.MapDelegate
import com.kakao.bike.presentation.screen.riding.RidingDelegate
import com.kakao.bike.usecase.ActiveTripUseCase
import com.kakao.bike.usecase.ClearTripUseCase
import com.kakao.bike.usecase.GetTripUseCase
import com.kakao.bike.usecase.RequestTrip
import org.koin.core.module.Module
import org.koin.dsl.module
import retrofit2.Retrofit
import usecase.TripFetcher
import usecase.TripStatusUseCase

/**
 * The older bike screens (riding, receipt) and the trip service: their repositories over the bike
 * services and the gateway, their use cases and presenters. Loaded into the bike Koin with the
 * other bike modules.
 */
fun oldBikeModule(): Module = module {
    single<OldTripApi> { get<Retrofit>().create(OldTripApi::class.java) }
    single<TripRepository> { TripRepositoryImpl(get()) }
    single<LogRepository> { LogRepositoryImpl(get()) }
    single<LocationRepository> { LocationRepositoryImpl(get()) }
    single<PaymentRepository> { PaymentRepositoryImpl() }
    single<SmartLockRepository> { SmartLockRepositoryImpl(get()) }
    single<PluginRepository> { PluginRepositoryImpl(get<ListLoader>()) }
    single<GuideRepository> { GuideRepositoryImpl(get()) }
    single<BeepRepository> { BeepRepositoryImpl(get()) }
    single<AppNavigator> { get<AppApiProvider>().navigationApi }

    factory { GetTripUseCase() }
    factory { ClearTripUseCase() }
    factory { ActiveTripUseCase() }
    factory {
        RequestTrip(
            tripRepository = get(),
            locationRepository = get(),
            paymentRepository = get(),
            smartLockRepository = get(),
            pluginRepository = get(),
            guideRepository = get(),
            logRepository = get(),
            beepRepository = get()
        )
    }

    // The riding screen asks for its map part with itself as the parameter; the map part needs none.
    factory { MapDelegate() }
    factory { RidingDelegate() }

    // The bike navigation screen (opened from push messages) reads the trip in use with these.
    factory { TripFetcher(get()) }
    factory { TripStatusUseCase(get(), get()) }
}
