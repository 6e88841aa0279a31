/*
 * Registers Koin singletons for the data layer: a BizApi built from the graph's Retrofit, a
 * BizService implemented by ProfileRepositoryImpl, and a ZenriRaHolder.
 */
package app.di25

import rentcar.biz.api.BizApi
import app.biz.convert.ZenriRaHolder
import app.biz.convert.BizService
import app.biz.convert.ProfileRepositoryImpl
import app.di3.ExportProvider
import org.koin.core.module.Module
import org.koin.dsl.module
import retrofit2.Retrofit

object DataKoinModule : ExportProvider {
    override val module: Module = module {
        single { get<Retrofit>().create(BizApi::class.java) }
        single<BizService> { ProfileRepositoryImpl(get(), get()) }
        single { ZenriRaHolder() }
    }
    /**
     * Only BizService and ZenriRaHolder are listed; BizApi is not.
     */
    override val exportTypes = listOf(typed(BizService::class), typed(ZenriRaHolder::class))
}
