/*
 * Generic extensions that read, remove and write a single key on a Preferences DataStore, with
 * each write done inside an edit transaction.
 */
package app.parking6

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import java.io.IOException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map

// Reads one preference as a flow; a read failure (IOException) yields empty preferences instead.
internal fun <T> DataStore<Preferences>.get(preferencesKey: Preferences.Key<T>): Flow<T?> = this.data
    .catch {
        if (it is IOException) {
            emit(emptyPreferences())
        } else {
            // Errors other than IOException still reach the collector.
            throw it
        }
    }.map {
        // Null when the key is absent, including after a read failure.
        it[preferencesKey]
    }

/**
 * Removing a key that is not present leaves the stored preferences unchanged.
 */
internal suspend fun <T> DataStore<Preferences>.remove(key: Preferences.Key<T>) {
    this.edit {
        it.remove(key)
    }
}

internal suspend fun <T> DataStore<Preferences>.set(key: Preferences.Key<T>, value: T) {
    this.edit {
        it.set(key, value)
    }
}
