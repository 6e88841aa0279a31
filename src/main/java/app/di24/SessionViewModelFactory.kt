/*
 * Builds a BlueWaitOptionsViewModel for a Koin definition, pulling GetBlueWaitOptions from the
 * scope it is invoked with.
 */
package app.di24

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import app.taxi.call.BlueWaitOptionsViewModel
import app.call.GetBlueWaitOptions

internal object SessionViewModelFactory : Function2<Scope, ParametersHolder, BlueWaitOptionsViewModel> {
    /**
     * The parameters holder is never read, so any arguments a caller passes are ignored.
     */
    public override fun invoke(scope: Scope, parameters: ParametersHolder): BlueWaitOptionsViewModel =
        BlueWaitOptionsViewModel(
            scope.get<GetBlueWaitOptions>(),
        )
}
