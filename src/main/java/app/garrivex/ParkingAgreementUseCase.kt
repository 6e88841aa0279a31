/*
 * Fetches the user agreements for ParkingType.PARKING from the runtime delegate and returns its
 * Kotlin Result unchanged.
 */
package app.garrivex

import app.parking.model.ParkingType
import app.parking.model.VerticalUserAgreement
import app.retry2.RetryHelper
import app.runtime.AppRuntime

class ParkingAgreementUseCase : RetryHelper() {
    suspend operator fun invoke(): Result<List<VerticalUserAgreement>> {
        return AppRuntime.delegate.agreement.fetchUserAgreement(ParkingType.PARKING)
    }
}
