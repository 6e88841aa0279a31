package util

import app.rental.launch.InternationalAgeValidator
import com.kakao.rentcar.domain.entity.DriverMinAge
import java.time.ZonedDateTime
import com.kakao.rentcar.rental.domain.entity.DriverMinAge as RentalDriverMinAge

/**
 * Driver age checks of the older rent-a-car screens, on the same rules as
 * [InternationalAgeValidator]: under 21 no car can be rented, from the booking's minimum age any.
 */
object DriverAgeValidator {

    enum class AgeValidationResult { OK, CAN_NOT_RENT, SERVICE_UNAVAILABLE }

    /** Age in completed years at [baseDate], or -1 for a malformed birth date or no date. */
    fun calculateInternationalAge(dateOfBirth: String, baseDate: ZonedDateTime?): Int {
        if (baseDate == null) return -1
        return InternationalAgeValidator.calculateInternationalAge(dateOfBirth, baseDate)
    }

    /** A missing minimum age counts as 21, the lowest one. */
    fun isValidAge(internationalAge: Int, minAge: DriverMinAge?): AgeValidationResult {
        val min = (minAge ?: DriverMinAge.TWENTY_ONE).value
        return when {
            internationalAge < DriverMinAge.TWENTY_ONE.value -> AgeValidationResult.SERVICE_UNAVAILABLE
            internationalAge >= min -> AgeValidationResult.OK
            else -> AgeValidationResult.CAN_NOT_RENT
        }
    }

    /** The same check against a minimum age of the current rent-a-car domain. */
    fun isValidAge(internationalAge: Int, minAge: RentalDriverMinAge): AgeValidationResult =
        isValidAge(internationalAge, DriverMinAge.valueOf(minAge.name))
}
