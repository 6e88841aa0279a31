package common.locale

import android.content.Context
import language.LanguageManagerImpl
import java.util.Locale

/**
 * The app language the user chose, kept by [LanguageManagerImpl].
 */
object LanguagePrefs {
    /**
     * The saved language code ("ko", "en", ...), or null when none was saved yet.
     */
    fun get(context: Context): String? = LanguageManagerImpl(context).getSavedDisplayLanguage()

    /**
     * Applies [locale] to the app (null: the system's languages) and saves the language in effect.
     */
    fun set(context: Context, locale: Locale?) {
        LanguageManagerImpl(context).run {
            setAppLanguage(locale)
            updateSavedDisplayLanguage()
        }
    }
}
