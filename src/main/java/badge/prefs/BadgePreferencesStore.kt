package badge.prefs

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import java.io.IOException
import java.time.ZonedDateTime
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map

/** The badge theme the user applied and the badge screen's flags, in the loyalty data store. */
class BadgePreferencesStore(private val dataStore: DataStore<Preferences>) {
    private val prefs: Flow<Preferences> = dataStore.data.catch {
        if (it is IOException) emit(emptyPreferences()) else throw it
    }

    /** Applied theme id; 0 (the default theme) until one is applied. */
    val currentBadgeTheme: Flow<Int> = prefs.map { it[currentBadgeThemeKey] ?: 0 }

    /** When a new badge was last acquired, in epoch seconds; 0 when never. */
    val acquireNewBadgeDateTime: Flow<Long> = prefs.map { it[acquireNewBadgeDateTimeKey] ?: 0L }

    suspend fun applyBadgeThemeAs(themeId: Int) {
        dataStore.edit { it[currentBadgeThemeKey] = themeId }
    }

    suspend fun setAcquireNewBadgeDateTime(dateTime: ZonedDateTime) {
        dataStore.edit { it[acquireNewBadgeDateTimeKey] = dateTime.toEpochSecond() }
    }

    suspend fun setIsShownPremiumBadgeScrollGuide(shown: Boolean) {
        dataStore.edit { it[shownPremiumBadgeScrollGuideKey] = shown }
    }

    companion object {
        private val currentBadgeThemeKey = intPreferencesKey("current_badge_theme")
        private val acquireNewBadgeDateTimeKey = longPreferencesKey("acquire_new_badge_date_time")
        private val shownPremiumBadgeScrollGuideKey = booleanPreferencesKey("is_shown_premium_badge_scroll_guide")
    }
}
