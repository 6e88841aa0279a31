/*
 * Reads the search fente via message visibility flag from the preference store; invoke is not an
 * operator, so callers must name it.
 */
package usecase

import app.rentcar.store.AppPreferenceStore

class SearchFenteViaMessageVisibilityUseCase(private val dataStoreRepository: AppPreferenceStore) {

  suspend fun invoke(): Boolean {
    return dataStoreRepository.getSearchFenteViaMessageVisibility()
  }
}
