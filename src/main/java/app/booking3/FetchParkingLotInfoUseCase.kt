package app.booking3

import repository.ParkingRepository
import app.result.Result2
import app.retry2.RetryHelper
import booking.domain.toDomain
import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay
import parking2.ParkingLotInfoDialogData

class FetchParkingLotInfoUseCase(
    private val parkingRepository: ParkingRepository
) : RetryHelper() {
    suspend operator fun invoke(id: Int): Result2<ParkingLotInfoDialogData> {
        var lastError: Throwable? = null
        // Single attempt; a failure is followed by a short pause before giving up
        repeat(1) {
            try {
                return Result2.Success(
                    parkingRepository.getParkingLotInfoDialog(id).toDomain()
                )
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                lastError = e
            }
            delay(200L)
        }
        // Only a caught failure reaches this line, since success returns early, so the !! cannot
        // throw.
        return Result2.Error(lastError!!)
    }
}
