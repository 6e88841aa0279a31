package app.di5

import app.cache.CouponRepository

internal object CouponRepositoryDefinition : Function2<JG.a_2, GG.a_2, CouponRepository> {
    /**
     * Each call constructs a new repository with no resolved dependencies.
     */
    override fun invoke(
        `$this$factory`: JG.a_2,
        it: GG.a_2,
    ): CouponRepository =
        CouponRepository()
}
