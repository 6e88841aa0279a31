/*
 * Koin definition that returns a new PushToRouteEventMapper on each call. It resolves nothing from
 * the scope and ignores parameters.
 */
package app.di26

import app.usecase7.PushToRouteEventMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PushToRouteEventMapperFactory : Function2<Scope, ParametersHolder, PushToRouteEventMapper> {
  public override fun invoke(scope: Scope, parameters: ParametersHolder): PushToRouteEventMapper =
    PushToRouteEventMapper()
}
