/*
 * Supplies a fixed string literal as the String dependency, ignoring the scope and the parameters.
 */
package app.valsalin

import org.koin.core.parameter.ParametersHolder

import org.koin.core.scope.Scope

internal object UserAgentProvider : ( Scope, ParametersHolder ) -> String {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): String {
        return "/SampleRideClient v6.24.1"
    }
}
