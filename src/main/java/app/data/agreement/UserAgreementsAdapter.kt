/*
 * Passes user-agreement updates unchanged to the api behind the service interface, so any failure
 * of that call reaches the caller.
 */
package app.data.agreement

import app.api.UserAgreementService as UserAgreementApi
import user.agreement.dto.UserAgreementRequest

class UserAgreementsAdapter(
    private val api: UserAgreementApi,
) : app.service.UserAgreementService {
    override suspend fun updateUserAgreements(params: UserAgreementRequest) {
        api.updateUserAgreements(params)
    }
}
