/*
 * Builds a NoShowViewModel from one dependency that Koin resolves by type from the scope.
 */
package app.di24

import app.taxi.call.NoShowViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val CardDetailFactory: Scope.(ParametersHolder) -> NoShowViewModel = {
    NoShowViewModel(get())
}
