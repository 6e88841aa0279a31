/*
 * Supplies a preferences DataStore for the given context, created only on the first read of
 * dataStore and reused afterwards by this holder.
 */
package badge.prefs

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

class GradeDataStoreHolder(private val context: Context) {
    private val Context.dataStore by preferencesDataStore(name = "kakaot_loyalty_datastore")

    /**
     * Deferring creation means no DataStore exists until a caller reads dataStore.
     */
    private val dataStoreLazy = lazy { context.dataStore }

    val dataStore: DataStore<Preferences> get() = dataStoreLazy.value

    companion object
}
