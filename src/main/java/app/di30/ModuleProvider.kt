/*
 * Registers Koin singletons for the call cache and call repository, building the repository from a
 * Retrofit-created CallApi and the cache, and exposes that module together with a list of exported
 * types.
 */
package app.di30

import org.koin.core.module.Module
import org.koin.dsl.module
import app.call.repository3.CallRepository
import app.call2.CallCache
import app.call2.LocalCache
import app.di3.ExportProvider
import app.di3.ExportTypeWithClass
import call.api.CallApi
import retrofit2.Retrofit

object ModuleProvider : ExportProvider {

    private val koinModule = module {
        single<CallCache> { CallCache(get<LocalCache>()) }
        single { CallRepository( get<Retrofit>().create(CallApi::class.java), get<CallCache>())  }
    }

    override val module: Module
        get() = koinModule

    /**
     * Lists the same two types that koinModule registers as singles.
     */
    override val exportTypes: List<ExportTypeWithClass> = listOf(
        typed(CallRepository::class),
        typed(CallCache::class)

    )
}
