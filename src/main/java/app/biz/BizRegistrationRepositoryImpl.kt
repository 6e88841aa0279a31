/*
 * Implements the business-registration account operations by delegating each one to BizService.
 * connect and disconnect clear the profile cache only after the remote call returns without
 * throwing. uploadImage runs three calls in order: fetch an upload path, upload the image to it,
 * then post the DTO that the upload returned.
 */
package app.biz

import android.content.Context
import android.net.Uri
import api.BizService
import app.account.AccountService
import app.config.ServerUrls
import app.util.ContentUriRequestBody
import app.biz.convert.ZenriRaHolder

class BizRegistrationRepositoryImpl(
    private val bizConnectService: BizService,
    private val stage: ServerUrls,
    private val context: Context,
    private val profileCache: ZenriRaHolder
) : AccountService {
    override suspend fun isRegistrationNeeded(): Boolean {
        return bizConnectService.isBizRegistrationNeeded().need_to_register_business_registration_certificate
    }

    override suspend fun connect(invitationCode: String) {
        bizConnectService.connect(invitationCode)
        // Runs only when connect succeeds, so cached profile data is dropped once the business
        // link has actually changed.
        profileCache.clearAll()
    }

    override suspend fun connectManager() {
        bizConnectService.connectManager()
    }

    override suspend fun disconnect() {
        bizConnectService.disconnect()
        profileCache.clearAll()
    }

    override suspend fun resendTms() {
        bizConnectService.resendTms()
    }

    override suspend fun uploadImage(uri: Uri) {
        val baseUrl = stage.kageBaseUrl
        val uploadDto = bizConnectService.registrationUploadUrl()

        // The server path is joined to the stage base URL by plain concatenation, and no separator
        // is added between them.
        val uploadUrl = baseUrl + uploadDto.upload_url
        val contentResolver = context.contentResolver

        // The content URI's data is read through the content resolver as the request body, and the
        // resulting DTO is passed unchanged to postRegistration.
        val imageDto = bizConnectService.uploadRegistrationImage(uploadUrl, ContentUriRequestBody(contentResolver, uri))

        bizConnectService.postRegistration(imageDto)
    }
}
