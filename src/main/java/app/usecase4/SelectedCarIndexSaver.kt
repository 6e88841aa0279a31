/*
 * Writes the given selected car index to the car index store.
 */
package app.usecase4

import app.parking6.CarIndexStore

class SelectedCarIndexSaver(
    private val dataStore: CarIndexStore,
) {
    suspend operator fun invoke(index: Int) {
        dataStore.setSelectedCarIndex(index)
    }
}
