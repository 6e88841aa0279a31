/*
 * Builds a SendCarSelectionLogUseCase on CarSelectionLogger, resolved with no qualifier or
 * parameters. As a result, the one singleton from AppModuleInit backs every instance this factory
 * creates.
 */
package app.di22

import app.rental.repository2.CarSelectionLogger
import app.rentcar.usecase.SendCarSelectionLogUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SendCarSelectionLogUseCaseFactory : Function2<Scope, ParametersHolder, SendCarSelectionLogUseCase> {
    override fun invoke(factory: Scope, params: ParametersHolder): SendCarSelectionLogUseCase =
        SendCarSelectionLogUseCase(factory.get(CarSelectionLogger::class, null, null))
}
