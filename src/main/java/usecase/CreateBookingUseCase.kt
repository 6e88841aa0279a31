/*
 * Creates a booking by handing the booking data to the booking service along with the two skip
 * flags read from the setting sources.
 */
package usecase

import app.sharing.repository.BookingService
import app.sharing.repository.SkipDeviceAuthSetting
import app.sharing.repository.SkipVerifySetting
import com.kakao.rentcar.sharing.domain.entity.Booking
import com.kakao.rentcar.sharing.domain.entity.CreateBookingData

internal class CreateBookingUseCase(
    private val bookingRepository: BookingService,
    private val skipVerifyRepository: SkipVerifySetting,
    private val skipVerifyDeviceAuthRepository: SkipDeviceAuthSetting
) {
    /**
     * Both flags are read afresh on every call, in argument order, before createBooking runs.
     */
    suspend operator fun invoke(
        createBookingData: CreateBookingData
    ): Booking =
        bookingRepository.createBooking(
            createBookingData,
            skipVerifyRepository.isSkipVerify(),
            skipVerifyDeviceAuthRepository.isSkipDeviceAuth()
        )
}
