package app.usecase5

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

    /**
     * Four get() calls, each typed by the constructor parameter in that position.
     */
    object BikePaymentInfoUseCaseFactory : Function2<Scope, ParametersHolder, BikePaymentInfoUseCase> {
        override fun invoke(p1: Scope, p2: ParametersHolder): BikePaymentInfoUseCase =
            BikePaymentInfoUseCase(p1.get(),p1.get(),p1.get(),p1.get())
    }
