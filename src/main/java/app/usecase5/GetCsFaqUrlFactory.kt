/*
 * Koin factory producing GetCsFaqUrl, with its single dependency taken from the scope by type.
 */
package app.usecase5

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object GetCsFaqUrlFactory : Function2<Scope, ParametersHolder, GetCsFaqUrl> {
    override fun invoke(scope: Scope, params: ParametersHolder): GetCsFaqUrl = GetCsFaqUrl(scope.get(null, null))
}
