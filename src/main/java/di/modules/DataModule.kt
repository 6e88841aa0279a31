/*
 * Registers Koin singletons for place search and search history, building the search clients from
 * a shared Retrofit instance.
 */
package di.modules

import app.di3.ExportProvider
import app.di3.googleLocationSearchRepository
import app.place.search.HistoryTipStore
import app.place.search.HistoryTipStoreImpl
import app.place.search.PlaceSearchBase
import app.place.search.PlaceSearchService
import app.prefs2.CountrySettings
import app.search2.GoogleSearchService
import app.search2.LocalSearchService
import app.search2.SearchRepository
import app.search2.SearchRepositoryImpl
import app.util.TempImageAndLocaleProvider
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import retrofit2.Retrofit

object DataModule : ExportProvider {
    /**
     * PlaceSearchBase is listed both plainly and under googleLocationSearchRepository, matching
     * the two bindings below.
     */
    override val exportTypes = listOf(
        typed(PlaceSearchService::class),
        typed(HistoryTipStore::class),
        typed(PlaceSearchBase::class),
        typed(PlaceSearchBase::class).with(googleLocationSearchRepository)
    )

    override val module = module {
        single<PlaceSearchService> {
            SearchRepository(
                get<Retrofit>().create(LocalSearchService::class.java)
            )
        }
        // Reuses the PlaceSearchService singleton, so both types resolve to one SearchRepository
        // instance.
        single<PlaceSearchBase> {
            get<PlaceSearchService>()
        }
        // A separate instance backed by GoogleSearchService, with country settings and locale
        // provider injected.
        single<PlaceSearchBase>(
            qualifier = googleLocationSearchRepository
        ) {
            SearchRepositoryImpl(
                get<CountrySettings>(),
                get<TempImageAndLocaleProvider>(),
                get<Retrofit>().create(
                    GoogleSearchService::class.java
                )
            )
        }
        // androidContext() requires Koin to have been started with an Android context.
        single<HistoryTipStore> {
            HistoryTipStoreImpl(androidContext())
        }
    }
}
