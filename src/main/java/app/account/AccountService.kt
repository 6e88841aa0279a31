/*
 * Declares suspending account operations: registration check, invitation-code or manager
 * connection, disconnect, resend and image upload.
 */
package app.account

import android.net.Uri

interface AccountService {
    suspend fun isRegistrationNeeded(): Boolean
    suspend fun connect(invitationCode: String)
    suspend fun connectManager()
    suspend fun disconnect()
    // tms resend
    suspend fun resendTms()
    suspend fun uploadImage(uri: Uri): Unit
}
