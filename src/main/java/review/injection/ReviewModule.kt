/*
 * Registers a Koin singleton for the banner service, backed by a support repository over the
 * Retrofit-created banner API, and exports that service type.
 */
package review.injection

import org.koin.dsl.module
import app.di3.ExportProvider
import app.nowhere.banner.NowHereBannerService
import nowhere.api.NowHereBannerApi
import nowhere.support.repo.NowHereSupportRepositoryImpl
import retrofit2.Retrofit

object ReviewModule : ExportProvider {

    override val module = module {
        single<NowHereBannerService> {
            NowHereSupportRepositoryImpl(get<Retrofit>().create(NowHereBannerApi::class.java))
        }
    }

    override val exportTypes = listOf(typed(NowHereBannerService::class))
}
