/*
 * Retrofit suspend declarations for chat image upload and one-on-one channel messages. The
 * app_dependent_path segment is marked encoded, so any slashes in it are inserted as-is and the
 * caller can supply a multi-segment prefix. Channel and message ids are not encoded, so Retrofit
 * escapes reserved characters in them.
 */
package chat2

import chat.dto.ChannelInformDto
import chat.dto.ChatContentDto
import chat.dto.ChatImageUploadUrlDto
import chat.dto.ChatMessageDto
import chat.dto.ChatPageDto
import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

interface ChatApi {
    @GET("{app_dependent_path}/files/image-upload-url")
    suspend fun getChatImageUploadUrl(
        @Path("app_dependent_path", encoded = true) appDependentPath: String,
    ): ChatImageUploadUrlDto

    @Multipart
    @POST
    suspend fun uploadChatImage(
        @Url uploadUrl: String,
        @Part parts: List<MultipartBody.Part>,
    )

    @POST("{app_dependent_path}/channels/1on1/{channel_id}/messages")
    suspend fun sendChat(
        @Path("app_dependent_path", encoded = true) appDependentPath: String,
        @Path("channel_id") channelId: String,
        @Body chatMessage: ChatMessageDto,
    ): ChatContentDto

    /**
     * Retrofit leaves out query parameters whose value is null. A call using only the defaults
     * therefore sends no paging or ordering parameters.
     */
    @GET("{app_dependent_path}/channels/1on1/{channel_id}/messages")
    suspend fun getChatPage(
        @Path("app_dependent_path", encoded = true) appDependentPath: String,
        @Path("channel_id") channelId: String,
        @Query("after") after: String? = null,
        @Query("before") before: String? = null,
        @Query("size") size: Int? = null,
        @Query("order") order: String? = null,
    ): ChatPageDto

    @GET("{app_dependent_path}/channels/1on1/{channel_id}/messages/{message_id}")
    suspend fun getSingleChat(
        @Path("app_dependent_path", encoded = true) appDependentPath: String,
        @Path("channel_id") channelId: String,
        @Path("message_id") messageId: String,
    ): ChatContentDto

    /**
     * Only channel_subtype is always sent. Each nullable product or call identifier is omitted
     * from the query when it is null.
     */
    @GET("{app_dependent_path}/channels/1on1/search")
    suspend fun getChannelInform(
        @Path("app_dependent_path", encoded = true) appDependentPath: String,
        @Query("channel_subtype") channelSubType: String,
        @Query("product_code") productCode: String?,
        @Query("call_id") callId: String?,
        @Query("provider_product_code") providerProductCode: String?,
        @Query("provider_call_id") providerCallId: String?,
    ): ChannelInformDto
}
