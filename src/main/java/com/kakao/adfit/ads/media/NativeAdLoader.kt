/*
 * Loads native ads for one client ID, tied to a lifecycle that decides whether results are still
 * delivered. load rejects a second concurrent call or a destroyed owner. It then serves ads from
 * NativeAdCache through a posted main-thread message, or it requests them through
 * NativeAdRequestFactory. A successful response becomes a list of NativeAd3, which is cached when
 * it has a positive ttl. The ads are then wrapped in NativeAdBinder, and their images are prepared
 * before the listener hears anything. The shared state is loading, currentRequest,
 * pendingDisposers and requestCleanup, and finishLoading resets all of it when a load ends, fails
 * or is canceled.
 */
package com.kakao.adfit.ads.media

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.Base64
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.kakao.adfit.ad.AdRequest
import com.kakao.adfit.ads.AdError
import com.kakao.adfit.nativead.ImageLoader
import com.kakao.adfit.nativead.NativeAd3
import com.kakao.adfit.nativead.NativeAdCache
import com.kakao.adfit.nativead.NativeAdRequestConfig
import com.kakao.adfit.nativead.NativeAdRequestFactory
import com.kakao.adfit.util.AdStatsReporter
import com.kakao.adfit.util.BasePushHandler
import com.kakao.adfit.util.Disposable
import com.kakao.adfit.util.Logger
import org.json.JSONArray
import org.json.JSONObject

/**
 * The primary constructor takes the context, the lifecycle that gates delivery, and the client ID;
 * the secondary constructors derive the first two from an owner.
 */
