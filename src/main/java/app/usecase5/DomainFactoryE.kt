/*
 * Builds RecognizeCodeUseCase from three scope-resolved dependencies, each matched to its
 * constructor argument by type.
 */
package app.usecase5

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DomainFactoryE : (Scope, ParametersHolder) -> RecognizeCodeUseCase {
    override fun invoke(scope: Scope, parameters: ParametersHolder): RecognizeCodeUseCase {
        return RecognizeCodeUseCase(scope.get(), scope.get(), scope.get())
    }
}
