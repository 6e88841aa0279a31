/*
 * Retrofit calls for linking the user to a company account and for sending a business registration
 * certificate. Sending the certificate takes three calls in order. First, registrationUploadUrl
 * fetches its data. Next, uploadRegistrationImage posts the image to a given URL and returns a
 * BizRegistrationImageDto. Finally, postRegistration sends a BizRegistrationImageDto to the
 * gateway.
 */
package api

import com.kakao.t.library.pluginimpls.data.model.remote.BizRegistrationImageDto
import com.kakao.t.library.pluginimpls.data.model.remote.BizRegistrationNeededDto
import com.kakao.t.library.pluginimpls.data.model.remote.BizRegistrationUploadDto
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Url

/** The gateway's company-account connection and business registration certificate calls. */
interface BizService {
    @GET("biz/registration/need")
    suspend fun isBizRegistrationNeeded(): BizRegistrationNeededDto

    @FormUrlEncoded
    @POST("biz/connect")
    suspend fun connect(@Field("invitation_code") invitationCode: String)

    @POST("biz/connect/manager")
    suspend fun connectManager()

    /**
     * Uses the same path as connect with DELETE and sends no body.
     */
    @DELETE("biz/connect")
    suspend fun disconnect()

    @POST("biz/tms/resend")
    suspend fun resendTms()

    @GET("biz/registration/upload_url")
    suspend fun registrationUploadUrl(): BizRegistrationUploadDto

    /** The image goes to the image server's upload URL, not to the gateway. */
    @POST
    suspend fun uploadRegistrationImage(@Url url: String, @Body image: RequestBody): BizRegistrationImageDto

    @POST("biz/registration")
    suspend fun postRegistration(@Body image: BizRegistrationImageDto)
}
