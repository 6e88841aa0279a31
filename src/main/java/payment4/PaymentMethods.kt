/*
 * Describes the payment options offered to a user. There is one nullable container per method
 * kind, plus a limited point rate and an ordering of method types. Each container pairs its list
 * of concrete methods with a connection status and an optional description. Every status is a
 * sealed interface, so a `when` over it can be exhaustive. Callers that omit priority get
 * DEFAULT_PRIORITY.
 */
package payment4

import payment4.PaymentProviders.PaymentMethod2
import payment4.PaymentProviders.PaymentMethodType2

/**
 * Being a data class, equality and copy cover every field, including the priority list and
 * limitedPointRate, which is a plain Double with no range check here.
 */
data class PaymentMethods(
    val kakaoPayCard: CardContainer?,
    val tCard: TCardContainer?,
    val globalCard: GlobalCardContainer?,
    val familyShare: FamilyShareContainer?,
    val phone: PhoneContainer?,
    val payPal: PayPalContainer?,
    val tpoint: TPointContainer?,
    val limitedPointRate: Double,
    val priority: List<PaymentMethodType2> = DEFAULT_PRIORITY
) {
    data class CardContainer(
        val methods: List<PaymentMethod2.KakaoPayCardMethod>,
        val status: CardStatus,
        val description: String?
    ) {
        /**
         * Unlike the other statuses, CardStatus adds InvalidPayAccount and Unknown, so an
         * exhaustive `when` over it must handle five cases rather than three.
         */
        sealed interface CardStatus {
            data object Ok : CardStatus
            data object PayNotConnected : CardStatus
            data object InvalidPayAccount : CardStatus
            data object Unknown : CardStatus
            /**
             * Other carries the raw status text; two Other values are equal only when their
             * strings match exactly.
             */
            data class Other(val status: String) : CardStatus
        }
    }

    /**
     * The remaining containers repeat the card container's shape: typed methods, a status with
     * NotConnected, Ok and Other, and a nullable description.
     */
    data class TCardContainer(
        val methods: List<PaymentMethod2.TCardMethod>,
        val status: TCardStatus,
        val description: String?
    ) {
        sealed interface TCardStatus {
            data object TCardNotConnected : TCardStatus
            data object Ok : TCardStatus
            data class Other(val status: String) : TCardStatus
        }
    }

    data class GlobalCardContainer(
        val methods: List<PaymentMethod2.GlobalCardMethod>,
        val status: GlobalCardStatus,
        val description: String?
    ) {
        sealed interface GlobalCardStatus {
            data object GlobalCardNotConnected : GlobalCardStatus
            data object Ok : GlobalCardStatus
            data class Other(val status: String) : GlobalCardStatus
        }
    }

    data class FamilyShareContainer(
        val methods: List<PaymentMethod2.FamilyShareMethod>,
        val status: FamilyShareStatus,
        val description: String?
    ) {
        sealed interface FamilyShareStatus {
            data object FamilyShareNotConnected : FamilyShareStatus
            data object Ok : FamilyShareStatus
            data class Other(val status: String) : FamilyShareStatus
        }
    }

    data class PhoneContainer(
        val methods: List<PaymentMethod2.PhoneMethod>,
        val status: PhoneStatus,
        val description: String?
    ) {
        sealed interface PhoneStatus {
            data object PhoneNotConnected : PhoneStatus
            data object Ok : PhoneStatus
            data class Other(val status: String) : PhoneStatus
        }
    }

    data class PayPalContainer(
        val methods: List<PaymentMethod2.PayPalMethod>,
        val status: PayPalStatus,
        val description: String?
    ) {
        sealed interface PayPalStatus {
            data object PaypalNotConnected : PayPalStatus
            data object Ok : PayPalStatus
            data class Other(val status: String) : PayPalStatus
        }
    }

    data class TPointContainer(
        val methods: List<PaymentMethod2.TPointMethod>,
        val status: TPointStatus,
        val description: String?
    ) {
        sealed interface TPointStatus {
            data object TPointNotConnected : TPointStatus
            data object Ok : TPointStatus
            data class Other(val status: String) : TPointStatus
        }
    }

    companion object {
        /**
         * Seven types, TPOINT first and GLOBAL_CARD last; internal visibility limits direct use of
         * this list to the same module.
         */
        internal val DEFAULT_PRIORITY = listOf(
            PaymentMethodType2.TPOINT,
            PaymentMethodType2.TCARD,
            PaymentMethodType2.CARD,
            PaymentMethodType2.FAMILY_SHARE,
            PaymentMethodType2.PHONE,
            PaymentMethodType2.PAYPAL,
            PaymentMethodType2.GLOBAL_CARD
        )
    }
}