class NativeAdLoader(
    context: Context,
    private val lifecycle: Lifecycle,
    private val clientId: String,
) {

    /**
     * Uses the application context instead of the activity and observes the activity's own
     * lifecycle; throws IllegalStateException if the activity has no application yet.
     */
    constructor(activity: FragmentActivity, clientId: String) : this(
        activity.requireApplication(),
        activity,
        clientId
    )

    /**
     * The fragment's lifecycle, not its activity's, gates delivery; a detached fragment throws
     * IllegalStateException.
     */
    constructor(fragment: Fragment, clientId: String) : this(
        fragment.requireAttachedActivity().requireApplication(),
        fragment,
        clientId
    )

    constructor(context: Context, lifecycleOwner: LifecycleOwner, clientId: String) : this(
        context = context,
        lifecycle = lifecycleOwner.lifecycle,
        clientId = clientId
    )

    /**
     * Log prefix; the hash code tells apart loaders that share a client ID.
     */
    internal val name = "NativeAdLoader(\"$clientId\")@${hashCode()}"
    private val requester: NativeAdRequestConfig
    private val loaderExecutor = NativeAdRequestFactory()
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * True from an accepted load until finishLoading; while set, both load overloads return false.
     */
    private var loading = false
    private var startTimeMillis = 0L
    private var currentRequest: AdRequest? = null
    /**
     * Image-preparation handles of the delivery in progress, kept so cancelLoading can dispose
     * them.
     */
    private var pendingDisposers: List<Disposable> = emptyList()
    /**
     * Set only by the request-based load, to undo its extras and headers; finishLoading runs it
     * once and then drops it.
     */
    private var requestCleanup: (() -> Unit)? = null

    /**
     * A blank client ID throws IllegalArgumentException; the active checker reports true only
     * while the lifecycle is at least STARTED.
     */
    init {
        BasePushHandler.instance.init(context)
        requester = NativeAdRequestConfig(context).apply {
            if (this@NativeAdLoader.clientId.isNotBlank()) {
                setClientId(this@NativeAdLoader.clientId)
            } else {
                throw IllegalArgumentException("Client ID is blank")
            }
            setIsActiveChecker {
                lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
            }
        }
        Logger.debug("$name is created.")
    }

    val isLoading: Boolean get() = loading

    val extras: Bundle? get() = requester.extras

    fun setTestMode(enabled: Boolean) {
        requester.setTestMode(enabled)
    }

    /**
     * Returns true when the load is accepted, and the result then arrives through the listener. It
     * returns false when a load is running or the owner is destroyed, and adCount of zero or less
     * throws. The cached path ignores adCount.
     */
    fun load(adCount: Int, listener: AdLoadListener): Boolean {
        require(adCount > 0) { "Invalid Count: $adCount" }
        if (loading) {
            Logger.error("$name loading is already started.")
            return false
        }
        if (lifecycle.currentState == Lifecycle.State.DESTROYED) {
            Logger.warning("$name owner is destroyed.")
            return false
        }
        loading = true
        startTimeMillis = SystemClock.elapsedRealtime()
        val cached = NativeAdCache.get(clientId)
        if (cached != null) {
            Logger.debug("${cached.displayName} is cached.")
            // Posting instead of calling directly keeps the listener from running inside load, and
            // lets cancelLoading drop this delivery with removeCallbacksAndMessages.
            mainHandler.post {
                deliverCachedAds(this, cached, listener)
            }
            return true
        }
        Logger.debug("$name loading is started.")
        loaderExecutor.createRequest(
            requester = requester,
            adCount = adCount,
            onRequestCreated = {
                Logger.info("$name request native ads. [url = ${it.url}]")
                currentRequest = it
            },
            onRequestSucceeded = { response ->
                if (lifecycle.currentState == Lifecycle.State.DESTROYED) {
                    // The owner died while the request was in flight, so loading ends without any
                    // listener call.
                    finishLoading("$name owner is destroyed.")
                } else {
                    val responseId = response.id
                    // Each response ad keeps its position in the response as its index.
                    val nativeAds = response.ads.mapIndexed { index, it ->
                        NativeAd3.create(
                            context = requester.context,
                            clientId = clientId,
                            responseId = responseId,
                            index = index,
                            nativeAd = it,
                            responseOptions = response.options,
                            mediaOptions = requester.getMediaOptions()
                        )
                    }
                    // Only a positive ttl caches, and the whole list is stored under client ID
                    // plus response ID. The first impression or click on any of those ads removes
                    // the entry, so a shown or clicked batch is not handed out again.
                    val ttl = response.options?.ttl
                    if (ttl != null && ttl > 0) {
                        NativeAdCache.put(clientId, responseId, nativeAds, ttl)
                        nativeAds.forEach {
                            val adInfo = it.adInfo
                            adInfo.impression().addCallback {
                                NativeAdCache.remove(clientId, responseId)
                            }
                            adInfo.click().addCallback {
                                NativeAdCache.remove(clientId, responseId)
                            }
                        }
                    }
                    Logger.info("$name receive native ad. [count = ${nativeAds.size}/${adCount}] [elapsed = ${elapsedSinceStart()}ms]")
                    // Loading is not finished here; deliverAds finishes it once every image has
                    // reported.
                    deliverAds(responseId, nativeAds, listener)
                    AdStatsReporter.report(requester.context, response.options)
                }
            },
            onRequestFailed = { errorCode, errorMessage, _ ->
                finishLoading("Request failed. [error = $errorCode, $errorMessage]")
                if (lifecycle.currentState != Lifecycle.State.DESTROYED) {
                    listener.onAdLoadError(this, errorCode)
                }
            }
        )
        return true
    }

    /**
     * Does nothing when idle. It drops every pending main-handler message, including a posted
     * cached delivery, cancels the network request and disposes image preparations. The listener
     * is not called.
     */
    fun cancelLoading() {
        if (loading) {
            mainHandler.removeCallbacksAndMessages(null)
            currentRequest?.cancel()
            pendingDisposers.forEach {
                it.dispose()
            }
            finishLoading("Request canceled.")
        }
    }

    fun putExtra(name: String, value: String?) {
        requester.putExtra(name, value)
    }

    fun getTag(key: Int): Any? {
        return requester.getTag(key)
    }

    fun setTag(key: Int, tag: Any?) {
        requester.setTag(key, tag)
    }

    /**
     * Same checks as the count-based load. It then writes keyword extras only when they are
     * non-blank, and it writes the content and user objects as Base64 (NO_WRAP) of UTF-8 JSON
     * request headers before delegating.
     */
    fun load(request: NativeAdRequest, listener: AdLoadWithRequestListener): Boolean {
        require(request.adCount > 0) { "Invalid AD Count: ${request.adCount}" }
        if (loading) {
            Logger.error("$name loading is already started.")
            return false
        }
        if (lifecycle.currentState == Lifecycle.State.DESTROYED) {
            Logger.warning("$name owner is destroyed.")
            return false
        }
        val keyword = request.keyword
        if (!keyword.isNullOrBlank()) {
            requester.putExtra("ukeyword", keyword)
        }
        val excludeKeyword = request.excludeKeyword
        if (!excludeKeyword.isNullOrBlank()) {
            requester.putExtra("exckeywords", excludeKeyword)
        }
        // Null fields are left out; for example, content with only id "a1" sends the Base64 of
        // {"id":"a1"}.
        request.content?.let { content ->
            requester.headers["X-KAKAO-CONTENT"] = JSONObject()
                .putOptionalString("id", content.id)
                .putOptionalString("url", content.url)
                .putOptionalString("title", content.title)
                .putOptionalString("search", content.searchKeyword)
                .putOptionalStringList("kwarray", content.keywords)
                .putOptionalInt("cattax", content.categoryTaxonomies)
                .putOptionalStringList("cat", content.categories)
                .putOptionalStringList("sectioncat", content.sectionCategories)
                .toString()
                .let { Base64.encodeToString(it.toByteArray(Charsets.UTF_8), Base64.NO_WRAP) }
        }
        // The header is set even when keywords is null, in which case it carries an empty JSON
        // object.
        request.user?.let { user ->
            requester.headers["X-KAKAO-USER"] = JSONObject().apply {
                putOptionalStringList("kwarray", user.keywords)
            }.toString().let { Base64.encodeToString(it.toByteArray(Charsets.UTF_8), Base64.NO_WRAP) }
        }
        // Removes only the extras this call set, and clears every header; finishLoading runs it on
        // success, failure and cancel alike.
        requestCleanup = {
            if (!keyword.isNullOrBlank()) {
                requester.putExtra("ukeyword", null)
            }
            if (!excludeKeyword.isNullOrBlank()) {
                requester.putExtra("exckeywords", null)
            }
            requester.headers.clear()
        }
        // Adapts the plain listener so the caller also gets back the request it passed.
        return load(request.adCount, object : AdLoadListener {
            override fun onAdLoaded(loader: NativeAdLoader, binders: List<NativeAdBinder>) {
                if (!keyword.isNullOrBlank()) {
                    requester.putExtra("ukeyword", null)
                }
                if (!excludeKeyword.isNullOrBlank()) {
                    requester.putExtra("exckeywords", null)
                }
                requester.headers.clear()
                listener.onAdLoaded(loader, request, binders)
            }

            override fun onAdLoadError(loader: NativeAdLoader, errorCode: Int) {
                listener.onAdLoadError(loader, request, errorCode)
            }
        })
    }

    /**
     * Uses the monotonic clock, so wall-clock changes do not skew the elapsed time in logs.
     */
    private fun elapsedSinceStart(): Long {
        return SystemClock.elapsedRealtime() - startTimeMillis
    }

    // JSON helpers that only add the entry when a value is present
    private fun JSONObject.putOptionalInt(name: String, value: Int?): JSONObject {
        if (value != null) {
            put(name, value)
        }
        return this
    }

    private fun JSONObject.putOptionalString(name: String, value: String?): JSONObject {
        if (value != null) {
            put(name, value)
        }
        return this
    }

    /**
     * Each element goes into a JSONArray, so an empty list produces an empty array and not a
     * missing key.
     */
    private fun JSONObject.putOptionalStringList(name: String, value: List<String>?): JSONObject {
        if (value != null) {
            val array = JSONArray()
            value.forEach {
                array.put(it.toString())
            }
            put(name, array)
        }
        return this
    }

    /**
     * Clearing requestCleanup after invoking it keeps a later finish from removing extras set by a
     * newer request.
     */
    private fun finishLoading(resultMessage: String) {
        loading = false
        currentRequest = null
        pendingDisposers = emptyList()
        requestCleanup?.invoke()
        requestCleanup = null
        Logger.debug("$name loading is finished. $resultMessage [elapsed = ${elapsedSinceStart()}ms]")
    }

    /**
     * Rechecks the lifecycle when the posted message runs, because the owner may have been
     * destroyed after load posted it.
     */
    private fun deliverCachedAds(
        loader: NativeAdLoader,
        cached: NativeAdCache.CachedAds,
        listener: AdLoadListener,
    ) {
        if (loader.lifecycle.currentState == Lifecycle.State.DESTROYED) {
            loader.finishLoading("${loader.name} owner is destroyed.")
        } else {
            loader.deliverAds(cached.responseId, cached.ads, listener)
        }
    }

    /**
     * Starts image preparation for all binders at once and counts the reports down in remain. When
     * the count reaches zero, the load succeeds if at least one image is prepared, and the
     * listener then receives all binders, including unprepared ones. For example, with three
     * binders where one succeeds and two fail, onAdLoaded gets all three. If every image fails,
     * the cache entry is removed and NO_AD is reported.
     */
    private fun deliverAds(
        responseId: String,
        nativeAds: List<NativeAd3>,
        listener: AdLoadListener
    ) {
        val loader = this
        val binders = nativeAds.map {
            NativeAdBinder(requester.context, lifecycle, it)
        }

        // Once set, image callbacks stop counting down and new disposers are no longer collected.
        var disposed = false
        var remain = binders.size
        val disposers = ArrayList<Disposable>(remain)
        // Published so cancelLoading can dispose preparations still running.
        pendingDisposers = disposers

        fun finishPreparingImage() {
            if (!disposed && --remain == 0) {
                disposed = true
                val preparedAds = binders.filter { it.isMediaImagePrepared }
                if (preparedAds.isNotEmpty()) {
                    finishLoading("Native ad is prepared. [count=${preparedAds.size}]")
                    if (lifecycle.currentState != Lifecycle.State.DESTROYED) {
                        listener.onAdLoaded(loader, binders)
                    }
                } else {
                    NativeAdCache.remove(clientId, responseId)
                    finishLoading("Preparing failed.")
                    if (lifecycle.currentState != Lifecycle.State.DESTROYED) {
                        listener.onAdLoadError(loader, AdError.NO_AD.errorCode)
                    }
                }
            }
        }

        binders.forEach {
            it.prepareImage(object : ImageLoader.CarouselListener {
                override fun addDisposer(preparingDisposer: Disposable) {
                    if (!disposed) {
                        disposers.add(preparingDisposer)
                    }
                }

                override fun onImagePrepared() {
                    finishPreparingImage()
                }

                override fun onImageFailed() {
                    finishPreparingImage()
                }

                // Sets the same flag, after which later image callbacks no longer count down.
                override fun markFinished() {
                    disposed = true
                }
            })
        }
    }

    /**
     * Listener for the request-based load; each callback also receives the request that was passed
     * in.
     */
    interface AdLoadWithRequestListener {
        fun onAdLoaded(
            loader: NativeAdLoader,
            request: NativeAdRequest,
            binders: List<NativeAdBinder>
        )

        fun onAdLoadError(
            loader: NativeAdLoader,
            request: NativeAdRequest,
            errorCode: Int
        )
    }

    /**
     * Neither callback is called when the owner is destroyed by the time the result arrives, nor
     * after cancelLoading.
     */
    interface AdLoadListener {
        fun onAdLoaded(loader: NativeAdLoader, binders: List<NativeAdBinder>)
        fun onAdLoadError(loader: NativeAdLoader, errorCode: Int)
    }

    companion object {
        /**
         * error() throws IllegalStateException when the activity has no application yet.
         */
        private fun Activity.requireApplication(): Application {
            return application ?: error(
                "Can't create NativeAdLoader before onCreate call."
            )
        }

        private fun Fragment.requireAttachedActivity(): Activity {
            return activity ?: error(
                "Can't create NativeAdLoader for detached fragment."
            )
        }
    }
}
