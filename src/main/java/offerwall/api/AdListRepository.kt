/*
 * Builds an OfferwallApi client on the ad-list base URL and exposes the ad and placement list
 * calls, with work on the IO scheduler and results delivered on the main thread.
 */
package offerwall.api

import io.reactivex.Observable
import app.network.ApiClient
import app.offerwall.OfferwallSdk2
import co.vellezo.offerwall.data.AdList
import co.vellezo.offerwall.data.PlacementList
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import retrofit2.Response

object AdListRepository: BaseApiRepository() {

    private lateinit var service: OfferwallApi

    init {
        reInit()
    }

    /**
     * init runs this once, so a later change to logicListUrl takes effect only after calling it
     * again.
     */
    fun reInit() {
        service = ApiClient.create(OfferwallApi::class.java, OfferwallSdk2.serverInfo.logicListUrl)
    }

    fun getAdList(from: String): Observable<Response<AdList>> {
        return service.getAdList(from).compose(schedulersTransformer())
    }

    fun getPlacementList(): Observable<Response<PlacementList>> {
        return service.getPlacementList()
            .compose(schedulersTransformer())
    }

    val JSON: MediaType? = "application/json; charset=utf-8".toMediaTypeOrNull()
}
