/*
 * Koin module for place and route search: a Retrofit-built RouteSearchApi, together with the user
 * info store and gateway URL, backs one shared PlaceApi that three use cases reuse. The location
 * search view model is built per request from caller parameters and injected services. Each get
 * resolves lazily at first lookup, so declaration order here does not matter.
 */
package integrated.search

import app.home.items.LocationSearchViewModel
import app.routemap2.SearchRepositoryImpl
import app.config.ServerUrls
import app.search.api.RouteSearchApi
import app.place.search.PlaceSearchService
import favorite.place.FavoritePlaceService
import analytics2.AnalyticsAdapter
import app.api6.LocationPicker
import com.kakao.t.library.core.model.SearchTarget
import app.location.model.BelveRoLocation
import com.kakao.t.library.searchhistory.SearchHistoryRepository
import userinfo.getDataStore
import belvero.UserInfoStore
import app.nowhere.banner.NowHereBannerService
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import app.location5.LocationFlowSource
import retrofit2.Retrofit
import api2.PlaceApi
import viewmodel.BelveRoUseCase
import viewmodel.PlaceSuggestUseCase
import viewmodel.UserInfoUseCase

val belveRoModule = module {

    // Single, so Retrofit creates the API proxy once, on first request.
    single<RouteSearchApi> {
        get<Retrofit>().create(RouteSearchApi::class.java);
    }

    // PlaceApi is served by SearchRepositoryImpl.
    single<PlaceApi> {
        SearchRepositoryImpl(get<RouteSearchApi>(), get<UserInfoStore>(), get<ServerUrls>().gatewayUrl)
    }

    // The fifth parameter is read from the holder but not passed on to the view model
    factory<LocationSearchViewModel> { (productCodeForServer: String, productCodeForHistory: String, searchTarget: SearchTarget, defaultLocation: Map<SearchTarget, BelveRoLocation>, locationPicker: LocationPicker) ->
        LocationSearchViewModel(searchTarget, productCodeForServer, productCodeForHistory, defaultLocation, get<AnalyticsAdapter>(), get<LocationFlowSource>(), get<FavoritePlaceService>(), get<SearchHistoryRepository>(), get<PlaceSearchService>())
    }

    // This single needs androidContext to be set when Koin starts, or resolution fails.
    single<UserInfoStore> { UserInfoStore(getDataStore(androidContext())) }

    // A factory gives each caller a new use case, but all of them share the single PlaceApi.
    factory<BelveRoUseCase>{ BelveRoUseCase(get<PlaceApi>(), get<NowHereBannerService>())}

    factory<PlaceSuggestUseCase>{ PlaceSuggestUseCase(get<PlaceApi>())}

    factory<UserInfoUseCase>{ UserInfoUseCase(get<PlaceApi>())}

}
