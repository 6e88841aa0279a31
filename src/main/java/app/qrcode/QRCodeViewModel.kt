/*
 * Holds Mavericks state for the QR code screen: the dialog and enter-code flags are set directly,
 * and a submitted code is parsed asynchronously into the auth field.
 */
package app.qrcode


import app.map.util.mavericksViewModel
import app.usecase7.ParseQrCodeUriUseCase
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.kakao.mdrt.presentation.base.DialogState
import com.kakao.mdrt.presentation.code.qr.QRCodeState

class QRCodeViewModel(
    initialState: QRCodeState,
    private val getQRCodeAuth: ParseQrCodeUriUseCase,
) : MavericksViewModel<QRCodeState>(initialState) {

    /**
     * Dismissing means setting the dialog to DialogState.None.
     */
    fun dismissDialog() = setDialog(dialog = DialogState.None)
    fun setDialog(dialog: DialogState) = setState { copy(dialog = dialog) }
    fun setEnterCodeOpened(isEnterCodeOpened: Boolean) = setState { copy(isEnterCodeOpened = isEnterCodeOpened) }


    fun submitCode(uri: String) {
        // execute runs this block and writes auth as Loading, then Success with the result, or
        // Fail if the use case throws.
        suspend {
            getQRCodeAuth.invoke(uri)
        }.execute { copy(auth = it) }
    }

    companion object : MavericksViewModelFactory<QRCodeViewModel, QRCodeState> {
        // Resolves the use case from the root scope of the dependency container.
        override fun create(viewModelContext: ViewModelContext, state: QRCodeState): QRCodeViewModel =
            mavericksViewModel {
                QRCodeViewModel(state, get())
            }
    }
}
