/*
 * Declares the Retrofit endpoints for the signed-in user's driver-license card: reading the card
 * and ID cards, getting image upload addresses, uploading image parts, comparing a face and
 * submitting card updates. Every call is a suspend function, so callers invoke it from a
 * coroutine.
 */
package app.idcard.repository

import com.kakao.t.library.idcard.data.model.DriverLicenseDto
import com.kakao.t.library.idcard.data.model.DriverLicenseUpdateDto
import com.kakao.t.library.idcard.data.model.FaceMatchInputDto
import com.kakao.t.library.idcard.data.model.FaceMatchResultDto
import com.kakao.t.library.idcard.data.model.LicenseCardResponseDto
import com.kakao.t.library.idcard.data.model.UploadUrlDto
import com.kakao.t.library.idcard.data.model.UserIdCardDto
import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query
import retrofit2.http.Url

interface DriverLicenseApi {
    @GET("users/me/driver-license-card")
    suspend fun getDriverLicense(): DriverLicenseDto

    /**
     * Both query values go into the request: fileCount asks for that many addresses in one call,
     * and isTemp is sent as true or false.
     */
    @GET("users/me/upload-urls")
    suspend fun getLicenceImageUploadUrls(@Query("file_count") fileCount: Int, @Query("is_temp") isTemp: Boolean): List<UploadUrlDto>

    @GET("users/me/upload-url")
    suspend fun getLicenceImageUploadUrl(): UploadUrlDto

    @GET("users/me/id-cards")
    suspend fun getUserIdCard(): UserIdCardDto

    /**
     * The leading slash makes Retrofit resolve this path from the host root and drop any path
     * segment of the base URL.
     */
    @POST("/users/me/driver-license-card/face/compare")
    suspend fun getFaceMatchResult(@Body input: FaceMatchInputDto): FaceMatchResultDto

    @Multipart
    @POST
    suspend fun uploadLicenseFile(@Url uploadUrl: String, @Part parts: List<MultipartBody.Part>)

    @POST("users/me/driver-license-card")
    suspend fun updateDriverLicense(@Body info: DriverLicenseUpdateDto): LicenseCardResponseDto
}
