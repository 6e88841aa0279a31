/*
 * Fetches the home notice list for one notice type, with with_fixed_top and count sent as query
 * parameters; the reply is parsed straight into a list.
 */
package app.jalleto.api

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

import com.kakao.mdrt.data.model.remote.NoticeDto

interface NoticeService {
    @GET("v2/notices/{notice_type}/home")
    suspend fun notices(
        @Path("notice_type") noticeType: String,
        @Query("with_fixed_top") withFixedTop : Boolean,
        @Query("count") count : Int
    ): List<NoticeDto>
}
