/*
 * Defines the commands sent to a dialog as a closed set: Show opens it, optionally with a title
 * resource, a reason, one of three fixed confirm actions and a cancelable flag that defaults to
 * true, while Hide closes it; because the set is sealed, a `when` over it can cover every case
 * without else.
 */
package order.dialogs

import androidx.annotation.StringRes

sealed class DialogState {
    /**
     * Открыть диалог
     */
    data class Show(
        @StringRes val titleResId: Int? = null,
        val reason: Reason? = null,
        val confirmAction: ConfirmAction? = null,
        val cancelable: Boolean = true
    ) : DialogState() {
        /**
         * The reason comes either from a string resource or from text built at runtime, so both
         * forms stay possible.
         */
        sealed class Reason {
            data class StringResId(@StringRes val resId: Int) : Reason()

            data class Text(
                val text: String
            ) : Reason()
        }

        sealed class ConfirmAction {
            // нажатие действия - назад
            data object Back : ConfirmAction()

            // нажатие действия - завершить
            data object Finish : ConfirmAction()

            // нажатие действия - переход к экрану маршрута
            data object RouteMap : ConfirmAction()
        }
    }

    // закрыть диалог
    data object Hide : DialogState()
}
