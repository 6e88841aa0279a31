/*
 * Forwards each verification call straight to the shared API client as a suspend call, with no
 * mapping or error handling, so any client exception reaches the caller unchanged.
 */
package sharing.repository

import app.sharing.api.SharingApi
import app.sharing.repository.VerificationService

class AuthRepositoryImpl(private val sharingApi: SharingApi) : VerificationService {

    override suspend fun verifyDriverLicense() {
        sharingApi.verifyDriverLicense()
    }

    override suspend fun verifyDeviceAuth() {
        sharingApi.verifyDeviceAuth()
    }

    override suspend fun verifyIdentity() {
        sharingApi.verifyIdentity()
    }

    override suspend fun verifyDriverFace() {
        sharingApi.verifyDriverFace()
    }

    override suspend fun reportFaceAuthSuccess() {
        sharingApi.reportFaceAuth()
    }
}
