/*
 * Koin definitions that build the coupon and payment repositories. Each one resolves its API from
 * the current scope with no qualifier or parameters and ignores the ParametersHolder.
 */
package payment.tpoint

import app.payment.data.CouponRepositoryImpl
import app.payment.data.PaymentRepositoryImpl
import payment.api.CouponApi
import payment.api.PaymentApi
import app.paymentmethod.repository.CouponRepository
import app.paymentmethod.repository.PaymentService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val couponRepositoryDefinition: Scope.(ParametersHolder) -> CouponRepository =
    { CouponRepositoryImpl(get(CouponApi::class, null, null)) }

val paymentMethodRepositoryDefinition: Scope.(ParametersHolder) -> PaymentService =
    { PaymentRepositoryImpl(get(PaymentApi::class, null, null)) }
