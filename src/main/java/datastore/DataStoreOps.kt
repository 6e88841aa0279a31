/*
 * Extension helpers for a Preferences DataStore. Two read flows recover from read failures and
 * suppress repeated values. Suspend writers each apply one edit transaction.
 */
package datastore

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import java.io.IOException
import timber.log.Timber

@Suppress("unused")
suspend fun DataStore<Preferences>.clear() {
    // Removes every key in this store, not only one.
    edit { it.clear() }
}

/**
 * distinctUntilChanged stops edits to other keys from re-emitting an unchanged value.
 */
fun <T> DataStore<Preferences>.get(preferencesKey: Preferences.Key<T>, defaultValue: T?): Flow<T> {
    // Every upstream error is logged. An IOException is replaced by one empty Preferences so
    // readers get the default, while any other error ends the flow without emitting.
    val safeData = data.catch {
        Timber.e(it)
        if (it is IOException) {
            emit(emptyPreferences())
        }
    }
    // Values that are missing and have no default are skipped.
    return safeData.mapNotNull { it[preferencesKey] ?: defaultValue }
        .distinctUntilChanged()
}

/**
 * Same recovery as get, but a missing key with a null default emits null instead of being skipped:
 * default null gives null, default 5 gives 5.
 */
fun <T> DataStore<Preferences>.getOrNull(preferencesKey: Preferences.Key<T>, defaultValue: T?): Flow<T?> {
    val safeData = data.catch {
        Timber.e(it)
        if (it is IOException) {
            emit(emptyPreferences())
        }
    }
    return safeData.map { it[preferencesKey] ?: defaultValue }
        .distinctUntilChanged()
}

@Suppress("unused")
suspend fun <T> DataStore<Preferences>.remove(key: Preferences.Key<T>) {
    edit { it.remove(key) }
}

@Suppress("unused")
suspend fun <T> DataStore<Preferences>.update(key: Preferences.Key<T>, value: T) {
    edit { it[key] = value }
}
