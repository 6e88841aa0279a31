/*
 * Opens a keypad session, then fetches that session's image by its session key.
 */
package app.jalleto.api

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

import com.kakao.mdrt.data.model.remote.KeypadDto

import okhttp3.ResponseBody

import retrofit2.Response

interface KeypadService {

    @GET("v1/mdrt/keypad")
    suspend fun keypad(
        @Query("labelPublicKey") labelPublicKey: String?
    ): KeypadDto

    /**
     * Because of the Response wrapper, a non-2xx status is returned to the caller, not thrown.
     */
    @GET("v1/mdrt/keypad/image/{sessionKey}")
    suspend fun keypadImage (
        @Path("sessionKey") sessionKey: String
    ):Response<ResponseBody>
}
