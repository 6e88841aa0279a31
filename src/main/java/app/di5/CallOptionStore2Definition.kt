/*
 * Koin definition that constructs a fresh CallOptionStore2 with no arguments on each call,
 * ignoring both scope and parameters.
 */
package app.di5

import app.cache.CallOptionStore2

internal object CallOptionStore2Definition : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, CallOptionStore2> {
    override fun invoke(
        `$this$single`: org.koin.core.scope.Scope,
        it: org.koin.core.parameter.ParametersHolder,
    ): CallOptionStore2 =
        CallOptionStore2()
}
