package app.di5

import app.cache.CallOptionStore2

internal object CallOptionStore2Definition : Function2<JG.a_2, GG.a_2, CallOptionStore2> {
    /**
     * Takes no input from the scope. Every call gives a new store.
     */
    override fun invoke(
        `$this$single`: JG.a_2,
        it: GG.a_2,
    ): CallOptionStore2 =
        CallOptionStore2()
}
