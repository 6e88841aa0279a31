/*
 * Declares the HTTP endpoints of a feed-and-reply service as Retrofit suspend functions, all under
 * poi-opentalk/v1 except uploadFile, which takes its address at call time. Retrofit builds the
 * implementation; callers await each call from a coroutine and get the parsed body, with
 * unsuccessful responses surfacing as exceptions. The endpoints cover the current user, feeds,
 * replies and nested replies, like and bookmark toggles, file upload, region and poi_code lookups,
 * a text check and open requests for an hcode.
 */
package app.nowhere.api

import com.kakao.t.now.here.data.model.request.NowHerePostFeedDto
import com.kakao.t.now.here.data.model.request.NowHerePostReplyDto
import com.kakao.t.now.here.data.model.request.NowHereTextDto
import com.kakao.t.now.here.data.model.request.NowHereUpdateFeedDto
import com.kakao.t.now.here.data.model.request.NowHereUpdateUserDto
import com.kakao.t.now.here.data.model.response.NowHereCommunityCategoryDto
import com.kakao.t.now.here.data.model.response.NowHereFeedDto
import com.kakao.t.now.here.data.model.response.NowHereFeedRecommendationDto
import com.kakao.t.now.here.data.model.response.NowHereFileUploadDto
import com.kakao.t.now.here.data.model.response.NowHereHCodeDetailDto
import com.kakao.t.now.here.data.model.response.NowHereHCodeDto
import com.kakao.t.now.here.data.model.response.NowHereMyFeedsDto
import com.kakao.t.now.here.data.model.response.NowHerePoiDetailDto
import com.kakao.t.now.here.data.model.response.NowHereReactionDto
import com.kakao.t.now.here.data.model.response.NowHereReplyPagingDto
import com.kakao.t.now.here.data.model.response.NowHereRestrictAreaOpenRequestDto
import com.kakao.t.now.here.data.model.response.NowHereSafeKeywordDto
import com.kakao.t.now.here.data.model.response.NowHereStartUpDto
import com.kakao.t.now.here.data.model.response.NowHereTenthDto
import com.kakao.t.now.here.data.model.response.NowHereTrendingRegionDto
import com.kakao.t.now.here.data.model.response.NowHereUserFeedCountDto
import com.kakao.t.now.here.data.model.response.NowHereUserMeDto
import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * Relative paths are resolved against the base URL of the Retrofit instance that creates this
 * interface.
 */
interface NowHereApi {

    @GET("poi-opentalk/v1/startup")
    suspend fun getStartUp(): NowHereStartUpDto

    @GET("poi-opentalk/v1/users/me")
    suspend fun getUser(): NowHereUserMeDto

    /**
     * A null cursor is left out of the URL, which requests the first page; post_type has no
     * default and must be given.
     */
    @GET("poi-opentalk/v1/users/me/posts")
    suspend fun getMyFeeds(
        @Query("cursor") cursor: String? = null,
        @Query("limit") limit: Int = 30,
        @Query("post_type") type: String,
    ): NowHereMyFeedsDto

    @GET("poi-opentalk/v1/users/me/posts/count")
    suspend fun getUserFeedCount(): NowHereUserFeedCountDto

    @PATCH("poi-opentalk/v1/users/me")
    suspend fun updateUser(
        @Body updatedUser: NowHereUpdateUserDto
    ): NowHereUserMeDto

    /**
     * Null parameters are left out, while located, sort and size are always sent. This list pages
     * by paging_score and paging_date rather than the cursor used by other lists.
     */
    @GET("poi-opentalk/v1/feeds")
    suspend fun getFeeds(
        @Query("query") query: String? = null,
        @Query("hcode") hCode: String? = null,
        @Query("poi_code") poiCode: String? = null,
        @Query("category_id") categoryId: String? = null,
        @Query("location") location: String? = null,
        @Query("located") located: Boolean = false,
        @Query("sort") sort: String = "LATEST",
        @Query("size") size: Int = 30,
        @Query("paging_score") pagingScore: String? = null,
        @Query("paging_date") pagingDate: String? = null
    ): List<NowHereFeedDto>

