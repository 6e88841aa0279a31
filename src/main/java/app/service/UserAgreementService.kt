/*
 * A suspending call that sends a user agreement update request and returns nothing.
 */
package app.service

import user.agreement.dto.UserAgreementRequest

interface UserAgreementService {
    suspend fun updateUserAgreements(params: UserAgreementRequest)
}
