/*
 * Holds a confirmation dialog's settings and callbacks as plain mutable fields, and keeps the
 * checkbox state in LiveData that only onCheckedChanged writes and isChecked exposes read-only.
 */
package app.ui4

import androidx.compose.ui.text.style.TextAlign
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.resource2.DimenIds

class ConfirmDialogViewModel : ViewModel() {
    var title: String? = null
    var msg: String? = null
    var textAlign: TextAlign? = null
    var msgColor: Int? = null
    var checkBoxTxt: String? = null
    var bgTouchCancelable: Boolean = false
    var cancelable: Boolean = false
    var iconRes: Int? = null
    /**
     * Unlike most optional settings here it is non-null, defaulting to a DimenIds dimension id.
     */
    var titleSizeRes: Int = DimenIds.navi_ui_title2
    var cancelBtnText: String? = null
    var okBtnText: String? = null
    var isWarning: Boolean = false
    var leftPadding: Int? = null
    var negativeListener: ((Boolean) -> Unit)? = null
    var positiveListener: ((Boolean) -> Unit)? = null
    var dismissListener: (() -> Unit)? = null
    var cancelListener: ((Boolean) -> Unit)? = null

    private val checkedState = MutableLiveData<Boolean>(false)
    val isChecked: LiveData<Boolean>
        get() = checkedState

    fun onCheckedChanged(isChecked: Boolean) {
        // This uses setValue, so it must run on the main thread; observers of isChecked are then
        // notified.
        checkedState.value = isChecked
    }
}
