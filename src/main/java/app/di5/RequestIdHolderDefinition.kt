/*
 * Creates a RequestIdHolder through its no-argument constructor on each Koin invocation; scope and
 * parameters play no part.
 */
package app.di5

import app.cache.RequestIdHolder

internal object RequestIdHolderDefinition : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, RequestIdHolder> {
    override fun invoke(
        `$this$single`: org.koin.core.scope.Scope,
        it: org.koin.core.parameter.ParametersHolder,
    ): RequestIdHolder =
        RequestIdHolder()
}
