/*
 * Reads the stored selected car index; a null result passes straight to callers.
 */
package app.usecase4

import app.parking6.CarIndexStore

class SelectedCarIndexUseCase(
        private val dataStore: CarIndexStore
) {
    suspend operator fun invoke(): Int? {
        return dataStore.getSelectedCarIndex()
    }
}
