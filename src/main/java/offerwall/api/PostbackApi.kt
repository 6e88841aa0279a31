/*
 * Declares the single SDK postback endpoint, which takes a JSON body.
 */
package offerwall.api

import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

interface PostbackApi {
    @POST("api/postbacks/sdk")
    fun postback(@Body requestBody: RequestBody
    ): Observable<Unit>
}
