/*
 * Exposes a Preferences DataStore for implementers to supply.
 */
package datastore

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences

interface DataStoreProvider {
    val dataStore: DataStore<Preferences>
}
