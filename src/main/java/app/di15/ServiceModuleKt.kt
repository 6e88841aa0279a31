/*
 * Provides a single NowHereApi implementation that Retrofit generates from the Retrofit instance
 * Koin resolves.
 */
package app.di15

import app.nowhere.api.NowHereApi
import org.koin.dsl.module
import retrofit2.Retrofit

val serviceModule = module {
    single<NowHereApi> {
        val retrofit = get<Retrofit>()
        retrofit.create(NowHereApi::class.java)
    }
}
