/*
 * Builds a new HistoryRepository on the history service each time it is invoked, and serves as the
 * activity's lazy initializer.
 */
package com.kakao.commutebus.presentation.historydetail

import com.kakao.commutebus.data.api.HistoryServiceProvider
import com.kakao.commutebus.data.repository.HistoryRepository

internal object HistoryRepositoryFactory : () -> HistoryRepository {
    override fun invoke(): HistoryRepository {
        return HistoryRepository(HistoryServiceProvider.getHistoryService())
    }
}
