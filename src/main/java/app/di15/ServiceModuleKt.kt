package app.di15

import api.RemoteApi
import org.koin.dsl.module
import retrofit2.Retrofit

val serviceModule = module {
    // Built once on first request; Retrofit must be defined in another loaded module.
    single<RemoteApi> {
        val retrofit = get<Retrofit>()
        retrofit.create(RemoteApi::class.java)
    }
}
