package app.usecase5

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

    /**
     * Resolution goes through p1, so scoped definitions come from that scope.
     */
    object ClientHolderFactory : Function2<Scope, ParametersHolder, PassPurchaseUseCase> {
        override fun invoke(p1: Scope, p2: ParametersHolder): PassPurchaseUseCase =
            PassPurchaseUseCase(p1.get())
    }
