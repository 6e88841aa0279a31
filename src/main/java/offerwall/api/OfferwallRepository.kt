package offerwall.api

import RB.B_2
import app.network.ApiClient
import app.offerwall.OfferwallSdk
import co.vellezo.offerwall.data.Ad
import co.vellezo.offerwall.data.Participate
import co.vellezo.offerwall.data.PlacementList
import co.vellezo.offerwall.data.PubAppConfigList
import co.vellezo.offerwall.data.TagList
import kD.C_2
import kD.x_2
import kD.x_2.Companion.toMediaTypeOrNull
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Response

/**
 * The init block builds the service, so it is set before any call below runs.
 */
object OfferwallRepository: BaseApiRepository() {

    private lateinit var service: OfferwallApi
    /**
     * PostbackRepository also sends its body with this value, so changing it affects postbacks.
     */
    val JSON: x_2? = "application/json; charset=utf-8".toMediaTypeOrNull()

    init {
        reInit()
    }

    /**
     * Only this rebuilds the service; a changed logicUrl is not picked up until it is called.
     */
    fun reInit() {
        service = ApiClient.create(OfferwallApi::class.java, OfferwallSdk.serverInfo.logicUrl)
    }

    fun getConfigs(): B_2<PubAppConfigList> {
        return service.getPubAppConfigs()
            .compose(schedulersTransformer())
    }

    fun getDetailAd(id: Int, from: String): B_2<Ad> {
        // "1" marks a detail request opened from the ad list
        val isAdListPageImage = if (from == "ad_list") "1" else "0"
        return service.getDetailAd(id, from, isAdListPageImage)
            .compose(schedulersTransformer())
    }

    fun participate(id: Int): B_2<Participate> {
        // Session entries override param keys of the same name; null session values are skipped,
        // leaving any param value in place.
        val params = JSONObject(OfferwallSdk.params.toHashSmall())
        OfferwallSdk.session.toHash().forEach {
            if (it.value != null) {
                params.put(it.key, it.value)
            }
        }
        val body = C_2.create(
            JSON, params.toString()
        )
        return service.participate(id, body)
            .compose(schedulersTransformer())
    }

    @Throws(JSONException::class)
    fun optout(id: Int): B_2<Unit> {
        val params = JSONObject(OfferwallSdk.params.toHashSmall())
        OfferwallSdk.session.toHash().forEach {
            if (it.value != null) {
                params.put(it.key, it.value)
            }
        }
        val body = C_2.create(
            JSON, params.toString()
        )
        return service.optout(id, body)
            .compose(schedulersTransformer())
    }

    fun impression(ads: List<JSONObject>): B_2<Unit> {
        val params = JSONObject(OfferwallSdk.params.toHashSmall())
        // Impression and agreement send only requestId, not the whole session hash.
        params.put("request_id", OfferwallSdk.session.requestId)
        val impressions = JSONArray()
        // The map result is discarded; ads are appended in list order, and an empty list still
        // sends an empty "ads" array.
        ads
            .map { impressions.put(it) }
        params.put("ads", impressions)
        val body = C_2.create(
            JSON, params.toString()
        )
        return service.impression(body)
            .compose(schedulersTransformer())
    }

    fun agreement(): B_2<Unit> {
        val params = JSONObject(OfferwallSdk.params.toHashSmall())
        params.put("request_id", OfferwallSdk.session.requestId)
        val body = C_2.create(
            JSON, params.toString()
        )
        return service.agreement(body)
            .compose(schedulersTransformer())
    }

    fun getTagList(): B_2<TagList> {
        return service.getTagList()
            .compose(schedulersTransformer())
    }

    /**
     * Wrapped in Response so callers can read the HTTP status, not just the body.
     */
    fun getPlacementList(): B_2<Response<PlacementList>> {
        return service.getPlacementList()
            .compose(schedulersTransformer())
    }
}
