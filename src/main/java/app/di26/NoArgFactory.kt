/*
 * Supplies Koin with a CardFormatValidator, which has no constructor dependencies to resolve from
 * the scope.
 */
package app.di26

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.usecase7.CardFormatValidator

internal object NoArgFactory : Function2<Scope, ParametersHolder, CardFormatValidator> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): CardFormatValidator {
        // A new validator is created on every invocation.
        return CardFormatValidator()
    }
}
