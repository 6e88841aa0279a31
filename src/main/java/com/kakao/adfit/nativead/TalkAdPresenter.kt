/*
 * Runs one ad slot. loadAd reuses a cached ad or asks BizBoardAdLoader for one, and showAd wraps
 * the result in a TalkAdBinder that is attached to the view once the lifecycle is started. Two
 * main-looper messages handle timing. AD_TIMEOUT shows a DefaultBizBoardAd if the first load has
 * produced no binder in time. AD_REFRESH calls loadAd again after the refresh interval, which
 * starts when the binder invokes its callback. The visibility and pause state resume or pause an
 * AdLifecycleOwner, and that owner's start, stop and destroy events drive the refresh cycle.
 * setAdUnitId must be called before loadAd.
 */
package com.kakao.adfit.nativead

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.kakao.adfit.ad.MediaOptions
import com.kakao.adfit.ads.AdError
import com.kakao.adfit.ads.OnPrivateAdEventListener
import com.kakao.taxi.R
import com.kakao.adfit.ads.talk.TalkNativeAdBinder
import com.kakao.adfit.common.lifecycle.bindOn
import com.kakao.adfit.util.Clock
import com.kakao.adfit.util.ConnectionState
import com.kakao.adfit.util.LifecycleListener
import com.kakao.adfit.util.Logger
import com.kakao.adfit.util.VisibilityTracker

