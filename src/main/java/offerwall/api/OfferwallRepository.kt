/*
 * Wraps the OfferwallApi calls made against the logic base URL. It builds JSON request bodies from
 * SDK params and session state, and every result passes through the base scheduler transform.
 * participate and optout merge the small param hash with each non-null session entry, while
 * impression and agreement add only the session request_id. The service is built once in init, so
 * reInit must be called again after serverInfo.logicUrl changes.
 */
package offerwall.api

import io.reactivex.Observable
import app.network.ApiClient
import app.offerwall.OfferwallSdk2
import co.vellezo.offerwall.data.Ad
import co.vellezo.offerwall.data.Participate
import co.vellezo.offerwall.data.PlacementList
import co.vellezo.offerwall.data.ConfigList
import co.vellezo.offerwall.data.TagList
import okhttp3.RequestBody
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Response

object OfferwallRepository: BaseApiRepository() {

    private lateinit var service: OfferwallApi
    /**
     * JSON content type for every body sent here, and also used by PostbackRepository;
     * toMediaTypeOrNull returns null only if the string cannot be parsed.
     */
    val JSON: MediaType? = "application/json; charset=utf-8".toMediaTypeOrNull()

    init {
        reInit()
    }

    fun reInit() {
        service = ApiClient.create(OfferwallApi::class.java, OfferwallSdk2.serverInfo.logicUrl)
    }

    fun getConfigs(): Observable<ConfigList> {
        return service.getPubAppConfigs()
            .compose(schedulersTransformer())
    }

    /**
     * Only the exact string "ad_list" gives is_click=1; for example, from = "detail" sends
     * is_click=0.
     */
    fun getDetailAd(id: Int, from: String): Observable<Ad> {
        // "1" marks a detail request opened from the ad list
        val isAdListPageImage = if (from == "ad_list") "1" else "0"
        return service.getDetailAd(id, from, isAdListPageImage)
            .compose(schedulersTransformer())
    }

    fun participate(id: Int): Observable<Participate> {
        val params = JSONObject(OfferwallSdk2.params.toHashSmall())
        // Session entries are put after the param hash, so a session key that matches a param key
        // overwrites that value; entries whose value is null are left out of the body.
        OfferwallSdk2.session.toHash().forEach {
            if (it.value != null) {
                params.put(it.key, it.value)
            }
        }
        val body = RequestBody.create(
            JSON, params.toString()
        )
        return service.participate(id, body)
            .compose(schedulersTransformer())
    }

    @Throws(JSONException::class)
    fun optout(id: Int): Observable<Unit> {
        val params = JSONObject(OfferwallSdk2.params.toHashSmall())
        // Same merge as participate: the small params come first, then non-null session entries
        // override them.
        OfferwallSdk2.session.toHash().forEach {
            if (it.value != null) {
                params.put(it.key, it.value)
            }
        }
        val body = RequestBody.create(
            JSON, params.toString()
        )
        return service.optout(id, body)
            .compose(schedulersTransformer())
    }

    /**
     * Each JSONObject in ads is appended to the "ads" array in list order; an empty list still
     * sends an empty array along with request_id and the params.
     */
    fun impression(ads: List<JSONObject>): Observable<Unit> {
        val params = JSONObject(OfferwallSdk2.params.toHashSmall())
        params.put("request_id", OfferwallSdk2.session.requestId)
        val impressions = JSONArray()
        ads
            .map { impressions.put(it) }
        params.put("ads", impressions)
        val body = RequestBody.create(
            JSON, params.toString()
        )
        return service.impression(body)
            .compose(schedulersTransformer())
    }

    fun agreement(): Observable<Unit> {
        val params = JSONObject(OfferwallSdk2.params.toHashSmall())
        // Unlike participate, only request_id is taken from the session, not the full session
        // hash.
        params.put("request_id", OfferwallSdk2.session.requestId)
        val body = RequestBody.create(
            JSON, params.toString()
        )
        return service.agreement(body)
            .compose(schedulersTransformer())
    }

    fun getTagList(): Observable<TagList> {
        return service.getTagList()
            .compose(schedulersTransformer())
    }

    fun getPlacementList(): Observable<Response<PlacementList>> {
        return service.getPlacementList()
            .compose(schedulersTransformer())
    }
}
