/*
 * Builds a GetHcodeUseCase from the HcodeRepository bound in the scope and ignores params; get
 * throws when no unqualified HcodeRepository definition exists.
 */
package app.di22

import app.rentcar.store.HcodeRepository
import usecase2.GetHcodeUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetHcodeUseCaseFactory : Function2<Scope, ParametersHolder, GetHcodeUseCase> {
    override fun invoke(factory: Scope, params: ParametersHolder): GetHcodeUseCase =
        GetHcodeUseCase(factory.get(HcodeRepository::class, null, null))
}
