/*
 * Builds the app.taxi.call TaxiCallViewModel2 from three dependencies resolved by type from the
 * Koin scope.
 */
package app.di24

import app.taxi.call.TaxiCallViewModel2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val SettingsViewModelFactory: Scope.(ParametersHolder) -> TaxiCallViewModel2 = {
    TaxiCallViewModel2(get(), get(), get())
}
