package app.di24

import app.taxi.call2.PaymentMethodStore

/**
 * Both arguments are ignored; every call constructs a fresh PaymentMethodStore.
 */
internal object DataSourceFactoryR :
    Function2<JG.a_2, GG.a_2, PaymentMethodStore> {
    override fun invoke(p1: JG.a_2, p2: GG.a_2): PaymentMethodStore = PaymentMethodStore()
}
