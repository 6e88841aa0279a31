/*
 * Models the payment methods a user has, as Gson-mapped data with one container per payment kind.
 * Each container pairs a list of methods with a connection status. A priority list of method names
 * orders the kinds. EMPTY is a fallback value in which every kind is unconnected and has no
 * methods.
 */
package com.kakao.t.library.payment.model

import com.google.gson.annotations.SerializedName

/**
 * Any container is null when the payload leaves that kind out. The default for priority applies
 * only when Kotlin code omits the argument, so the field stays nullable.
 */
internal data class PaymentMethodsDto(
    val card: CardContainerDto?,
    val family_share: FamilyShareContainerDto?,
    val phone: PhoneContainerDto?,
    val paypal: PaypalContainerDto?,
    val tpoint: TPointContainerDto?,
    val priority: List<String>? = DEFAULT_PRIORITY
) {

    data class CardContainerDto(val methods: List<CardDto>, val status: Status) {

        enum class Status {
            @SerializedName("ok")
            OK,

            @SerializedName("pay_not_connected")
            PAY_NOT_CONNECTED,

            @SerializedName("invalid_pay_account")
            INVALID_PAY_ACCOUNT,

            @SerializedName("payment_timeout")
            PAYMENT_TIMEOUT,

            @SerializedName("unknown_error")
            UNKNOWN_ERROR,

            UNKNOWN
        }
    }

    data class PhoneContainerDto(val methods: List<PhoneDto>, val status: Status) {
        enum class Status {
            @SerializedName("ok")
            OK,

            @SerializedName("phone_not_connected")
            PHONE_NOT_CONNECTED,

            UNKNOWN
        }
    }

    data class PaypalContainerDto(val methods: List<PaypalDto>, val status: Status) {
        enum class Status {
            @SerializedName("ok")
            OK,

            @SerializedName("paypal_not_connected")
            PAYPAL_NOT_CONNECTED,

            UNKNOWN
        }
    }

    /**
     * Unlike the other containers, status is a plain String, so any value is kept as it is. EMPTY
     * uses "family_share_not_connected".
     */
    data class FamilyShareContainerDto(val methods: List<FamilyShareDto>, val status: String)

    data class TPointContainerDto(val methods: List<TPointDto>, val status: Status) {
        /**
         * Unlike the card, phone and PayPal enums, this one has no UNKNOWN constant.
         */
        enum class Status {
            @SerializedName("ok")
            OK,

            @SerializedName("tpoint_not_connected")
            TPOINT_NOT_CONNECTED
        }
    }

    companion object {
        /**
         * The default order is tpoint, card, family_share, phone, paypal.
         */
        internal val DEFAULT_PRIORITY =
            listOf(
                PAYMENT_METHOD_NAME_TPOINT,
                PAYMENT_METHOD_NAME_CARD,
                PAYMENT_METHOD_NAME_FAMILY_SHARE,
                PAYMENT_METHOD_NAME_PHONE,
                PAYMENT_METHOD_NAME_PAYPAL
            )

        /**
         * This must come after DEFAULT_PRIORITY because companion properties initialize in textual
         * order. If they were swapped, EMPTY would get a null priority.
         */
        internal val EMPTY =
            PaymentMethodsDto(
                CardContainerDto(
                    emptyList(),
                    CardContainerDto.Status.PAY_NOT_CONNECTED
                ),
                FamilyShareContainerDto(emptyList(), "family_share_not_connected"),
                PhoneContainerDto(emptyList(), PhoneContainerDto.Status.PHONE_NOT_CONNECTED),
                PaypalContainerDto(
                    emptyList(),
                    PaypalContainerDto.Status.PAYPAL_NOT_CONNECTED
                ),
                TPointContainerDto(
                    emptyList(),
                    TPointContainerDto.Status.TPOINT_NOT_CONNECTED
                ),
                DEFAULT_PRIORITY
            )

        /**
         * These const values are inlined at compile time, so DEFAULT_PRIORITY can use them even
         * though they are declared later. They are the same strings as the container field names.
         */
        const val PAYMENT_METHOD_NAME_PHONE = "phone"
        const val PAYMENT_METHOD_NAME_PAYPAL = "paypal"
        const val PAYMENT_METHOD_NAME_FAMILY_SHARE = "family_share"
        const val PAYMENT_METHOD_NAME_CARD = "card"
        const val PAYMENT_METHOD_NAME_TPOINT = "tpoint"
    }
}
