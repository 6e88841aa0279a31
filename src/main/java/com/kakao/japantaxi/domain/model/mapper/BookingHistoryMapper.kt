/*
 * Converts a list of booking-history records into domain BookingHistory objects, one per input in
 * the same order. Each record's payment order and its nested payments are converted along the way,
 * and the injected currency mapper handles every currency. Status and payment-type strings are
 * matched to enum constants by case-insensitive name, and an unrecognised value becomes UNKNOWN
 * instead of failing.
 */
package com.kakao.japantaxi.domain.model.mapper

import ride.mapping.Mapper
import com.kakao.japantaxi.data.model.CurrencyData
import com.kakao.japantaxi.data.model.booking.BookingHistoryData
import com.kakao.japantaxi.data.model.payment.PaymentOrderData
import com.kakao.japantaxi.data.model.payment.PaymentsData
import com.kakao.japantaxi.domain.model.Currency
import com.kakao.japantaxi.domain.model.Status
import com.kakao.japantaxi.domain.model.booking.BookingHistory
import com.kakao.japantaxi.domain.model.payment.PaymentOrder
import com.kakao.japantaxi.domain.model.payment.PaymentStatus
import com.kakao.japantaxi.domain.model.payment.PaymentType
import com.kakao.japantaxi.domain.model.payment.Payments

/**
 * The in-projection accepts any mapper whose input type is CurrencyData or a supertype of it.
 */
class BookingHistoryMapper(private val currencyMapper: Mapper<in CurrencyData, Currency>) :
    Mapper<List<BookingHistoryData>, List<BookingHistory>> {

    /**
     * Scans the constants in declaration order and compares toString(), which is the constant name
     * unless the enum overrides it, with ignoreCase = true. For example, "paid" and "PAID" would
     * both match a constant named PAID, and "" or any unmatched text returns UNKNOWN.
     */
    private fun mappingPaymentStatus(status: String): PaymentStatus {
        for (enum in PaymentStatus.values())
            if (enum.toString().equals(status,true)) return enum
        return PaymentStatus.UNKNOWN
    }

    /**
     * Same case-insensitive lookup as for status, applied to PaymentType.
     */
    private fun mappingPaymentType(type: String): PaymentType {
        for (enum in PaymentType.values())
            if (enum.toString().equals(type,true)) return enum
        return PaymentType.UNKNOWN
    }

    /**
     * Amount, discountAmount and typeName pass through unchanged; only status, type and currency
     * are converted.
     */
    private fun mappingPayments(payments: List<PaymentsData>): List<Payments> =
        payments.map {
            Payments(
                amount = it.amount,
                status = mappingPaymentStatus(it.status),
                currency = currencyMapper.map(it.currency),
                discountAmount = it.discountAmount,
                typeName = it.typeName,
                type = mappingPaymentType(it.type)
            )
        }.toList()

    /**
     * The order-level status uses the same PaymentStatus lookup as each individual payment.
     */
    private fun mappingPaymentOrder(paymentOrder: PaymentOrderData): PaymentOrder =
        with(paymentOrder) {
            PaymentOrder(
                payments = mappingPayments(payments),
                amount = amount,
                transactedAt = transactedAt,
                cardName = cardName,
                status = mappingPaymentStatus(status),
                currency = currencyMapper.map(currency)
            )
        }

    /**
     * Booking status uses the same case-insensitive enum lookup, here over Status.
     */
    private fun mappingBookingStatus(status: String): Status {
        for (enum in Status.values())
            if (enum.toString().equals(status,true)) return enum
        return Status.UNKNOWN
    }

    override fun map(input: List<BookingHistoryData>): List<BookingHistory> =
        input.map { bookingHistoryData ->
            with(bookingHistoryData) {
                BookingHistory(
                    bookingCreateAt = bookingDt,
                    companyName = companyName,
                    radioNumber = radioNumber,
                    bookingId = bookingSrl,
                    paymentOrder = mappingPaymentOrder(paymentOrder),
                    pickup = pickup,
                    dropoff = dropoff,
                    status = mappingBookingStatus(status)
                )
            }
        }
}
