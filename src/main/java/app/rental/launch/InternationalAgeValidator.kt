/*
 * Computes a driver's full age in years from a yyyyMMdd birth date and sorts it into rental
 * eligibility outcomes. validate passes a null birth date through as an empty string, calls
 * calculateInternationalAge, and treats its -1 result as invalid input. Valid ages are checked
 * first against the TWENTY_ONE floor and then against the caller's minimum age.
 */
package app.rental.launch

import com.kakao.rentcar.rental.domain.entity.DriverMinAge
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException
import timber.log.Timber

object InternationalAgeValidator {
    fun calculateInternationalAge(yyyyMMdd: String, baseDate: ZonedDateTime): Int {
        // Strings shorter than eight characters are rejected before parsing, and the parser
        // rejects anything that does not match the pattern.
        if (yyyyMMdd.length < 8) return -1

        return try {
            val birthZonedDateTime = LocalDate.parse(yyyyMMdd, DateTimeFormatter.ofPattern("yyyyMMdd"))
                .atStartOfDay(ZoneId.systemDefault())

            // Subtract one when the birthday has not yet come in baseDate's year, e.g. birth
            // 20000615 and base 2024-06-14 give 24 - 1 = 23.
            var age = baseDate.year - birthZonedDateTime.year
            if (baseDate.monthValue >= birthZonedDateTime.monthValue) {
                if (baseDate.monthValue == birthZonedDateTime.monthValue && baseDate.dayOfMonth < birthZonedDateTime.dayOfMonth) {
                    age -= 1
                }
            } else {
                age -= 1
            }
            // A birth date after baseDate gives a negative age, reported as -1 just like a parse
            // failure.
            if (age < 0) -1 else age
        } catch (e: DateTimeParseException) {
            Timber.e(e)
            return -1
        }
    }

    fun validate(dateOfBirth: String?, minAge: DriverMinAge, dateTime: ZonedDateTime): AgeValidation {
        val internationalAge = calculateInternationalAge(dateOfBirth.orEmpty(), dateTime)
        // Ages of 100 or more are treated the same as unparsable input.
        return if (internationalAge == -1 || internationalAge >= 100) {
            AgeValidation.Invalid
        } else if (internationalAge < DriverMinAge.TWENTY_ONE.value) {
            AgeValidation.ServiceUnavailable(internationalAge)
        } else if (internationalAge >= minAge.value) {
            AgeValidation.Ok(internationalAge)
        } else {
            AgeValidation.CanNotRent(internationalAge)
        }
    }

    sealed interface AgeValidation {
        data class CanNotRent(val internationalAge: Int) : AgeValidation
        data class Ok(val internationalAge: Int) : AgeValidation
        data class ServiceUnavailable(val internationalAge: Int) : AgeValidation
        object Invalid : AgeValidation
    }
}
