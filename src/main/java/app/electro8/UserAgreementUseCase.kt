/*
 * Fetches user agreements for the CAR_ELECTRO parking type through the AppRuntime delegate,
 * returning its Result unchanged.
 */
package app.electro8

import app.parking.model.ParkingType
import app.parking.model.VerticalUserAgreement
import app.retry2.RetryHelper
import app.runtime.AppRuntime

class UserAgreementUseCase : RetryHelper() {
    suspend operator fun invoke(): Result<List<VerticalUserAgreement>> {

        return AppRuntime.delegate.agreement.fetchUserAgreement(ParkingType.CAR_ELECTRO)
    }
}
