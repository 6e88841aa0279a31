package app.di24

import com.kakao.taxi.model.TaxiCall
import driver.rating.TaxiCallViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The TaxiCall must be passed as the first parameter, and a missing or mistyped one fails
 * creation.
 */
val TaxiCallFactory: Scope.(ParametersHolder) -> TaxiCallViewModel = { (call: TaxiCall) ->
    TaxiCallViewModel(call, get(), get())
}
