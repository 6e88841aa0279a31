/*
 * Refreshes total categories; cancellation is rethrown so it still propagates, and any other
 * failure is only logged as a warning.
 */
package com.kakao.t.presentation.home

import java.util.concurrent.CancellationException

private suspend fun CategoryViewModel.refreshTotalCategoriesAction(t: timber.log.Timber.Tree) {
    try {
        catalogRepository.refreshTotalCategories()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        t.w(e)
    }
}
