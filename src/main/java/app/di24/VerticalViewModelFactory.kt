package app.di24

import com.kakao.taxi.ui.home.HomeSearchViewModel
import com.kakao.taxi.vertical.TaxiDeepLinkHandler
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * DeepLinkData comes from the first parameter, and the search service comes from the scope.
 */
val VerticalViewModelFactory: Scope.(ParametersHolder) -> HomeSearchViewModel = { (deepLinkData: TaxiDeepLinkHandler.DeepLinkData) ->
    HomeSearchViewModel(get(), deepLinkData)
}
