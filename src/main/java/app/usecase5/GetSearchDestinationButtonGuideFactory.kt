/*
 * Builds GetSearchDestinationButtonGuide, resolving its one dependency from the scope with no
 * qualifier and no parameters.
 */
package app.usecase5

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object GetSearchDestinationButtonGuideFactory : Function2<Scope, ParametersHolder, GetSearchDestinationButtonGuide> {
    override fun invoke(scope: Scope, params: ParametersHolder): GetSearchDestinationButtonGuide = GetSearchDestinationButtonGuide(scope.get(null, null))
}
