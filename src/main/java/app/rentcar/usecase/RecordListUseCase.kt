/*
 * Pages through booking records from the rental API and keeps them in memory, so each call returns
 * every record loaded so far. The next page is keyed by the last loaded record's id, and a short
 * page ends paging.
 */
package app.rentcar.usecase

import com.kakao.rentcar.rental.data.entity.toRecord
import com.kakao.rentcar.rental.domain.entity.Record
import rental.data.api.RentalApi

class RecordListUseCase(
    private val rentcarApi: RentalApi,
) {
    private val pageSize = 10L

    private val records = mutableListOf<Record>()

    private var endReached: Boolean = false

    suspend operator fun invoke(refresh: Boolean): List<Record> {
        // Refresh drops the cache and end flag so loading restarts from the first page.
        if (refresh) {
            endReached = false
            records.clear()
        }
        if (endReached) {
            return records.toList()
        }
        // Null on the first page, so the API starts from the beginning.
        val lastId = records.lastOrNull()?.id
        rentcarApi.getRecords(limit = pageSize, lastBookingId = lastId).map { it.toRecord() }
            .also {
                // A page of 7 records marks the end; a full page of 10 needs one more request,
                // which may come back empty.
                endReached = it.size < pageSize
                records.addAll(it)
            }
        return records.toList()
    }
}
