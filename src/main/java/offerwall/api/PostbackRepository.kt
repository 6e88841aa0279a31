/*
 * Posts a click key to the postback server in a JSON body, reusing OfferwallRepository's content
 * type.
 */
package offerwall.api

import io.reactivex.Observable
import app.network.ApiClient
import app.offerwall.OfferwallSdk2
import okhttp3.RequestBody
import org.json.JSONObject

object PostbackRepository: BaseApiRepository() {
    /**
     * Created lazily on the first postback, so the postbackUrl read at that moment is used for all
     * later calls.
     */
    private val service: PostbackApi by lazy { ApiClient.create(PostbackApi::class.java, OfferwallSdk2.serverInfo.postbackUrl) }
    fun postback(clickKey: String): Observable<Unit> {
        val params = JSONObject()
        params.put("click_key", clickKey)
        val body = RequestBody.create(
            OfferwallRepository.JSON, params.toString()
        )
        return service.postback(body)
            .compose(schedulersTransformer())
    }
}
