/*
 * Builds a DriverRatingViewModel from the TaxiCall that callers must pass as the first parameter,
 * plus two scope-resolved dependencies.
 */
package app.di24

import com.kakao.taxi.model.TaxiCall
import driver.rating.DriverRatingViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val TaxiCallFactory: Scope.(ParametersHolder) -> DriverRatingViewModel = { (call: TaxiCall) ->
    DriverRatingViewModel(call, get(), get())
}
