/*
 * Contract for reading, saving and applying the app display language, and for moving a legacy
 * saved value.
 */
package language

import java.util.Locale

interface LanguageManager {
    fun updateOldAppLanguage()
    fun updateSavedDisplayLanguage()
    fun setAppLanguage(language: String?)
    fun setAppLanguage(locale: Locale?)
    fun getDisplayLanguage(): String
    fun getSavedDisplayLanguage(): String?
}
