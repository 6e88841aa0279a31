/*
 * Koin definition that ignores both arguments and constructs a new CouponApi on each invoke.
 */
package app.di24

import app.taxi.call2.CouponApi

internal object DataSourceFactoryW :
    Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, CouponApi> {
    override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.ParametersHolder): CouponApi = CouponApi()
}
