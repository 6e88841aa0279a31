package com.kakao.t.presentation.home

import java.util.concurrent.CancellationException

private suspend fun CategoryViewModel.refreshTotalCategoriesAction(t: dH.a_2.a_3) {
    try {
        catalogRepository.refreshTotalCategories()
    } catch (e: CancellationException) {
        // Rethrown so coroutine cancellation is not swallowed by the catch below.
        throw e
    } catch (e: Throwable) {
        t.w(e)
    }
}
