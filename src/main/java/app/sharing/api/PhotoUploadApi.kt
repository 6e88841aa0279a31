/*
 * Retrofit multipart POST that sends the given photo parts to a full URL chosen at call time and
 * returns a TenthVO.
 */
package app.sharing.api

import com.kakao.rentcar.sharing.data.entity.TenthVO
import okhttp3.MultipartBody
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Url

interface PhotoUploadApi {

    @Multipart
    @POST
    suspend fun uploadPhotos(
        @Url url: String,
        @Part parts: List<MultipartBody.Part>
    ): TenthVO

}
