/*
 * Uploads one roaming chat image by multipart POST; the part name embeds a fixed filename into the
 * part's Content-Disposition header.
 */
package roaming.api

import com.kakao.splyt.data.model.remote.chat.ChatImageDto
import okhttp3.RequestBody
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

interface ChatImageApi {
    @Multipart
    @POST("up/mob-roaming-chat-img/")
    suspend fun upload(
        @Part("file_1\"; filename=\"roaming_chat1.jpg\"") body: RequestBody
    ): ChatImageDto?
}
