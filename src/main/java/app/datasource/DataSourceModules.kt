/*
 * Declares a Koin module that wires the network, search database and push layers into one
 * dependency graph. Retrofit API interfaces are built from one named Retrofit instance, then
 * injected by type into the data source and repository implementations, which are exposed under
 * their repository interfaces. Every entry is a single, so each object is created once on first
 * request and shared afterwards.
 */
package app.datasource

import app.dradavex.ConfigRepositoryImpl
import app.dradavex.ConvOrderRepositoryImpl
import app.dradavex.CouponRepositoryImpl
import app.dradavex.HomeBannerRepositoryImpl
import app.dradavex.DradaVexDataSource
import app.dradavex.OrderRepositoryImpl
import app.dradavex.TempOrderRepositoryImpl
import app.searchhistory.SearchHistoryRepositoryMigration
import com.kakao.logistics.data.source.local.db.SearchDatabase
import com.kakao.logistics.push.PushDataSource
import logistics.remote.api.ConfigApi
import logistics.remote.api.ConvStoreApi
import logistics.remote.api.CouponApi
import logistics.remote.api.DebugApi
import logistics.remote.api.HomeBannerApi
import logistics.remote.api.OrderApi
import logistics.remote.api.TempOrderApi
import org.koin.core.qualifier.named
import org.koin.dsl.module
import repository3.ConfigRepository
import repository3.ConvRepository
import repository3.CouponRepository
import repository3.HomeBannerRepository
import repository3.OrderRepository
import repository3.SearchHistoryRepository2
import repository3.TempOrderRepository
import retrofit2.Retrofit

val dataSourceModule = module {
    // Each API needs a Retrofit registered under the qualifier logistics_retrofit in some loaded
    // module; without it, resolving any of these singles fails at runtime.
    single { get<Retrofit>(named("logistics_retrofit")).create(OrderApi::class.java) }
    single { get<Retrofit>(named("logistics_retrofit")).create(DebugApi::class.java) }
    single { get<Retrofit>(named("logistics_retrofit")).create(CouponApi::class.java) }
    single { get<Retrofit>(named("logistics_retrofit")).create(TempOrderApi::class.java) }
    single { get<Retrofit>(named("logistics_retrofit")).create(HomeBannerApi::class.java) }
    single { get<Retrofit>(named("logistics_retrofit")).create(ConvStoreApi::class.java) }
    single { get<Retrofit>(named("logistics_retrofit")).create(ConfigApi::class.java) }

    single { DradaVexDataSource(get(), get(), get(), get()) }

    // Binding to the interface type means consumers must request OrderRepository rather than the
    // Impl class, and each get() is matched by constructor parameter type.
    single<OrderRepository> { OrderRepositoryImpl(get(), get(), get()) }
    single<CouponRepository> { CouponRepositoryImpl(get(), get()) }
    single<TempOrderRepository> { TempOrderRepositoryImpl(get(), get()) }
    single<HomeBannerRepository> { HomeBannerRepositoryImpl(get(), get()) }
    single<ConvRepository> { ConvOrderRepositoryImpl(get(), get()) }
    single<ConfigRepository> { ConfigRepositoryImpl(get(), get(), get()) }

    // Only the DAO is registered, not the database object, so the migration repository below
    // receives the DAO through get().
    single { SearchDatabase.get(get(), get(), get()).dao() }
    single<SearchHistoryRepository2> { SearchHistoryRepositoryMigration(get()) }

    single { PushDataSource(get(), get()) }
}
