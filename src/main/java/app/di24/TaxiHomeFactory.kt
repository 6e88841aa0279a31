/*
 * Builds a HomeSearchViewModel from a scope-resolved dependency and the DeepLinkData that callers
 * must pass as the first parameter, which goes second in the constructor call.
 */
package app.di24

import com.kakao.taxi.ui.home.HomeSearchViewModel
import com.kakao.taxi.vertical.TaxiDeepLinkHandler
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val TaxiHomeFactory: Scope.(ParametersHolder) -> HomeSearchViewModel = { (deepLinkData: TaxiDeepLinkHandler.DeepLinkData) ->
    HomeSearchViewModel(get(), deepLinkData)
}
