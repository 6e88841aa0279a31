/*
 * Presenter for one ad's detail screen. It loads the ad with the given adId through AdRepository,
 * passes results to AdDetailView, and runs opt-out and participation through OfferwallRepository,
 * reporting outcomes to the SDK's offerwall listener. The ad field is filled only by a successful
 * load whose id matches, and both requests refuse to run before that. While hasError is set,
 * subscribe skips loading. subscribe registers a local broadcast receiver that reloads the ad, and
 * unsubscribe removes it, so the two calls must be paired.
 */
package co.vellezo.offerwall.ui.base.detail

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import androidx.fragment.app.Fragment
import app.offerwall.OfferwallSdk2
import app.offerwall2.AdDetailView
import app.offerwall2.OfferwallPresenter
import app.ui5.Logger
import app.network.UrlParams
import co.vellezo.offerwall.data.Ad
import co.vellezo.offerwall.data.VellezoError
import co.vellezo.offerwall.data.source.AdDataSource
import co.vellezo.offerwall.data.source.AdRepository
import co.vellezo.offerwall.data.source.local.InstallPackages
import com.google.gson.GsonBuilder
import com.google.gson.JsonParseException
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import io.reactivex.disposables.CompositeDisposable
import offerwall.api.OfferwallRepository
import retrofit2.HttpException
import java.io.IOException

