/*
 * Registers Koin singletons that build a PinApi from the Kotlin-qualified Retrofit and pass the
 * context into PinPreferences, both feeding PinRepository, which is the only exported type.
 */
package app.di4

import org.koin.core.module.Module

import org.koin.dsl.module
import app.di3.ExportProvider
import app.di3.ExportType
import app.di3.RetrofitQualifiers
import app.renvelix.PinPreferences
import app.renvelix.PinRepository
import pin.remote.PinApi
import retrofit2.Retrofit

object DependencyModule : ExportProvider {

    override val module: Module = module {

        single {
            // Retrofit builds the PinApi implementation once, and later lookups reuse that
            // instance.
            get<Retrofit>(RetrofitQualifiers.kotlin).create(PinApi::class.java)
        }

        single {
            PinPreferences(context = get())
        }

        single {
            PinRepository(pinService = get(), renveLixStore = get())
        }
    }

    override val exportTypes: List<ExportType> = listOf(
        typed(PinRepository::class)
    )
}
