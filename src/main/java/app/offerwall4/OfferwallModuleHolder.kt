/*
 * Defines a Koin module that binds OfferwallService to one OfferwallServiceImpl built on first
 * request.
 */
package app.offerwall4

import app.offerwall3.AdvertisingApi
import app.offerwall3.OfferwallService
import app.offerwall3.OfferwallServiceImpl
import org.koin.dsl.module
import retrofit2.Retrofit

val offerwallModule =
    module {
        single<OfferwallService> {
            // Every get() resolves by parameter type, so context, agreement repository, stage,
            // build info and Retrofit must already be in the graph.
            OfferwallServiceImpl(
                context = get(),
                advertisingService = get<Retrofit>().create(AdvertisingApi::class.java),
                agreementRepository = get(),
                stage = get(),
                buildInfo = get(),
            )
        }
    }