internal class DefaultOfwDetailPresenter(private val adId: Int,
                                         private val adRepository: AdRepository,
                                         private val view: AdDetailView,
                                         private val context: Context) :
        OfferwallPresenter {

    private var ad: Ad? = null
    private val disposables = CompositeDisposable()
    private var hasError = false
    /**
     * Marks that the first load has happened. Only the first subscribe reports its source as
     * ad_list; later ones report refresh.
     */
    private var listRequested = false

    private val broadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Any postback_complete local broadcast reloads the ad with the refresh source; the
            // intent's contents are not read.
            loadData("refresh")
        }
    }

    init {
        view.setPresenter(this)
    }

    override fun subscribe() {
        if (!hasError) {
            var from: String
            if (!listRequested) {
                listRequested = true
                from = "ad_list"
            } else {
                from = "refresh"
            }
            loadData(from)
        }

        LocalBroadcastManager.getInstance(context).registerReceiver(
                broadcastReceiver, IntentFilter("postback_complete")
        )

        OfferwallSdk2.shared?.params?.reloadAdvertisingId(context)
    }

    override fun unsubscribe() {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(broadcastReceiver)
    }

    override fun loadData(from: String) {
        view.setLoadingIndicator(true)
        adRepository.getAd(adId, from, object : AdDataSource.GetAdCallback {
            override fun onAdLoaded(ad: Ad) {
                view.setLoadingIndicator(false)
                if (!view.isActive()) return
                if (ad != null) {
                    // A loaded ad with a different id is treated as a failure: the network error
                    // view is shown with the configured detail title, and both ad and hasError
                    // stay unchanged.
                    if (ad.id == adId) {
                        hasError = false
                        view.hideNetworkErrorView()
                        this@DefaultOfwDetailPresenter.ad = ad
                        view.loadAdDetail(ad)
                    } else {
                        view.showNetworkErrorView()
                        view.setActionBarTitle(OfferwallSdk2.config.offerwallDetailTitle);
                    }
                }
            }

            override fun onDataNotAvailable(error: Throwable) {
                if (!view.isActive()) return
                view.setLoadingIndicator(false)
                // HTTP errors only show the server's message parsed from the JSON error body, and
                // they leave hasError alone, so the next subscribe loads again. Other failures set
                // hasError and block loading on subscribe until a later load succeeds.
                if (error is HttpException) {
                    val body = error.response()
                    val gson = GsonBuilder().create()
                    try {
                        val errorBody = gson.fromJson(body?.errorBody()?.string(), VellezoError::class.java)
                        view.showErrorMessage(errorBody)
                    } catch (e: IOException) {
                        // an unreadable error body is ignored
                    } catch (e: JsonParseException) {
                        // an unreadable error body is ignored
                    }

                } else {
                    hasError = true
                    view.showNetworkErrorView()
                }
                OfferwallSdk2.offerwallListener?.onError(error)
            }
        })
    }

    override fun requestOptOut() {
        // Without a loaded ad, the listener receives code 304 and nothing is requested.
        if (ad == null) {
            OfferwallSdk2.offerwallListener?.onParticipateFailure(
                    VellezoError(304, "해당 광고를 찾을 수 없습니다."))
            return
        }
        val adId = adId
        // Both callbacks only update hasError. The third callback runs on completion, never after
        // an error, and finishes the host activity when the view is a Fragment.
        OfferwallRepository.optout(adId)
                .subscribe({ result ->
                    Logger.e("@#@# success opt out=%d", adId)
                    hasError = false
                }, { error ->
                    Logger.e("@#@# error=%s", error.localizedMessage)
                    hasError = true
                }) {
                    if (view is Fragment) {
                        val fragment = view as Fragment
                        fragment.activity?.finish()
                    }
                }
    }

    override fun requestParticipate() {
        if (ad == null) {
            OfferwallSdk2.offerwallListener?.onParticipateFailure(
                    VellezoError(304, "해당 광고를 찾을 수 없습니다."))
            return
        }
        // The callbacks below capture this local copy, so they keep the ad seen at this point even
        // if a later load replaces the field.
        val ad: Ad = ad!!
        // Checks run in order: already completed (309 with a message), then time cap reached
        // (message only, no listener call), then, for install ads, an already installed package
        // (310). The first check that matches ends the request.
        if (ad.isCompleted) {
            OfferwallSdk2.offerwallListener?.onParticipateFailure(
                    VellezoError(309, "이미 참여한 이벤트 입니다.")
            )
            view.showMessage(AdDetailView.ParticipationMessage.ALREADY_DONE)
            return
        }
        if (ad.adStatus === Ad.AdStatus.EXCEED_TIME_CAP) {
            view.showMessage(AdDetailView.ParticipationMessage.EXCEED_TIME_CAP)
            return
        }

        if (ad.isCostPerInstall()) {
            if (OfferwallSdk2.isInstalled(ad.packageName!!)) {
                OfferwallSdk2.offerwallListener?.onParticipateFailure(
                        VellezoError(310, "앱이 이미 설치되어 있습니다.")
                )
                view.showMessage(AdDetailView.ParticipationMessage.ALREADY_INSTALLED)
                return
            }
        }

        val disposable = OfferwallRepository.participate(adId)
                .subscribe({ res ->
                    hasError = false
                    // cpi 광고

                    if (ad.isCostPerInstall()) {
                        InstallPackages.insertPackageInfo(context, ad.id, ad.packageName, res.clickKey)
                    }

                    // 완료 지연 시간(초)이 지나면 포스트백을 보낸다.
                    res.completeDelayTime?.let {
                        // Handler() binds to the looper of the thread that runs this callback, so
                        // that thread must have one. A completeDelayTime of 5 becomes 5000 ms
                        // before the postback of res.clickKey.
                        Handler().postDelayed({
                            OfferwallSdk2.postback(res.clickKey)
                        }, it.toInt() * 1000L
                        )}

                    val landingUrl = UrlParams.replaceParams(res.landingUrl)
                    if (landingUrl.startsWith("market://") &&!OfferwallSdk2.isMarketEnabled()) {
                        view.showMessage(AdDetailView.ParticipationMessage.NOT_FOUND_PLAYSTORE)
                    } else {
                        OfferwallSdk2.offerwallListener?.onParticipateSuccess()
                        view.landing(landingUrl)
                    }
                }, { error ->
                    hasError = true
                    var mError = VellezoError()
                    if (error is HttpException) {
                        // Integer division groups status codes by hundreds: 404 gives 4 and takes
                        // the client error path, while 503 gives 5 and falls through to onError.
                        val errorCode = error.code() / 100
                        if (errorCode == 4) {
                            val body = error.response()
                            val gson = GsonBuilder().create()
                            try {
                                mError = gson.fromJson(body!!.errorBody()!!.string(), VellezoError::class.java)
                                // The reload runs only when the error body parsed. A dialog
                                // supplied by the server then replaces both the error message and
                                // the listener failure.
                                loadData("refresh")
                                val dialog = mError.dialog
                                if (dialog != null) {
                                    view.showDialog(dialog)
                                    return@subscribe
                                }
                            } catch (e: IOException) {
                                // the default error is shown instead
                            } catch (e: JsonParseException) {
                                // the default error is shown instead
                            }

                            // If parsing failed, mError is still the default VellezoError, and
                            // that default is what is shown and reported.
                            view.showErrorMessage(mError)
                            OfferwallSdk2.offerwallListener?.onParticipateFailure(
                                    VellezoError(mError.code, mError.message)
                            )
                            return@subscribe
                        }
                    }
                    // Non-HTTP failures and statuses outside 4xx go to the listener's onError and
                    // the network error view.
                    OfferwallSdk2.offerwallListener?.onError(error)
                    view.showNetworkErrorView()
                }, {})

        disposables.add(disposable)
    }
}
