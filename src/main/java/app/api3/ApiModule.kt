/*
 * Koin module that binds FavoritePlaceService once, as a CachedFavoritePlaceRepository wrapping a
 * PlaceApi client built from the Retrofit instance qualified as kotlin.
 */
package app.api3

import app.di3.ExportProvider
import app.di3.RetrofitQualifiers
import app.favorite.CachedFavoritePlaceRepository
import app.favorite.PlaceApi
import org.koin.dsl.module
import favorite.place.FavoritePlaceService
import retrofit2.Retrofit

object ApiModule : ExportProvider {
    override val module = module {
        single<FavoritePlaceService> {
            val retrofit = get<Retrofit>(RetrofitQualifiers.kotlin)
            val api = retrofit.create(PlaceApi::class.java)
            CachedFavoritePlaceRepository(api)
        }
    }
    /**
     * Only FavoritePlaceService is exported; PlaceApi stays internal to the definition.
     */
    override val exportTypes = listOf(
        typed(FavoritePlaceService::class),
    )
}
