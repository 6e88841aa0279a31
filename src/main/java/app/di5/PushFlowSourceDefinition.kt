/*
 * Supplies Koin with a freshly constructed PushFlowSource on each invocation; the scope and
 * parameter holder are not consulted.
 */
package app.di5

import app.cache.PushFlowSource

internal object PushFlowSourceDefinition : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, PushFlowSource> {
    override fun invoke(
        `$this$single`: org.koin.core.scope.Scope,
        it: org.koin.core.parameter.ParametersHolder,
    ): PushFlowSource =
        PushFlowSource()
}
