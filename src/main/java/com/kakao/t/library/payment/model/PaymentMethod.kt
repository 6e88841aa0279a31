package com.kakao.t.library.payment.model

/** A payment method the rider can pay a trip with, by kind. */
sealed class PaymentMethod(val id: String) {
    class Phone(id: String) : PaymentMethod(id)
    class Card(id: String) : PaymentMethod(id)
    class PayPal(id: String) : PaymentMethod(id)
    class TPoint(id: String) : PaymentMethod(id)
}
