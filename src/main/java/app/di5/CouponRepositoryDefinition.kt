/*
 * Builds a CouponRepository with its no-argument constructor whenever Koin invokes this
 * definition, without reading scope or parameters.
 */
package app.di5

import app.cache.CouponRepository

internal object CouponRepositoryDefinition : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, CouponRepository> {
    override fun invoke(
        `$this$factory`: org.koin.core.scope.Scope,
        it: org.koin.core.parameter.ParametersHolder,
    ): CouponRepository =
        CouponRepository()
}
