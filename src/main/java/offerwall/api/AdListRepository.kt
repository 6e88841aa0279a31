package offerwall.api

import RB.B_2
import app.network.ApiClient
import app.offerwall.OfferwallSdk
import co.vellezo.offerwall.data.AdList
import co.vellezo.offerwall.data.PlacementList
import kD.x_2
import kD.x_2.Companion.toMediaTypeOrNull
import retrofit2.Response

object AdListRepository: BaseApiRepository() {

    private lateinit var service: OfferwallApi

    init {
        reInit()
    }

    fun reInit() {
        // Uses logicListUrl rather than logicUrl, so this placement list call goes to a different
        // base URL.
        service = ApiClient.create(OfferwallApi::class.java, OfferwallSdk.serverInfo.logicListUrl)
    }

    fun getAdList(from: String): B_2<Response<AdList>> {
        return service.getAdList(from).compose(schedulersTransformer())
    }

    fun getPlacementList(): B_2<Response<PlacementList>> {
        return service.getPlacementList()
            .compose(schedulersTransformer())
    }

    /**
     * Initialized after the init block runs, so reInit must not read it.
     */
    val JSON: x_2? = "application/json; charset=utf-8".toMediaTypeOrNull()
}
