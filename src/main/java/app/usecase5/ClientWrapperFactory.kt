package app.usecase5

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

    /**
     * Because p2 is ignored, injection-time parameters cannot reach this constructor.
     */
    internal object ClientWrapperFactory : Function2<Scope, ParametersHolder, ChangePaymentMethodUseCase> {
        override fun invoke(p1: Scope, p2: ParametersHolder): ChangePaymentMethodUseCase =
            ChangePaymentMethodUseCase(p1.get())
    }
