/*
 * Supplies a Koin module with one shared CategoryRepository, built from a Retrofit-created
 * CatalogApi, and one shared CatalogDisplayStore that takes the localUserStorage-qualified
 * dependency; of the two, only CategoryRepository is listed in exportTypes.
 */
package app.auth.di

import app.api.catalog.CatalogApi
import app.category.CategoryRepository
import app.di3.ExportProvider
import app.di3.ExportTypeWithClass
import app.di3.localUserStorage
import catalog.category.CategoryRepositoryImpl
import catalog.CatalogDisplayStore
import org.koin.core.module.Module
import org.koin.dsl.module
import retrofit2.Retrofit

object AuthKoinModule : ExportProvider {

    private val koinModule = module {
        single<CategoryRepository> {
            CategoryRepositoryImpl(get<Retrofit>().create(CatalogApi::class.java), get(), get())
        }
        single { CatalogDisplayStore(get(localUserStorage), get(), get()) }
    }

    override val module: Module
        get() = koinModule

    override val exportTypes: List<ExportTypeWithClass> = listOf(
        typed(CategoryRepository::class)
    )
}
