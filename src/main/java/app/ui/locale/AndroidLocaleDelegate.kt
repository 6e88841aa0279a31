/*
 * Supplies the app's locale list from Android's default LocaleList and parses language tags
 * through java.util.Locale. The converted list is cached under a lock and reused while the system
 * keeps returning the same LocaleList instance.
 */
package app.ui.locale

import android.os.LocaleList
import java.util.Locale
import ui.text.createSynchronizedObject

class AndroidLocaleDelegate : LocaleDelegate {

    private var cachedLocaleList: LocaleList? = null
    private var cachedLocale: AppLocaleList? = null

    private val lock = createSynchronizedObject()

    /**
     * The default list is read outside the lock. An identity check (!==), not equality, triggers a
     * rebuild, so a new but equal instance is still converted again.
     */
    override val current: AppLocaleList get() {
        val systemLocaleList = LocaleList.getDefault()
        synchronized(lock) {
            val cached = cachedLocale
            // Rebuild the cache when the system returns a different locale list instance.
            if (cached == null || systemLocaleList !== cachedLocaleList) {
                return AppLocaleList(
                    List(systemLocaleList.size()) {
                        AppLocale(JavaLocaleAdapter(systemLocaleList[it]))
                    }
                ).also {
                    cachedLocaleList = systemLocaleList
                    cachedLocale = it
                }
            }

            return cached
        }
    }

    override fun parseLanguageTag(languageTag: String): PlatformLocale =
        JavaLocaleAdapter(Locale.forLanguageTag(languageTag))
}
