package app.ui.locale

/**
 * The user's locales in preference order; index 0 is the default locale.
 */
class AppLocaleList(val localeList: List<AppLocale>) : Collection<AppLocale> by localeList {

    operator fun get(i: Int): AppLocale = localeList[i]

    override fun equals(other: Any?): Boolean {
        if (other !is AppLocaleList) return false
        return localeList == other.localeList
    }

    override fun hashCode(): Int = localeList.hashCode()

    override fun toString(): String = "AppLocaleList(localeList=$localeList)"
}
