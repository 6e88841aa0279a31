/*
 * Fetches one booking record by id from the rental API and maps the response to a domain record.
 */
package app.rentcar.usecase

import com.kakao.rentcar.rental.data.entity.toRecord
import com.kakao.rentcar.rental.domain.entity.Record
import rental.data.api.RentalApi

class RecordUseCase(
    private val rentcarApi: RentalApi,
) {
    suspend operator fun invoke(bookingId: String): Record {
        return rentcarApi.getRecord(bookingId).toRecord()
    }
}
