/*
 * Uploads photos as one multipart POST to a full URL given on each call, and returns a nullable
 * TenthVO parsed from the response.
 */
package rental.data.api

import com.kakao.rentcar.rental.data.entity.TenthVO
import okhttp3.MultipartBody
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Url

interface PhotoUploadApi {

    @Multipart
    @POST
    suspend fun uploadPhoto(
        @Url url: String,
        @Part parts: List<MultipartBody.Part>,
    ): TenthVO?
}
