/*
 * Builds a GetVerticalPopupUseCase by fetching CategoryRepository from the calling Koin scope and
 * handing it to the constructor.
 */
package app.usecase5

import app.category.CategoryRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetVerticalPopupUseCaseFactory : (Scope, ParametersHolder) -> GetVerticalPopupUseCase {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetVerticalPopupUseCase =
        GetVerticalPopupUseCase(scope.get<CategoryRepository>())
}
