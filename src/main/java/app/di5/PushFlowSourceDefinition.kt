package app.di5

import app.cache.PushFlowSource

internal object PushFlowSourceDefinition : Function2<JG.a_2, GG.a_2, PushFlowSource> {
    /**
     * Takes no scope input. Each call yields an independent source instance.
     */
    override fun invoke(
        `$this$single`: JG.a_2,
        it: GG.a_2,
    ): PushFlowSource =
        PushFlowSource()
}
