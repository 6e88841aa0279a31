package app.di5

import app.cache.CallService

internal object CallServiceDefinition : Function2<JG.a_2, GG.a_2, CallService> {
    /**
     * Each invocation returns a new service, with no state carried between calls.
     */
    override fun invoke(
        `$this$factory`: JG.a_2,
        it: GG.a_2,
    ): CallService =
        CallService()
}
