package payment.tpoint

import app.payment.data.CouponRepositoryImpl
import app.payment.data.PaymentRepositoryImpl
import payment.api.CouponApi
import payment.api.PaymentApi
import app.paymentmethod.repository.CouponRepository
import app.paymentmethod.repository.PaymentService

/**
 * Resolves CouponApi with no qualifier or parameters. Each invocation builds a new repository.
 */
val couponRepositoryDefinition: JG.a_2.(GG.a_2) -> CouponRepository =
    { CouponRepositoryImpl(get(CouponApi::class, null, null)) }

val paymentMethodRepositoryDefinition: JG.a_2.(GG.a_2) -> PaymentService =
    { PaymentRepositoryImpl(get(PaymentApi::class, null, null)) }
