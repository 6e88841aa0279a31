package app.usecase5

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

    /**
     * Resolution goes through `scope`, so scoped definitions come from that scope.
     */
    object ClientHolderFactory : Function2<Scope, ParametersHolder, PassPurchaseUseCase> {
        override fun invoke(scope: Scope, parameters: ParametersHolder): PassPurchaseUseCase =
            PassPurchaseUseCase(scope.get())
    }
