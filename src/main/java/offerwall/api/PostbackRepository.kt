package offerwall.api

import RB.B_2
import app.network.ApiClient
import app.offerwall.OfferwallSdk
import kD.C_2
import org.json.JSONObject

object PostbackRepository: BaseApiRepository() {
    /**
     * Built lazily on the first postback, reading postbackUrl then, and never rebuilt.
     */
    private val service: PostbackApi by lazy { ApiClient.create(PostbackApi::class.java, OfferwallSdk.serverInfo.postbackUrl) }
    fun postback(clickKey: String): B_2<Unit> {
        // Only click_key is sent; no SDK params or session fields.
        val params = JSONObject()
        params.put("click_key", clickKey)
        val body = C_2.create(
            OfferwallRepository.JSON, params.toString()
        )
        return service.postback(body)
            .compose(schedulersTransformer())
    }
}
