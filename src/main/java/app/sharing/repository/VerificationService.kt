/*
 * Runs identity, device, driver face and driver license checks, and reports a successful face
 * authentication.
 */
package app.sharing.repository

interface VerificationService {
    suspend fun verifyIdentity()
    suspend fun verifyDeviceAuth()
    suspend fun verifyDriverFace()
    suspend fun verifyDriverLicense()
    suspend fun reportFaceAuthSuccess()
}
