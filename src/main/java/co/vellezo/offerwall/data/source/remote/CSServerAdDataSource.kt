/*
 * Loads ads, ad details, placements, tags and publisher configs from the server through RxJava
 * repositories, and reports the results to callbacks or an Observable. Response headers drive
 * local caching: expiry times are stored as epoch milliseconds in OfferwallPreferences. When a
 * last-updated stamp differs from the stored one, tags or configs are fetched again and written
 * into the shared preferences. isExpired reads the stored ad list expiry, so it reflects only the
 * latest ad list response that carried that header.
 */
package co.vellezo.offerwall.data.source.remote

import android.annotation.SuppressLint
import offerwall.api.AdListRepository
import offerwall.api.OfferwallRepository
import co.vellezo.offerwall.data.AdList
import co.vellezo.offerwall.data.source.AdDataSource
import co.vellezo.offerwall.data.source.RemoteAdDataSource
import app.ui5.Logger
import app.offerwall.OfferwallPreferences
import app.offerwall.OfferwallPreferences.Companion.OfferwallField
import app.offerwall.OfferwallSdk
import app.offerwall.OfferwallSdk2
import prefs.pref
import prefs.setPubAppConfigs
import prefs.setTagList
import io.reactivex.Observable
import retrofit2.Response
import java.text.SimpleDateFormat

class CSServerAdDataSource : RemoteAdDataSource {

    private val pref by lazy {
        OfferwallSdk2.getContext()!!.pref
    }

    override fun fetchTagList() {
        // Tags load only when no update stamp has ever been stored; later refreshes come from the
        // header check in getAdList.
        if (OfferwallPreferences.getString(OfferwallField.TAG_LAST_UPDATED_AT) == null) {
            getTagList()
        }
    }

    @SuppressLint("CheckResult")
    override fun getAd(adId: Int, from: String, callback: AdDataSource.GetAdCallback) {
        OfferwallRepository.getDetailAd(adId, from).subscribe({
            // A null detail produces no callback at all.
            it?.let { callback.onAdLoaded(it) }
        }, {
            callback.onDataNotAvailable(it)
        })
    }

    @SuppressLint("CheckResult")
    override fun getAdList(from: String, callback: AdDataSource.LoadAdListCallback) {
        AdListRepository.getAdList(from).subscribe({
            it.headers().get("X-Expired-At")?.let {
                // The pattern expects a numeric zone offset such as +0900; the parsed instant is
                // saved in milliseconds.
                SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").parse(it).let {
                    OfferwallPreferences.setLong(OfferwallField.AD_LIST_EXPIRED_AT, it.time)
                }
            }
            it.headers().get("X-Tooltip-Expired-At")?.let {
                SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").parse(it).let {
                    OfferwallPreferences.setLong(OfferwallField.TOOL_TIP_EXPIRED_AT, it.time)
                }
            }
            // This runs before the success check, so even an error response can start a tag
            // reload; a missing header compared with a stored stamp also counts as a change.
            if (OfferwallPreferences.getString(OfferwallField.TAG_LAST_UPDATED_AT) != it.headers().get("X-Tag-Last-Updated-At")) {
                getTagList()
            }
            if (it.isSuccessful) {
                // A successful response with an empty body calls neither callback.
                it.body()?.let {
                    callback.onAdListLoaded(it.ads, it.tabs)
                }
            } else {
                // Non-2xx responses carry no cause, only a bare Throwable.
                callback.onDataNotAvailable(Throwable())
            }
        }, {
            callback.onDataNotAvailable(it)
        })
    }

    override fun getCachedAdList(tabSlug: String, callback: AdDataSource.LoadAdListCallback2) {

    }

    override fun getPlacementList(callback: AdDataSource.LoadPlacementListCallback) {
        AdListRepository.getPlacementList().subscribe({
            if (it.isSuccessful) {
                it.body()?.let {
                    callback.onPlacementListLoaded(it.placements)
                }
            } else {
                callback.onDataNotAvailable(Throwable())
            }
        }, {
            callback.onDataNotAvailable(it)
        })
    }


    fun getTagList() {
        OfferwallRepository.getTagList().subscribe({
            // The stamp is stored only after the tags, so a failed fetch leaves the old stamp and
            // the next header mismatch tries again.
            pref.setTagList(it.tags)
            OfferwallPreferences.setString(OfferwallField.TAG_LAST_UPDATED_AT, it.lastUpdatedAt)
        }, {

        })
    }

    override fun isExpired(): Boolean {
        // When no expiry was ever stored the default of 0 is used, so any positive server time
        // counts as expired.
        return OfferwallSdk.serverTime > OfferwallPreferences.getLong(OfferwallField.AD_LIST_EXPIRED_AT, 0L)
    }


    // Also refreshes the pub app configs when the server reports a newer config timestamp.
    fun getAdList(from: String): Observable<Response<AdList>> = Observable.create<Response<AdList>> { subscriber ->
        Logger.i("Load AdList Start")

        // Unlike the callback version of getAdList, this one never refetches tags, and it emits
        // the response whether or not the response was successful.
        AdListRepository.getAdList(from).subscribe({ response ->
            response.headers().get("X-Expired-At")?.let {
                SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").parse(it).let {
                    OfferwallPreferences.setLong(OfferwallField.AD_LIST_EXPIRED_AT, it.time)
                }
            }
            response.headers().get("X-Tooltip-Expired-At")?.let {
                SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").parse(it).let {
                    OfferwallPreferences.setLong(OfferwallField.TOOL_TIP_EXPIRED_AT, it.time)
                }
            }

            val savedConfigLastUpdatedAt = OfferwallPreferences.getString(OfferwallField.CONFIG_LAST_UPDATED_AT)
            val newConfigLastUpdatedAt = response.headers().get("X-Config-Last-Updated-At")
            Logger.i("last_config_updated_at= saved: %s, new: %s", savedConfigLastUpdatedAt, newConfigLastUpdatedAt)

            // When the stamps differ, including when one side is null, emission waits until the
            // configs are fetched and saved, so subscribers see the updated configs; a config
            // failure replaces the response with an error.
            if (savedConfigLastUpdatedAt != newConfigLastUpdatedAt) {
                OfferwallRepository.getConfigs().subscribe({ pubAppConfigList ->
                    pref.setPubAppConfigs(pubAppConfigList.configs)
                    OfferwallPreferences.setString(OfferwallField.CONFIG_LAST_UPDATED_AT, pubAppConfigList.last_updated_at)
                    subscriber.onNext(response)
                }) {
                    subscriber.tryOnError(it)
                }
            } else {
                subscriber.onNext(response)
            }

        }) {
            subscriber.tryOnError(it)
        }
    }
}
