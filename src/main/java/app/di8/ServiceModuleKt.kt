/*
 * Registers Koin singletons for ten Retrofit service interfaces, each built by fetching a Retrofit
 * instance from the container and calling create on it. Koin builds each service when it is first
 * requested and shares it after that. The needed Retrofit definitions must be in the same Koin
 * application, or resolving these services fails.
 */
package app.di8

import app.api.user.BizOneAccountApi
import app.api.user.HomeNoticeApi
import app.api.user.KamosApi
import app.api.user.PromotionCouponApi
import app.api.user.RoamingCountryApi
import app.api.user.SmsVerificationApi
import app.api.user.StartupApi
import app.api.user.TravelHomeApi
import app.api.user.UserAuthApi
import app.di3.RetrofitQualifiers
import org.koin.core.module.Module
import org.koin.dsl.module
import api.BannerService
import retrofit2.Retrofit

val serviceModule: Module = module {
    single<UserAuthApi> { get<Retrofit>().create(UserAuthApi::class.java) }
    single<StartupApi> { get<Retrofit>().create(StartupApi::class.java) }
    single<RoamingCountryApi> { get<Retrofit>().create(RoamingCountryApi::class.java) }
    single<KamosApi> { get<Retrofit>().create(KamosApi::class.java) }
    single<SmsVerificationApi> { get<Retrofit>().create(SmsVerificationApi::class.java) }
    single<HomeNoticeApi> { get<Retrofit>().create(HomeNoticeApi::class.java) }
    // This service and the next one take the Retrofit registered under the kotlin qualifier
    // instead of the unqualified one, so they follow that instance's configuration.
    single<PromotionCouponApi> { get<Retrofit>(RetrofitQualifiers.kotlin).create(PromotionCouponApi::class.java) }
    single<BizOneAccountApi> { get<Retrofit>(RetrofitQualifiers.kotlin).create(BizOneAccountApi::class.java) }
    single<TravelHomeApi> { get<Retrofit>().create(TravelHomeApi::class.java) }
    single<BannerService> { get<Retrofit>().create(BannerService::class.java) }
}
