/*
 * Builds a Koin module that binds each data-layer service interface to one lazily created
 * singleton implementation. Almost every repository receives the same BikeApi, which is created
 * from whatever Retrofit the graph provides. KageService instead builds its own Retrofit and
 * OkHttp client. Singles are resolved on first request, so declaration order here does not matter.
 * Retrofit, ServerUrls, LocationFlowSource, PlaceSearchService, CoroutineScope and the Android
 * context must be resolvable when a dependent service is first requested, or Koin throws at that
 * point.
 */
package app.di18

import android.content.Context
import app.config.ServerUrls
import kotlinx.coroutines.CoroutineScope
import app.location5.LocationFlowSource
import app.di3.networkLoggingInterceptors
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module
import app.place.search.PlaceSearchService
import app.settings2.GuidePreferences
import repository2.BeepService
import repository2.BikeInfoService
import repository2.CouponService
import repository2.HomeService
import repository2.LocationService
import repository2.NoticeService
import repository2.NotificationService
import repository2.AlteLioService
import repository2.ParkingZoneService
import repository2.PassService
import repository2.PropertiesService
import repository2.RegionService
import repository2.ReportService
import repository2.ReservationService
import repository2.SmartLockService
import repository2.TripService
import repository2.UserPropertiesService
import repository2.UserStateService
import app.bike.repository.BeepCacheRepository
import app.bike.repository.BikeInfoRepositoryImpl
import app.bike.repository.BikeQueryRepository
import app.bike.repository.CouponRepository
import app.bike.repository.HomeSheetRepository
import app.bike.repository.KickboardRegionRepository
import app.bike.repository.LocationRepository
import app.bike.repository.NoticeRepository
import app.bike.repository.NotificationStatusChecker
import app.bike.repository.AlteLioReporter
import app.bike.repository.ParkingZoneRepository
import app.bike.repository.PassRepositoryImpl
import app.bike.repository.ReportRepositoryImpl
import app.bike.repository.ReservationRepositoryImpl
import app.bike.repository.SmartLockRepositoryImpl
import app.bike.repository.TripRepositoryImpl
import app.bike.repository.UserPropertiesRepositoryImpl
import app.bike.repository.UserStateRepositoryImpl
import retrofit2.Retrofit
import app.bike.service.BikeApi
import app.bike.service.KageService
import app.smartlock.SmartLockController
import app.smartlock.SmartLockManagerImpl

public fun dataModule(): Module = module {
    // This one controller instance is later injected into SmartLockRepositoryImpl, so smart-lock
    // state held by the manager is shared app-wide.
    single<SmartLockController> { SmartLockManagerImpl() }
    // Created once, so every repository below shares a single BikeApi proxy and the Retrofit
    // configuration it was built from.
    single<BikeApi> { get<Retrofit>().create(BikeApi::class.java) }
    // Kage 서버 주소(ServerUrls.kageBaseUrl)로 향하는 별도 Retrofit 클라이언트 — 네트워크 로깅 인터셉터를 붙인다.
    single<KageService> {
        val urls = get<ServerUrls>()
        // Used only as the qualifier for the interceptor list lookup below, so the list must be
        // registered under this same qualifier.
        val logging = networkLoggingInterceptors

        // This client does not reuse the graph's Retrofit or OkHttpClient, so settings on those do
        // not reach KageService calls; only Gson conversion and the listed interceptors apply.
        Retrofit.Builder()
            .baseUrl(urls.kageBaseUrl)
            .client(
                OkHttpClient.Builder()
                    .apply {
                        // Interceptors are added in list order as network interceptors, so they
                        // run for each network request, including redirects; an empty list leaves
                        // the client without interceptors.
                        get<List<Interceptor>>(logging).forEach { addNetworkInterceptor(it) }
                    }
                    .build(),
            )
            .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
            .build()
            .create(KageService::class.java)
    }
    single<GuidePreferences> { GuidePreferences(androidContext()) }
    single<BeepService> { BeepCacheRepository(get<BikeApi>()) }
    single<BikeInfoService> { BikeQueryRepository(get<BikeApi>()) }
    single<LocationService> {
        LocationRepository(
            get<BikeApi>(),
            get<LocationFlowSource>(),
            get<PlaceSearchService>(),
        )
    }
    single<NoticeService> { NoticeRepository(get<BikeApi>()) }
    single<NotificationService> { NotificationStatusChecker(androidContext()) }
    single<AlteLioService> { AlteLioReporter(get<BikeApi>()) }
    single<ParkingZoneService> { ParkingZoneRepository(get<BikeApi>()) }
    single<PassService> { PassRepositoryImpl(get<BikeApi>()) }
    single<CouponService> {
        CouponRepository(
            get<BikeApi>(),
            get<LocationFlowSource>(),
        )
    }
    single<PropertiesService> {
        // Being a single, this same instance is shared by ReportService and ReservationService,
        // which resolve PropertiesService below.
        BikeInfoRepositoryImpl(get<BikeApi>(), get<GuidePreferences>())
    }
    single<RegionService> { KickboardRegionRepository(get<BikeApi>()) }
    single<ReportService> {
        ReportRepositoryImpl(
            get<Context>(),
            get<BikeApi>(),
            get<KageService>(),
            get<PropertiesService>(),
        )
    }
    single<ReservationService> {
        ReservationRepositoryImpl(
            get<BikeApi>(),
            get<GuidePreferences>(),
            get<PropertiesService>(),
            get<LocationFlowSource>(),
        )
    }
    single<SmartLockService> {
        SmartLockRepositoryImpl(
            context = androidContext(),
            scope = get<CoroutineScope>(),
            smartLockManager = get<SmartLockController>(),
            bikeService = get<BikeApi>(),
        )
    }
    single<UserStateService> {
        // Resolves the LocationService singleton, so user state and location lookups share one
        // LocationRepository.
        UserStateRepositoryImpl(get<BikeApi>(), get<LocationService>())
    }
    single<UserPropertiesService> { UserPropertiesRepositoryImpl(get<BikeApi>()) }
    single<TripService> {
        TripRepositoryImpl(get<BikeApi>(), get<GuidePreferences>())
    }
    single<HomeService> { HomeSheetRepository(get<BikeApi>()) }
}
