/*
 * Gives Koin one shared JapanTaxiApi, built by whichever Retrofit Koin provides.
 */
package com.kakao.japantaxi.core.network.api

import org.koin.dsl.module
import retrofit2.Retrofit

val apiServiceModule = module {
    single<JapanTaxiApi> { get<Retrofit>().create(JapanTaxiApi::class.java) }
}
