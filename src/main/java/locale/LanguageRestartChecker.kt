package locale

import android.content.Context
import app.koin.KoinManager
import language.LanguageManager
import app.norlario.RestartPolicy

class LanguageRestartChecker : RestartPolicy {
    /**
     * Resolved from Koin on first use, not when the checker is constructed.
     */
    private val settings by lazy { KoinManager.koin.get<LanguageManager>() }

    // A restart is needed only when a saved language exists and differs from the current one.
    override fun isRestartedNeeded(context: Context): Boolean {
        return settings.getSavedDisplayLanguage()?.equals(settings.getDisplayLanguage()) == false
    }
}
