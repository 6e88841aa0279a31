package app.di24

import com.kakao.taxi.ui.home.HomeViewModel
import com.kakao.taxi.vertical.TaxiDeepLinkHandler
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * DeepLinkData comes from the first parameter, and the other two arguments come from the scope.
 */
val VerticalViewModelFactory: Scope.(ParametersHolder) -> HomeViewModel = { (deepLinkData: TaxiDeepLinkHandler.DeepLinkData) ->
    HomeViewModel(get(), deepLinkData, get())
}
