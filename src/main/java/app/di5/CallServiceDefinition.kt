/*
 * Creates a new CallService on every invocation as a Koin definition; the scope and parameters go
 * unused.
 */
package app.di5

import app.cache.CallService

internal object CallServiceDefinition : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, CallService> {
    override fun invoke(
        `$this$factory`: org.koin.core.scope.Scope,
        it: org.koin.core.parameter.ParametersHolder,
    ): CallService =
        CallService()
}
