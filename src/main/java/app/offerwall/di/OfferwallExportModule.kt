/*
 * Registers a Koin singleton PromotionRepository whose API client comes from the graph's shared
 * Retrofit instance, and lists that type in exportTypes for other modules.
 */
package app.offerwall.di

import app.di3.ExportProvider
import app.di3.ExportTypeWithClass
import org.koin.core.module.Module
import org.koin.dsl.module
import promotion.PromotionRepository
import promotion.api.PromotionApi
import retrofit2.Retrofit

object OfferwallExportModule : ExportProvider {
    override val module: Module =
        module {
            // single makes Koin build the repository once, lazily on first request, and reuse it.
            single<PromotionRepository> {
                PromotionRepository(
                    promotionService = get<Retrofit>().create(PromotionApi::class.java),
                )
            }
        }

    /**
     * Keep this list in step with the module's bindings.
     */
    override val exportTypes: List<ExportTypeWithClass> =
        listOf(
            typed(PromotionRepository::class),
        )
}
