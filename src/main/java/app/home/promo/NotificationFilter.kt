/*
 * Lists the notification tab filters and looks one up from a tab string.
 */
package app.home.promo

import androidx.compose.ui.text.intl.Locale as AppLocale
import androidx.compose.ui.text.toUpperCase

enum class NotificationFilter {
    ALL,
    CALL,
    AD,
    NOTICE,
    NOW_HERE;

    companion object {
        /**
         * Uppercases the input before matching enum names, so "call" gives CALL; a null tab or an
         * unmatched name gives null.
         */
        fun valueOfOrNull(tab: String?): NotificationFilter? {
            return tab?.uppercase()?.let { name ->
                entries.find {
                    it.name == name
                }
            }
        }
    }
}
