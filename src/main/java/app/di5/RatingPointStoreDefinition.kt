package app.di5

import app.cache.RatingPointStore

internal object RatingPointStoreDefinition : Function2<JG.a_2, GG.a_2, RatingPointStore> {
    /**
     * Each invocation creates an independent store and uses no scope values.
     */
    override fun invoke(
        `$this$factory`: JG.a_2,
        it: GG.a_2,
    ): RatingPointStore =
        RatingPointStore()
}
