package app.di24

import app.taxi.call2.CouponApi

/**
 * Both arguments are ignored; every call constructs a fresh CouponApi.
 */
internal object DataSourceFactoryW :
    Function2<JG.a_2, GG.a_2, CouponApi> {
    override fun invoke(p1: JG.a_2, p2: GG.a_2): CouponApi = CouponApi()
}
