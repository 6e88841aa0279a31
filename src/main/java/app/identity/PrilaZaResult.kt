package app.identity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** What a PIN screen hands back to its caller (the "data" extra of PinContract). */
sealed class PrilaZaResult : Parcelable {
    /** The result as the web pages' keypad callbacks receive it. */
    val value: String
        get() = when (this) {
            Success, is SuccessSettingPin -> "success"
            is Failed -> "failed"
            Canceled -> "canceled"
        }

    @Parcelize
    data object Success : PrilaZaResult()

    /** A family PIN was set; the caller receives it. */
    @Parcelize
    data class SuccessSettingPin(val pin: String) : PrilaZaResult()

    @Parcelize
    data class Failed(val throwable: Throwable) : PrilaZaResult()

    @Parcelize
    data object Canceled : PrilaZaResult()
}
