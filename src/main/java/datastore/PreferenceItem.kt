/*
 * Binds one key and its default to a store and forwards reads and writes to the DataStore
 * extension helpers.
 */
package datastore

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.runBlocking

class PreferenceItem<T> internal constructor(
    private val dataStore: DataStore<Preferences>,
    private val preferencesKey: Preferences.Key<T>,
    private val defaultValue: T?,
) {

    fun asFlow(): Flow<T> = dataStore.get(preferencesKey = preferencesKey, defaultValue = defaultValue)

    fun asNullableFlow(): Flow<T?> = dataStore.getOrNull(preferencesKey = preferencesKey, defaultValue = defaultValue)

    /**
     * Clears the whole store, including keys other than this item's.
     */
    suspend fun clear() = dataStore.clear()

    /**
     * Blocks the calling thread; a missing key with null default emits nothing, so this keeps
     * waiting.
     */
    fun first(): T = runBlocking { asFlow().first() }

    @Throws(InterruptedException::class)
    fun firstOrNull(): T? = runBlocking { asFlow().firstOrNull() }

    suspend fun remove() = dataStore.remove(key = preferencesKey)

    suspend fun update(value: T) = dataStore.update(key = preferencesKey, value = value)
}
