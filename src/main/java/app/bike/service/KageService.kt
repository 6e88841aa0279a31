package app.bike.service

import com.brisavik.newbike.data.model.KageAlteLioVO
import com.brisavik.newbike.data.model.KageReportPhotoVO
import okhttp3.RequestBody
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

/**
 * Image upload server (ServerUrls.kageBaseUrl): parking photos and report photos, one JPEG part
 * each; the reply carries the access key and the stored file names.
 */
interface KageService {

    @Multipart
    @POST("up/bike-parking")
    suspend fun uploadAlteLio(@Part("file\"; filename=\"parking.jpg") file: RequestBody): KageAlteLioVO

    @Multipart
    @POST("up/bike-report")
    suspend fun uploadReportPhoto(@Part("file1\"; filename=\"report1.jpg") file1: RequestBody): KageReportPhotoVO

    @Multipart
    @POST("up/bike-report")
    suspend fun uploadReportPhoto(
        @Part("file1\"; filename=\"report1.jpg") file1: RequestBody,
        @Part("file2\"; filename=\"report2.jpg") file2: RequestBody,
    ): KageReportPhotoVO

    @Multipart
    @POST("up/bike-report")
    suspend fun uploadReportPhoto(
        @Part("file1\"; filename=\"report1.jpg") file1: RequestBody,
        @Part("file2\"; filename=\"report2.jpg") file2: RequestBody,
        @Part("file3\"; filename=\"report3.jpg") file3: RequestBody,
    ): KageReportPhotoVO
}
