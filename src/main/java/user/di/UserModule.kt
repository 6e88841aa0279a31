/*
 * Koin module exporting a single LocationApi built on the Kotlin-qualified Retrofit, so every
 * lookup shares one instance.
 */
package user.di

import app.address2.LocationApi
import app.address2.LocationApiImpl
import app.di3.ExportProvider
import app.di3.ExportTypeWithClass
import app.di3.RetrofitQualifiers
import org.koin.core.module.Module
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.create

/**
 * `app.address2.LocationApi`를 `LocationApiImpl`로 제공
 */
object UserModule: ExportProvider {
    override val module: Module = module {
        // Retrofit generates api.location.LocationApi, which LocationApiImpl wraps, and resolution
        // fails unless a Retrofit is bound under RetrofitQualifiers.kotlin.
        single<LocationApi> {
            get<Retrofit>(qualifier = RetrofitQualifiers.kotlin)
                .create<api.location.LocationApi>()
                .let(::LocationApiImpl)
        }
    }

    override val exportTypes: List<ExportTypeWithClass> = listOf(typed(LocationApi::class))
}
