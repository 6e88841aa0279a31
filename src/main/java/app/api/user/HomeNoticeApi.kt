/*
 * Fetches home notices for the type placed in the path; the nullable list allows an empty body.
 */
package app.api.user

import retrofit2.http.GET
import retrofit2.http.Path
import com.kakao.t.data.model.remote.HomeNoticeDto

interface HomeNoticeApi {
    @GET("v2/notices/{notice_type}/home")
    suspend fun fetchHomeNotice(@Path("notice_type") noticeType: String): List<HomeNoticeDto>?
}
