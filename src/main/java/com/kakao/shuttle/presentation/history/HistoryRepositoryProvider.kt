/*
 * Each call gives a new HistoryRepository built on ShuttleServices.historyService, used here as a
 * lazy initializer.
 */
package com.kakao.shuttle.presentation.history

import com.kakao.shuttle.HistoryRepository
import com.kakao.shuttle.api.ShuttleServices

internal object HistoryRepositoryProvider : () -> HistoryRepository {

    override fun invoke(): HistoryRepository {
        return HistoryRepository(ShuttleServices.historyService)
    }
}
