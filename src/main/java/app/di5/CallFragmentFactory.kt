/*
 * Koin creation function that returns a new NewWheelCallFragment on every call and ignores the
 * scope and parameters it is given.
 */
package app.di5

import com.kakao.wheel.presentation.fragment.NewWheelCallFragment
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CallFragmentFactory : Function2<Scope, ParametersHolder, NewWheelCallFragment> {
    public override fun invoke(scope: Scope, parameters: ParametersHolder): NewWheelCallFragment {
        return NewWheelCallFragment()
    }
}
