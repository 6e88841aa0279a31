/*
 * Builds a ReportDriverViewModel from one dependency that Koin resolves by type from the scope.
 */
package app.di24

import app.taxi.call.ReportDriverViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val CardListFactory: Scope.(ParametersHolder) -> ReportDriverViewModel = {
    ReportDriverViewModel(get())
}
