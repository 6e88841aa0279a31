/*
 * Declares two Koin modules. networkModule builds ConsignApi from a Retrofit instance that it
 * resolves from the same container. datasourceModule declares the consignment repositories and
 * holders as singletons. All but the last three get one constructor argument, resolved by type
 * with get().
 */
package app.consignment.config

import app.consignment.ChatMessageRepository
import app.consignment.ConsignApiRepository
import app.consignment.ConsignCallLookup
import app.consignment.ConsignCallRemote
import app.consignment.ConsignPropertyCache
import app.consignment.CouponApi
import app.consignment.DriverTrackingRepository
import app.consignment.RecommendedPlaceRepository
import app.consignment.SessionIdProvider
import consignment.api.ConsignApi
import org.koin.dsl.module
import retrofit2.Retrofit

/**
 * The consignment Koin modules that ConsignPlugin loads into ConsignKoinHolder's instance.
 */
val networkModule = module {
    // A Retrofit definition must exist in the Koin instance these modules load into, or resolving
    // ConsignApi fails.
    single<ConsignApi> { get<Retrofit>().create(ConsignApi::class.java) }
}

val datasourceModule = module {
    // Koin creates a single on its first request and reuses it after that. Each get() is resolved
    // by the constructor's parameter type at that moment, and a missing definition fails then.
    single { ConsignCallRemote(get()) }
    single { ConsignApiRepository(get()) }
    single { ChatMessageRepository(get()) }
    single { CouponApi(get()) }
    single { DriverTrackingRepository(get()) }
    single { RecommendedPlaceRepository(get()) }
    single { ConsignCallLookup() }
    single { ConsignPropertyCache() }
    single { SessionIdProvider() }
}
