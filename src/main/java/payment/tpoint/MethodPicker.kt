/*
 * Chooses a payment method from the methods in PaymentProviders through small composable pickers,
 * each returning either a NormalPaymentChoice that wraps one method or UndeterminedPaymentChoice.
 * Pickers are joined with or into Chained pairs, where the first picker that yields a normal
 * choice wins and later ones are not consulted.
 */
package payment.tpoint

import app.paymentmethod.repository.PaymentMethodChoice
import payment4.PaymentProviders

sealed interface MethodPicker {
    /**
     * Returns UndeterminedPaymentChoice instead of null when nothing fits, and Chained treats that
     * result as the signal to try the next picker.
     */
    fun tryPick(providers: PaymentProviders): PaymentMethodChoice

    // EmptyPicker 뒤에 이으면 다음 picker만 남고, 그 외에는 순서대로 시도하는 Chained를 만든다.
    fun or(next: MethodPicker): MethodPicker {
        return if (this != EmptyPicker) Chained(this, next) else next
    }

    object EmptyPicker : MethodPicker { // 어떤 결제 수단도 선택하지 않는다.
        override fun tryPick(providers: PaymentProviders): PaymentMethodChoice {
            return PaymentMethodChoice.UndeterminedPaymentChoice
        }
    }

    object ValidPicker : MethodPicker { // 외부 결제 수단을 제외한 유효한 결제 수단 중에 첫번째 것을 선택한다.
        override fun tryPick(providers: PaymentProviders): PaymentMethodChoice {
            val allowingMethods = providers.methods.filter { it.type != PaymentProviders.PaymentMethodType2.EXTERN }
            val validMethod = allowingMethods.firstOrNull { it.valid }

            return validMethod?.let { PaymentMethodChoice.NormalPaymentChoice(it) } ?: PaymentMethodChoice.UndeterminedPaymentChoice
        }
    }

    data class Chained(val first: MethodPicker, val second: MethodPicker) : MethodPicker {
        override fun tryPick(providers: PaymentProviders): PaymentMethodChoice {
            // Any result from first other than a normal choice is dropped. For example,
            // A.or(B).or(C) nests as Chained(Chained(A, B), C), so A, B and C are tried left to
            // right.
            first.tryPick(providers).apply { if (this is PaymentMethodChoice.NormalPaymentChoice) return this }
            return second.tryPick(providers)
        }
    }

    data class ById(
        val id: String?,
        val isSelectableInvalidCard: Boolean = false
    ) : MethodPicker {
        override fun tryPick(providers: PaymentProviders): PaymentMethodChoice {
            // A null id never matches any method.
            if (id == null) return PaymentMethodChoice.UndeterminedPaymentChoice

            // Unlike ValidPicker, EXTERN methods are not excluded here. When
            // isSelectableInvalidCard is true, an invalid method with a matching id can still be
            // chosen, and only the first match is returned.
            return providers.methods
                .find { (isSelectableInvalidCard || it.valid) && id == it.id }
                ?.let { PaymentMethodChoice.NormalPaymentChoice(it) }
                ?: PaymentMethodChoice.UndeterminedPaymentChoice
        }
    }
}