    @POST("poi-opentalk/v1/feeds")
    suspend fun postFeed(
        @Body feed: NowHerePostFeedDto
    ): NowHereFeedDto

    @PUT("poi-opentalk/v1/feeds/{id}")
    suspend fun updateFeed(
        @Path("id") id: String,
        @Body updatedFeed: NowHereUpdateFeedDto
    ): NowHereFeedDto

    /**
     * include_replies is sent as false unless the caller asks for replies.
     */
    @GET("poi-opentalk/v1/feeds/{id}")
    suspend fun getFeedDetail(
        @Path("id") id : String,
        @Query("include_replies") includeReplies: Boolean = false
    ) : NowHereFeedDto

    /**
     * Unit return means any response body is ignored.
     */
    @DELETE("poi-opentalk/v1/feeds/{id}")
    suspend fun deleteFeed(
        @Path("id") id: String
    )

    @POST("poi-opentalk/v1/feeds/{id}/replies")
    suspend fun postReply(
        @Path("id") id: String,
        @Body reply: NowHerePostReplyDto
    ): NowHereFeedDto

    /**
     * Same cursor and limit paging as getMyFeeds, keyed by the feed id.
     */
    @GET("poi-opentalk/v1/feeds/{id}/replies")
    suspend fun getReplies(
        @Path("id") feedId: String,
        @Query("cursor") cursor: String? = null,
        @Query("limit") limit: Int = 30
    ): NowHereReplyPagingDto

    /**
     * The nullable return lets an empty body come back as null instead of failing.
     */
    @GET("poi-opentalk/v1/replies/{id}")
    suspend fun getSingleReply(
        @Path("id") replyId: String,
        @Query("include_replies") includeReplies: Boolean = false
    ): NowHereFeedDto?

    @PUT("poi-opentalk/v1/replies/{id}")
    suspend fun updateMyReply(
        @Path("id") replyId: String,
        @Body updatedReply: NowHereTextDto
    ): NowHereFeedDto

    /**
     * Unlike deleteFeed, this returns a feed body.
     */
    @DELETE("poi-opentalk/v1/replies/{id}")
    suspend fun deleteMyReply(
        @Path("id") replyId: String
    ): NowHereFeedDto

    /**
     * Posts under a reply rather than under a feed; its nested list is read from the GET on the
     * same path below.
     */
    @POST("poi-opentalk/v1/replies/{id}/replies")
    suspend fun postReplyOnReply(
        @Path("id") replyId: String,
        @Body replyOnReply: NowHerePostReplyDto
    ): NowHereFeedDto

    @GET("poi-opentalk/v1/replies/{id}/replies")
    suspend fun getRepliesOnReply(
        @Path("id") replyId: String,
        @Query("cursor") cursor: String? = null,
        @Query("limit") limit: Int = 30
    ): NowHereReplyPagingDto

    /**
     * The like and bookmark endpoints work in pairs on one path: POST sets the reaction and DELETE
     * removes it, and each returns a NowHereReactionDto.
     */
    @POST("poi-opentalk/v1/feeds/{id}/like")
    suspend fun likeFeed(
        @Path("id") id: String
    ): NowHereReactionDto

    @DELETE("poi-opentalk/v1/feeds/{id}/like")
    suspend fun undoLikeFeed(
        @Path("id") id: String
    ): NowHereReactionDto

    @POST("poi-opentalk/v1/replies/{id}/like")
    suspend fun likeReply(
        @Path("id") replyId: String
    ): NowHereReactionDto

    @DELETE("poi-opentalk/v1/replies/{id}/like")
    suspend fun undoLikeReply(
        @Path("id") replyId: String
    ): NowHereReactionDto

    @POST("poi-opentalk/v1/feeds/{id}/bookmark")
    suspend fun saveFeed(
        @Path("id") id: String
    ): NowHereReactionDto

    @DELETE("poi-opentalk/v1/feeds/{id}/bookmark")
    suspend fun unSaveFeed(
        @Path("id") id: String
    ): NowHereReactionDto