internal class TalkAdPresenter(
    private val name: String,
    private val view: TalkAdView
) {

    interface TalkAdView {
        val context: Context
        fun attachBinder(adBinder: TalkNativeAdBinder, lifecycle: Lifecycle)
    }

    /**
     * Request settings passed to the loader and to each BizBoardNativeAd. The availability check
     * passes only on mobile data or Wi-Fi.
     */
    private val adState = NativeAdRequestConfig(view.context).apply {
        setAvailabilityCheck {
            ConnectionState.isConnectedMobile() || ConnectionState.isConnectedWifi()
        }
    }

    private val loader = BizBoardAdLoader(name, adState)
    /**
     * Maps each message id to its action, so the fallback and refresh loads run on the main
     * looper.
     */
    private val handler = Handler(Looper.getMainLooper(), Handler.Callback { msg ->
        when (msg.what) {
            AD_TIMEOUT -> loadFallbackAd()
            AD_REFRESH -> loadAd()
        }
        true
    })
    private val visibilityTracker = VisibilityTracker { updateVisibility() }
    private val pauseState = VisibilityState { updateVisibility() }
    /**
     * Wraps the host's lifecycle when the view's context is a LifecycleOwner; otherwise it
     * receives null.
     */
    private val lifecycleOwner = AdLifecycleOwner((view.context as? LifecycleOwner)?.lifecycle)
    private val lifecycle: Lifecycle = lifecycleOwner.lifecycle

    init {
        lifecycle.bindOn(object : LifecycleListener<Lifecycle.Event> {
            override fun onEvent(next: Lifecycle.Event) {
                when (next) {
                    Lifecycle.Event.ON_START -> resumeRefresh()
                    // Stopping cancels only the pending refresh message. refreshAt is kept, so a
                    // later start can reschedule the remaining time.
                    Lifecycle.Event.ON_STOP -> pauseRefresh()
                    Lifecycle.Event.ON_DESTROY -> destroy()
                    else -> {
                        /* ignored */
                    }
                }
            }
        })
    }

    /**
     * Created in loadAd at the same step that sets adState.adUnitId. Every method that reads it is
     * reached only after that step, or is guarded by the adUnitId null checks.
     */
    private lateinit var requestCondition: TalkAdCondition
    private val viewContext: Context get() = view.context
    private var adUnitId: String? = null
    private var adBinder: TalkNativeAdBinder? = null
    private var adClickListener: (() -> Unit)? = null
    private var privateAdEventListener: OnPrivateAdEventListener? = null
    private var loadingStartTime: Long = 0
    private val elapsedTime: Long
        get() = SystemClock.elapsedRealtime() - loadingStartTime

    // Time at which the next refresh is due; 0 when no refresh is pending
    private var refreshAt: Long = 0L

    // Time at which the fallback timeout was started; 0 when not waiting for a first ad
    private var loadingPausedAt: Long = 0L

    val isBound: Boolean get() = adBinder?.isBound == true
    val extras: Bundle get() = adState.extras

    val feedbackUrl: String?
        get() = adBinder?.getFeedbackUrl()

    fun suspendAds() {
        pauseState.isPaused = true
    }

    fun resumeAds() {
        pauseState.isPaused = false
    }

    fun blockAd() {
        adBinder?.block()
    }

    /**
     * A second call returns at once. Marking pauseState destroyed first also makes pending cached
     * posts and later showAd calls return without binding.
     */
    fun destroy() {
        if (pauseState.isDestroyed) {
            return
        }
        pauseState.isDestroyed = true
        lifecycleOwner.destroy()
        adBinder?.unbind()
        adBinder = null
        Logger.debug("$name is destroyed.")
    }

    fun setTrackingEnabled(enabled: Boolean) {
        visibilityTracker.isTrackingEnabled = enabled
    }

    fun setVisibilityChecked(checked: Boolean) {
        visibilityTracker.isVisibilityChecked = checked
    }

    fun setLoadingEnabled(enabled: Boolean) {
        visibilityTracker.isLoadingEnabled = enabled
    }

    fun setActive(active: Boolean) {
        visibilityTracker.isActive = active
    }

    fun setSizeValid(width: Int, height: Int) {
        // A zero or negative side marks the size invalid; for example, 0 by 100 gives false.
        visibilityTracker.isSizeValid = width > 0 && height > 0
    }

    fun setRequestData(key: String?, value: String?) {
        adState.setRequestData(key, value)
    }

    fun setAdUnitId(adUnitId: String?) {
        this.adUnitId = adUnitId
    }

    fun setAdClickListener(listener: (() -> Unit)?) {
        adClickListener = listener
        // Updates only the current binder. showAd applies the stored listener to binders created
        // later.
        adBinder?.setAdClickListener(if (listener == null) {
            null
        } else {
            object : TalkNativeAdBinder.AdClickListener {
                override fun onAdClicked(binder: TalkNativeAdBinder) = listener.invoke()
            }
        })
    }

    fun setAdEventListener(id: Int, listener: Any?) {
        // Accepts only the private-listener id, and only with null or an OnPrivateAdEventListener;
        // any other id or type is ignored. The listener is stored so that later binders get it as
        // well.
        if (id == R.id.fenvovo_private && (listener == null || listener is OnPrivateAdEventListener)) {
            privateAdEventListener = listener as? OnPrivateAdEventListener
            adBinder?.setPrivateAdEventListener(privateAdEventListener)
        }
    }

    private fun getRequestTimeout(): Long {
        return requestCondition.requestTimeoutMillis()
    }

    private fun getRefreshInterval(): Long {
        return requestCondition.refreshIntervalMillis()
    }

    private fun isStarted(): Boolean {
        return lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
    }

    private fun isAwaitingLoad(): Boolean {
        // True only while the first ad is pending: there is no binder yet and the timeout is
        // armed. Once the fallback is shown, late results and timeouts no longer replace it.
        return adBinder == null && loadingPausedAt > 0L
    }

    private fun isRefreshDue(): Boolean {
        // A refresh is due only when a time was recorded and requestCondition still gives a
        // positive interval.
        return refreshAt > 0L && getRefreshInterval() > 0L
    }

    /**
     * The guards run in order: missing ad unit, destroyed owner, load already in flight. With a
     * binder shown, it reloads only when a refresh is due, the owner is started and refreshAt has
     * passed. If time remains it reschedules instead; for example, refreshAt 5000 and now 3000
     * schedule a message in 2000 ms.
     */
    fun loadAd() {
        val adUnitId = adUnitId
        if (adUnitId.isNullOrBlank()) {
            Logger.warn("adUnitId is null, Please provide your adUnitId.")
            return
        }

        if (lifecycle.currentState == Lifecycle.State.DESTROYED) {
            Logger.warn("$name owner is destroyed.")
            return
        }

        if (loader.isLoading) {
            Logger.error("$name loading is already started.")
            return
        }

        // A new ad unit id replaces the request condition, so the timeout and interval then come
        // from the new unit.
        if (adState.adUnitId != adUnitId) {
            adState.adUnitId = adUnitId
            requestCondition = TalkAdCondition(viewContext, adUnitId)
        }

        val hasBinder = adBinder != null
        if (hasBinder) {
            // With an ad already shown, reload only once a refresh is due while started
            if (!isRefreshDue()) {
                return
            }

            if (!isStarted()) {
                return
            }

            val elapsedTime = refreshAt - Clock.get().now()
            if (elapsedTime > 0L) {
                scheduleRefresh(elapsedTime)
                return
            }
        }

        Logger.info("$name loading is started.")
        loadingStartTime = SystemClock.elapsedRealtime()

        adState.requestCount = adState.requestCount + 1
        adState.refreshInterval = getRefreshInterval()
        // A refresh clears refreshAt and the pending message until the new binder restarts the
        // timer. A first load instead arms the fallback timeout.
        if (hasBinder) {
            restartRefreshTimer()
        } else {
            startTimeoutTimer()
        }

        val entry = AdCache.getEntry(adUnitId)
        if (entry != null) {
            // Posting delays showAd until after loadAd returns, and the destroyed check skips it
            // if destroy ran in the meantime.
            handler.post {
                if (!pauseState.isDestroyed) {
                    showAd(NativeAdContent(entry.ad), lifecycle, !hasBinder, "${entry.name} is cached.")
                }
            }
        } else {
            loader.load(
                listener = object : BizBoardAdLoader.LoadListener {
                    override fun onLoadStart() {
                        // Nothing to do
                    }

                    override fun onLoadSuccess(response: BizBoardAdLoader.Response, message: String) {
                        val responseId = response.responseId
                        val ad = BizBoardNativeAd(
                            viewContext,
                            adUnitId,
                            responseId,
                            response.adInfo,
                            response.mediaOptions,
                            response.banner,
                            adState.getRequestConfig()
                        )
                        // Only a positive cacheTime caches the ad. The first impression or click
                        // removes it again, and passing responseId keeps any newer entry for the
                        // same unit.
                        val cacheTime = response.mediaOptions?.cacheTime
                        if (cacheTime != null && cacheTime > 0L) {
                            AdCache.putEntry(adUnitId, responseId, ad, cacheTime)
                            val info = ad.adInfo
                            info.impressionEvent().onTriggered { AdCache.removeEntry(adUnitId, responseId) }
                            info.clickEvent().onTriggered { AdCache.removeEntry(adUnitId, responseId) }
                        }
                        requestCondition.updateFrom(response.mediaOptions)
                        showAd(NativeAdContent(ad), lifecycle, !hasBinder, message)
                    }

                    override fun onLoadFailure(code: Int, message: String, options: MediaOptions?) {
                        val ad = DefaultBizBoardAd(viewContext, adUnitId)
                        // Options from a failure are applied only for the NO_AD code, but every
                        // failure shows the placeholder ad.
                        if (code == AdError.NO_AD.errorCode && options != null) {
                            requestCondition.updateFrom(options)
                        }
                        showAd(ad, lifecycle, !hasBinder, message)
                    }
                }
            )
        }
    }

    private fun loadFallbackAd() {
        if (isAwaitingLoad()) {
            // The non-null assertion holds because the timeout is armed only inside loadAd, after
            // adState.adUnitId is set.
            showAd(DefaultBizBoardAd(viewContext, adState.adUnitId!!), lifecycle, true, "Timeout!")
        }
    }

    private fun pauseRefresh() {
        Logger.debug("$name is paused.")
        // With no ad unit yet, requestCondition is uninitialized, so the refresh checks below must
        // not run.
        if (adState.adUnitId == null) {
            return
        }

        if (!isRefreshDue()) {
            return
        }

        // Only the message is dropped; refreshAt stays, so resumeRefresh can schedule the
        // remaining time.
        cancelRefreshMessage()
    }

    private fun resumeRefresh() {
        Logger.debug("$name is resumed.")
        if (adState.adUnitId == null) {
            return
        }

        if (isRefreshDue()) {
            val elapsedTime = refreshAt - Clock.get().now()
            // A refresh that came due while stopped loads at once; otherwise the remaining time is
            // scheduled.
            if (elapsedTime > 0L) {
                scheduleRefresh(elapsedTime)
            } else {
                loadAd()
            }
        }

        // Attach a binder that is not bound yet
        adBinder?.takeIf { !it.isBound }?.let {
            // Handles a binder that showAd created while the owner was not started, since showAd
            // attaches only when started.
            view.attachBinder(it, lifecycle)
        }
    }

    private fun updateVisibility() {
        // The owner resumes only when the tracker reports visible and pauseState allows it. A
        // change to either one runs this again.
        if (visibilityTracker.isVisible() && pauseState.isAvailable) {
            lifecycleOwner.resume()
        } else {
            lifecycleOwner.pause()
        }
    }

    private fun showAd(ad: AdContent, lifecycle: Lifecycle, checkTimeout: Boolean, message: String) {
        if (pauseState.isDestroyed) {
            return
        }

        Logger.info("$name loading is finished. $message [elapsed = ${elapsedTime}ms]")

        // First loads pass true. If the fallback is already shown, the result is dropped;
        // otherwise the timeout is cancelled before binding.
        if (checkTimeout) {
            if (!isAwaitingLoad()) {
                return
            }

            stopTimeoutTimer()
        }

        // The lambda starts the refresh countdown when the binder invokes it.
        val binder = TalkAdBinder(viewContext, ad) {
            startRefreshTimer()
        }
        adClickListener?.let { listener ->
            binder.setAdClickListener(object : TalkNativeAdBinder.AdClickListener {
                override fun onAdClicked(binder: TalkNativeAdBinder) = listener.invoke()
            })
        }
        binder.setPrivateAdEventListener(privateAdEventListener)
        adBinder = binder

        // When the owner is not started, the binder waits for resumeRefresh to attach it.
        if (isStarted()) {
            view.attachBinder(binder, lifecycle)
        }
    }

    private fun startTimeoutTimer() {
        // A nonzero value marks the fallback timeout as armed, which isAwaitingLoad reads.
        loadingPausedAt = Clock.get().now()
        handler.removeMessages(AD_TIMEOUT)
        handler.sendEmptyMessageDelayed(AD_TIMEOUT, getRequestTimeout())
    }

    private fun stopTimeoutTimer() {
        loadingPausedAt = 0L
        handler.removeMessages(AD_TIMEOUT)
    }

    private fun startRefreshTimer() {
        val refreshInterval = getRefreshInterval()
        // A zero or negative interval disables refresh. refreshAt then stays 0, so isRefreshDue is
        // false.
        if (refreshInterval <= 0L) {
            return
        }

        // For example, now 10000 and an interval of 60000 give refreshAt 70000 and a message in
        // 60000 ms.
        refreshAt = Clock.get().now() + refreshInterval
        scheduleRefresh(refreshInterval)
    }

    private fun scheduleRefresh(elapsedTime: Long) {
        // Removing the old message first keeps at most one refresh message queued.
        handler.removeMessages(AD_REFRESH)
        handler.sendEmptyMessageDelayed(AD_REFRESH, elapsedTime)
    }

    private fun cancelRefreshMessage() {
        handler.removeMessages(AD_REFRESH)
    }

    private fun restartRefreshTimer() {
        // Zeroing refreshAt makes isRefreshDue false until startRefreshTimer runs again.
        refreshAt = 0L
        cancelRefreshMessage()
    }

    private companion object {
        const val AD_TIMEOUT = 100
        const val AD_REFRESH = 200
    }
}
