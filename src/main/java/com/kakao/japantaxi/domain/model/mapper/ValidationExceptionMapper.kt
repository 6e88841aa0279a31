/*
 * Translates data-layer exceptions into domain-layer exceptions, so map's result is always a
 * DomainException. The input is checked against ten specific booking, payment, coupon and pin-lock
 * subtypes, and each match builds the domain subclass of the same name. Anything else falls back
 * to a plain DomainException.
 */
package com.kakao.japantaxi.domain.model.mapper

import ride.mapping.Mapper
import com.kakao.japantaxi.data.model.exception.BookingDataException
import com.kakao.japantaxi.data.model.exception.CouponDataException
import com.kakao.japantaxi.data.model.exception.DataException
import com.kakao.japantaxi.data.model.exception.PaymentDataException
import com.kakao.japantaxi.data.model.exception.PinLockDataException
import com.kakao.japantaxi.domain.model.exception.BookingException
import com.kakao.japantaxi.domain.model.exception.CouponException
import com.kakao.japantaxi.domain.model.exception.DomainException
import com.kakao.japantaxi.domain.model.exception.PaymentException
import com.kakao.japantaxi.domain.model.exception.PinLockException

class ValidationExceptionMapper : Mapper<DataException, DomainException> {
    override fun map(input: DataException): DomainException {
        // Each listed branch passes both the data exception itself and its message to the domain
        // constructor. The first matching is-check wins, so the order matters only if one listed
        // type extends another.
        return when(input) {
            is BookingDataException.BookingCountLimitedException ->
                BookingException.BookingCountLimitedException(input, input.message)
            is PaymentDataException.UnpaymentException ->
                PaymentException.UnpaymentException(input, input.message)
            is PaymentDataException.NoPaySignUpException ->
                PaymentException.NoPaySignUpException(input, input.message)
            is PaymentDataException.InvalidCardException ->
                PaymentException.InvalidCardException(input, input.message)
            is PaymentDataException.PaymentTimeoutException ->
                PaymentException.PaymentTimeoutException(input, input.message)
            is PaymentDataException.LockedCardException ->
                PaymentException.LockedCardException(input, input.message)
            is CouponDataException.InvalidCouponException ->
                CouponException.InvalidCouponException(input, input.message)
            is CouponDataException.InvalidTemplateException ->
                CouponException.InvalidTemplateException(input, input.message)
            is PinLockDataException.PasscodeLockedException ->
                PinLockException.PasscodeLockedException(input, input.message)
            is PinLockDataException.VerificationCancelledException ->
                PinLockException.VerificationCancelledException(input, input.message)
            else -> {
                // Any data exception not listed above, including subtypes added later, ends up
                // here as a generic DomainException built from the input alone, with no separate
                // message argument.
                DomainException(input)
            }
        }
    }
}
