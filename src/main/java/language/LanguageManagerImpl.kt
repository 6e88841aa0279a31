/*
 * Implements LanguageManager using AppCompat per-app locales as the active language and a private
 * SharedPreferences file as the saved copy. getDisplayLanguage reads the app locale, falling back
 * to the system locale and then "en". updateSavedDisplayLanguage stores that result.
 * updateOldAppLanguage copies a value from the older "language" file, but only while nothing is
 * saved yet.
 */
package language

import android.content.Context
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.app.LocaleManagerCompat
import androidx.core.os.LocaleListCompat
import java.util.Locale

class LanguageManagerImpl(val context: Context) : LanguageManager {

    companion object {
        const val SHARED_PREFERENCES_LANGUAGE_NAME = "KakaoT_language"
        const val SHARED_PREFERENCES_LANGUAGE_KEY = "KakaoT_language"
    }

    private val preferences = context.getSharedPreferences(SHARED_PREFERENCES_LANGUAGE_NAME, Context.MODE_PRIVATE)

    override fun getDisplayLanguage(): String {
        // When no app locale is set, the list is empty and index 0 gives null, so the system's
        // first locale decides. "en" is returned only if that is missing too.
        return LocaleManagerCompat.getApplicationLocales(context)[0]?.language
            ?: LocaleManagerCompat.getSystemLocales(context)[0]?.language
            ?: "en"
    }

    override fun getSavedDisplayLanguage(): String? {
        return preferences.getString(SHARED_PREFERENCES_LANGUAGE_KEY, null)
    }

    override fun setAppLanguage(locale: Locale?) {
        setAppLanguage(locale?.language)
    }

    override fun updateOldAppLanguage() {
        // 이전 "language" 설정에 남아 있는 언어 정보를 새 설정으로 옮기고 이전 값은 지움
        if (getSavedDisplayLanguage() == null) {
            val realDisplayLanguage =
                context.getSharedPreferences("language", Context.MODE_PRIVATE).getString("language", null)
            if (realDisplayLanguage != null) {
                // commit writes synchronously, so the copied value is stored before the old entry
                // is cleared below.
                preferences.edit().putString(SHARED_PREFERENCES_LANGUAGE_KEY, realDisplayLanguage).commit()
                context.getSharedPreferences("language", Context.MODE_PRIVATE).edit().putString("language", null)
                    .commit()
            }
        }
    }

    override fun updateSavedDisplayLanguage() {
        preferences.edit().putString(SHARED_PREFERENCES_LANGUAGE_KEY, getDisplayLanguage()).commit()
    }

    override fun setAppLanguage(language: String?) {
        // A null language gives an empty locale list, which makes the app follow the system
        // locales again.
        AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags(language))
    }
}
