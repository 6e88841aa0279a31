/*
 * Holds credit card recognition state and validates the card number whenever the stored card
 * changes. The setters write camera permission, card and error code into state. The init
 * subscription reacts to creditCard: it runs the validator asynchronously and stores the Async
 * result in cardValidation, or resets cardValidation to Uninitialized when the card is cleared.
 * The companion factory gets the validator from Koin.
 */
package creditcard.recognition

import app.card.CreditCard
import Pp.CardNumberValidator
import app.koin.KoinManager
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.ViewModelContext
import com.kakao.t.platform_v2.creditcard.CreditCardRecognitionState
import timber.log.Timber

class CreditCardRecognitionViewModel(
    initialState: CreditCardRecognitionState,
    private val validateCard: CardNumberValidator,
) : MavericksViewModel<CreditCardRecognitionState>(initialState) {

    init {
        onEach(
            CreditCardRecognitionState::creditCard,
        ) { if (it != null) validateCard(it) else resetRecognition() }
    }

    private fun resetRecognition() {
        setState {
            copy(
                cardValidation = Uninitialized
            )
        }
    }

    private fun validateCard(creditCard: CreditCard) {
        // requireNotNull turns a null validator result into an exception, so execute records it as
        // Fail rather than Success.
        suspend { requireNotNull(validateCard.invoke(creditCard.cardNumber)) }
            .execute { copy(cardValidation = it) }
    }

    fun setCameraPermission(hasCameraPermission: Boolean?) {
        setState {
            copy(hasCameraPermission = hasCameraPermission)
        }
    }

    fun setCreditCard(creditCard: CreditCard?) {
        setState {
            copy(creditCard = creditCard)
        }
    }

    fun setErrorCode(errorCode: Int) {
        // Code 4 is only logged at debug level and not flagged as an error
        val isError = errorCode != 4
        if (isError) Timber.e("Recognition error: $errorCode")
        else Timber.d("Recognition error: $errorCode")
        // For example, code 4 stores errorCode 4 with unresolvableError false, while any other
        // code sets unresolvableError true.
        setState {
            copy(errorCode = errorCode, unresolvableError = isError)
        }
    }

    companion object : MavericksViewModelFactory<CreditCardRecognitionViewModel, CreditCardRecognitionState> {
        override fun create(
            viewModelContext: ViewModelContext,
            state: CreditCardRecognitionState,
        ): CreditCardRecognitionViewModel {
            val koin = KoinManager.koin
            val cardValidator =
                koin.get<CardNumberValidator>()
            return CreditCardRecognitionViewModel(state, cardValidator)
        }
    }
}
