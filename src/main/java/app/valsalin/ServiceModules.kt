/*
 * Registers Koin singletons for four Retrofit API interfaces, each created from the Retrofit
 * instance in the graph, so a Retrofit binding must be resolvable before any of them is requested.
 * Only AgreementApi is listed in exportTypes.
 */
package app.valsalin

import org.koin.dsl.module

import app.api.user.AgreementApi
import app.api.user.AgreementRecordApi
import app.api.user.TravelHomeApi
import app.api.user.UserApi
import app.di3.ExportProvider
import app.di3.ExportType
import retrofit2.Retrofit

val serviceModuleProvider: ExportProvider = object : ExportProvider {
    override val module = module {
        single<UserApi> {
            get<Retrofit>().create(UserApi::class.java)
        }
        single<AgreementRecordApi> {
            get<Retrofit>().create(AgreementRecordApi::class.java)
        }
        single<AgreementApi> {
            get<Retrofit>().create(AgreementApi::class.java)
        }
        single<TravelHomeApi> {
            get<Retrofit>().create(TravelHomeApi::class.java)
        }
    }

    override val exportTypes: List<ExportType> = listOf(typed(AgreementApi::class))
}
