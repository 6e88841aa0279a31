package app.di5

import app.cache.RatingRepository

internal object RatingRepositoryDefinition : Function2<JG.a_2, GG.a_2, RatingRepository> {
    /**
     * Needs nothing from the container, and every call yields a new repository.
     */
    override fun invoke(
        `$this$factory`: JG.a_2,
        it: GG.a_2,
    ): RatingRepository =
        RatingRepository()
}
