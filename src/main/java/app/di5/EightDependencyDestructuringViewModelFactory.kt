/*
 * Builds a PaymentViewModel for Koin: the WheelCall comes from the caller's parameters, and the
 * other seven constructor arguments are resolved from the scope.
 */
package app.di5

import com.kakao.wheel.domain.model.api.WheelCall
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.wheel.call.PaymentViewModel

private object EightDependencyDestructuringViewModelFactory : Function2<Scope, ParametersHolder, PaymentViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): PaymentViewModel {
        // Destructuring takes the first parameter as a WheelCall, so a missing or differently
        // typed parameter makes creation fail.
        val (call: WheelCall) = params
        return PaymentViewModel(
            call,
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get()
        )
    }
}
