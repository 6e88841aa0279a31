/*
 * Keeps the feedback text in Mavericks state and submits it through a use case, recording the
 * request's progress in the state's sendAsync field. A companion factory lets Mavericks build the
 * view model, taking the use case from Koin.
 */
package feedback.ui

import androidx.compose.ui.text.input.TextFieldValue
import app.concurrency.BaseViewModel
import app.rental.launch.KoinStarter
import app.rentcar.usecase.SetFeedbackUseCase
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.kakao.rentcar.rental.presentation.feedback.FeedbackState

class FeedbackViewModel(
    initialState: FeedbackState,
    private val sendFeedback: SetFeedbackUseCase
) : BaseViewModel<FeedbackState>(initialState) {

    fun send(category: String?) {
        // Reads the text from the current state, then execute runs the suspend call and copies
        // each Loading, Success or Fail result into sendAsync.
        withState { state ->
            suspend { sendFeedback(content = state.textFieldValue.text, bookingId = category) }
                .execute { copy(sendAsync = it) }
        }
    }

    fun setTextFieldValue(value: TextFieldValue) {
        setState { copy(textFieldValue = value) }
    }

    companion object : MavericksViewModelFactory<FeedbackViewModel, FeedbackState> {
        override fun create(
            viewModelContext: ViewModelContext,
            state: FeedbackState
        ): FeedbackViewModel =
            FeedbackViewModel(
                initialState = state,
                sendFeedback = KoinStarter.instance.koin.get()
            )
    }
}
