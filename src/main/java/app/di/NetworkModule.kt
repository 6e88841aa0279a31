/*
 * Registers Koin singletons for the provider's shared OkHttp client and one default Gson.
 */
package app.di

import app.api7.AppApiProvider
import com.google.gson.Gson
import org.koin.dsl.module

val networkModule = module {
    single {
        get<AppApiProvider>().okHttpClient
    }

    single {
        Gson()
    }
}
