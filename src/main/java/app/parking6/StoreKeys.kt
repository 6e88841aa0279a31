/*
 * Holds typed preference keys used with the DataStore helpers.
 */
package app.parking6

import androidx.datastore.preferences.core.intPreferencesKey

internal object StoreKeys {
    val SELECTED_CAR_INDEX = intPreferencesKey("selected_car_index")
}
