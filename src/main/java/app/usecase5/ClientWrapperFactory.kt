package app.usecase5

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

    /**
     * Because `parameters` is ignored, injection-time parameters cannot reach this constructor.
     */
    internal object ClientWrapperFactory : Function2<Scope, ParametersHolder, ChangePaymentMethodUseCase> {
        override fun invoke(scope: Scope, parameters: ParametersHolder): ChangePaymentMethodUseCase =
            ChangePaymentMethodUseCase(scope.get())
    }
