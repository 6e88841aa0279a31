/*
 * Declares Retrofit suspend endpoints for the signed-in user's favorite places under
 * users/me/v2/places, covering create, list, read, update and delete. Retrofit builds the
 * implementation from these annotations. Each call suspends until the JSON body is parsed into the
 * DTO types, and delete returns nothing. Places are addressed either by a numeric placeId or by a
 * category code string.
 */
package app.favorite

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import favoriteplace.data.model.FavoritePlaceContainerDto
import favoriteplace.data.model.FavoritePlaceDetailDto
import favoriteplace.data.model.NewFavoritePlaceDto

/**
 * 즐겨찾기 장소 API
 */
interface PlaceApi {

    /**
     * 즐겨찾기 장소 등록
     */
    @POST("users/me/v2/places/favorite")
    suspend fun add(@Body place: NewFavoritePlaceDto): FavoritePlaceDetailDto

    /**
     * Registers a place under the category code in the path. The body is the same new-place
     * payload that add sends, and the saved detail comes back.
     */
    @POST("users/me/v2/places/categories/{categoryCode}")
    suspend fun addCategory(
        @Path("categoryCode") code: String,
        @Body place: NewFavoritePlaceDto
    ): FavoritePlaceDetailDto

    /**
     * 즐겨찾기 장소 삭제
     */
    @DELETE("users/me/v2/places/{placeId}")
    suspend fun delete(
        @Path("placeId") placeId: Long,
        @Query("category_id") categoryId: String
    )

    /**
     * 즐겨찾기 장소 목록
     */
    @GET("users/me/v2/places")
    suspend fun list(@Query("product_code") productCode: String?): FavoritePlaceContainerDto

    /**
     * 즐겨찾기 장소 category_code로 조회
     */
    @GET("users/me/v2/places/categories/{categoryCode}")
    suspend fun getByCategory(
        @Path("categoryCode") code: String
    ): FavoritePlaceDetailDto

    /**
     * 즐겨찾기 장소 상세 조회
     */
    @GET("users/me/v2/places/{placeId}")
    suspend fun getDetail(@Path("placeId") placeId: Long): FavoritePlaceDetailDto

    /**
     * Sends a full detail object, the same type that getDetail returns, so a fetched detail can be
     * edited and sent back.
     */
    @PUT("users/me/v2/places/{placeId}")
    suspend fun update(
        @Path("placeId") placeId: Long,
        @Body place: FavoritePlaceDetailDto
    ): FavoritePlaceDetailDto
}
