/*
 * Koin definition lambda that creates SetFeedbackUseCase from one dependency resolved by type from
 * the scope.
 */
package app.di22

import app.rentcar.usecase.SetFeedbackUseCase
import org.koin.core.parameter.ParametersHolder

internal val LoneDependencyProvider : (org.koin.core.scope.Scope, ParametersHolder) -> SetFeedbackUseCase = {scope, parametersHolder ->
    SetFeedbackUseCase(scope.get())

}
