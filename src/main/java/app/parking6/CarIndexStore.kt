/*
 * Saves and reads the selected car index in a Preferences DataStore, using the shared get and set
 * extensions with the SELECTED_CAR_INDEX key.
 */
package app.parking6

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.firstOrNull

class CarIndexStore(private val context: Context) {
    private val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "kakaot_parking_data_store")
    /**
     * The DataStore is resolved only on first access, not when the class is constructed.
     */
    private val lazyDataStore: Lazy<DataStore<Preferences>> = lazy { context.dataStore }
    private val DataStore: DataStore<Preferences> get() = lazyDataStore.value

    /**
     * Takes only the current value; null when no index was ever saved.
     */
    suspend fun getSelectedCarIndex(): Int? = DataStore.get(StoreKeys.SELECTED_CAR_INDEX).firstOrNull()

    suspend fun setSelectedCarIndex(index: Int) = DataStore.set(StoreKeys.SELECTED_CAR_INDEX, index)
}