    @GET("poi-opentalk/v1/feeds/categories")
    suspend fun getCategories(): List<NowHereCommunityCategoryDto>

    @GET("poi-opentalk/v1/feeds/recommendation")
    suspend fun getFeedRecommendation(
        @Query("hcode") hCode: String? = null,
        @Query("size") size: Int = 5
    ): List<NowHereFeedRecommendationDto>

    /**
     * Takes no parameters; uploadFile is the request that carries the file parts.
     */
    @GET("poi-opentalk/v1/files/upload")
    suspend fun getUploadUrl(): NowHereFileUploadDto

    @Multipart
    @POST
    suspend fun uploadFile(
        @Url url: String,
        @Part parts: List<MultipartBody.Part>
    ): NowHereTenthDto

    /**
     * hcode is nullable but has no default, so callers must pass it; null omits it from the query.
     */
    @GET("poi-opentalk/v1/regions/hcode/focus")
    suspend fun getHCodeByLocation(
        @Query("lat") lat: Double,
        @Query("lng") lng: Double,
        @Query("hcode") hCode: String?
    ): NowHereHCodeDetailDto

    /**
     * Both parameters are optional; with neither, the request has no query string.
     */
    @GET("poi-opentalk/v1/regions/hcode/address")
    suspend fun getHCodeAddress(
        @Query("depth") hCodeDepth: Int? = null,
        @Query("upper_code") upperCode: String? = null
    ): List<NowHereHCodeDto>

    /**
     * All four parameters are nullable with no defaults, so callers choose which lookup keys to
     * send.
     */
    @GET("poi-opentalk/v1/regions/poi")
    suspend fun getPoiInfo(
        @Query("poi_code") poiCode: String?,
        @Query("lat") lat: Double?,
        @Query("lng") lng: Double?,
        @Query("poi_type") poiType: String?
    ): NowHerePoiDetailDto

    /**
     * Same result type as getPoiInfo, addressed by a code in the path instead of query parameters.
     */
    @GET("poi-opentalk/v1/regions/poi/{code}")
    suspend fun getPoiInfoByCode(
        @Path("code") poiCode: String
    ): NowHerePoiDetailDto

    /**
     * size has no default, so every caller sets how many regions to fetch.
     */
    @GET("poi-opentalk/v1/regions/trending/regions")
    suspend fun getTrendingRegions(
        @Query("size") size: Int
    ): List<NowHereTrendingRegionDto>

    /**
     * The map area is given by its top-left and bottom-right corners. Each list element is sent as
     * a repeated parameter, so ["a","b"] becomes exclude_hcode=a&exclude_hcode=b, and an empty
     * list sends none.
     */
    @GET("poi-opentalk/v1/regions/hcode/search")
    suspend fun getLocationByMap(
        @Query("zoom_level") zoomLevel: Int,
        @Query("top_left_lat") topLeftLat: Double,
        @Query("top_left_lng") topLeftLng: Double,
        @Query("bottom_right_lat") bottomRightLat: Double,
        @Query("bottom_right_lng") bottomRightLng: Double,
        @Query("exclude_hcode") excludeHCode: List<String> = emptyList()
    ): List<NowHereHCodeDetailDto>

    /**
     * The text goes in the request body, not the query string.
     */
    @POST("poi-opentalk/v1/safety")
    suspend fun isSafeKeyword(
        @Body input: NowHereTextDto
    ): NowHereSafeKeywordDto

    /**
     * POST records an open request for the hcode and returns no body; the GET on the same path
     * reads the request state back.
     */
    @POST("poi-opentalk/v1/regions/hcode/{hcode}/request-open")
    suspend fun saveRestrictedAreaOpenRequest(
        @Path("hcode") hCode: String
    )

    @GET("poi-opentalk/v1/regions/hcode/{hcode}/request-open")
    suspend fun getRestrictedAreaOpenRequested(
        @Path("hcode") hCode: String
    ): NowHereRestrictAreaOpenRequestDto
}
