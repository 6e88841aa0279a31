package app.di5

import app.cache.RequestIdHolder

internal object RequestIdHolderDefinition : Function2<JG.a_2, GG.a_2, RequestIdHolder> {
    /**
     * Each call returns a new holder, so any sharing depends only on how this is registered.
     */
    override fun invoke(
        `$this$single`: JG.a_2,
        it: GG.a_2,
    ): RequestIdHolder =
        RequestIdHolder()
}
