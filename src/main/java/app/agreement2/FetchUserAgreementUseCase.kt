/*
 * Maps a vertical code to a ParkingType and returns the runtime delegate's agreement fetch result
 * unchanged.
 */
package app.agreement2

import app.parking.model.ParkingType
import app.parking.model.VerticalUserAgreement
import app.retry2.RetryHelper
import app.runtime.AppRuntime

class FetchUserAgreementUseCase : RetryHelper() {

    suspend operator fun invoke(verticalCode: String): Result<List<VerticalUserAgreement>> {
        return AppRuntime.delegate.agreement.fetchUserAgreement(
           ParkingType.from(verticalCode)
       )
    }
}
