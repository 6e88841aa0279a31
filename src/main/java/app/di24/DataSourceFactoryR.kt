/*
 * Koin definition that ignores the scope and parameters and returns a newly built
 * PaymentMethodStore on each invoke.
 */
package app.di24

import app.taxi.call2.PaymentMethodStore

internal object DataSourceFactoryR :
    Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, PaymentMethodStore> {
    override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.ParametersHolder): PaymentMethodStore = PaymentMethodStore()
}
