/*
 * Supplies a Preferences DataStore for a named file. The store is created lazily on first access
 * and cached in a companion-level map keyed by file name, so every instance naming the same file
 * gets the same store. Both the lazy value and the map's look-up-then-insert are synchronized.
 */
package datastore

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

class PrefsDataStore(
    context: Context,
    files: PreferenceFile,
) : DataStoreProvider {

    /**
     * The delegate is a member extension, so each instance has its own delegate; the companion map
     * is what keeps one shared store per file name.
     */
    private val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = files.fileName)
    private val lazyDataStore =
        lazy(LazyThreadSafetyMode.SYNCHRONIZED) { getOrCreate(files) { context.dataStore } }
    override val dataStore: DataStore<Preferences> get() = lazyDataStore.value

    companion object {
        // One DataStore per file name, shared by all instances.
        private val stores = mutableMapOf<String, DataStore<Preferences>>()

        private fun getOrCreate(
            files: PreferenceFile,
            provider: () -> DataStore<Preferences>
        ): DataStore<Preferences> {
            return synchronized(stores) {
                // On a cache hit the provider lambda is never invoked, so this instance's own
                // delegate stays untouched.
                stores[files.fileName] ?: provider().also { stores[files.fileName] = it }
            }
        }
    }

}
