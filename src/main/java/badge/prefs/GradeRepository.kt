/*
 * Stores the latest grade as a JSON string under one preferences key and exposes it as a flow of
 * decoded values. setLatestGrade writes or removes that key, and latestGrade emits again each time
 * the stored preferences change.
 */
package badge.prefs

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.stringPreferencesKey
import app.badge.LatestGrade
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.IOException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map

class GradeRepository(private val dataStore: DataStore<Preferences>, private val gson: Gson) {
    val latestGrade: Flow<LatestGrade?> = dataStore.data
        .catch {
            // An IOException on read is treated as an empty store, so the flow emits null instead
            // of failing; any other error is rethrown.
            if (it is IOException)
                emit(emptyPreferences())
            else throw it
        }.map { prefs ->
            prefs[latestGradeKey]?.let {
                gson.fromJson(it, object : TypeToken<LatestGrade?>() {}.type)
            }
        }
    suspend fun setLatestGrade(grade: LatestGrade?) {
        dataStore.edit { prefs ->
            if (grade == null)
                prefs.remove(latestGradeKey)
            else
                prefs[latestGradeKey] = gson.toJson(grade)
        }
    }

    companion object {
        private val latestGradeKey = stringPreferencesKey("latest_grade")
    }
}
