/*
 * Acts as the process-wide entry point of an offerwall SDK. initialize stores the application
 * context, restores saved user parameters and registers a package-install receiver, and after that
 * shared is non-null. The three native ad loaders each run on a new thread and take one fair
 * semaphore permit. They filter the repository's ad list and post successful results to the main
 * looper. Each ad they return is queued as an impression, and sendImpression later sends these to
 * the server in a batch. Launch helpers build intents for the list, detail, help and external
 * pages. The set/get pairs choose UI classes, and pubAppModule wins in the getters that read it.
 */
package app.offerwall

import android.app.Application
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.TaskStackBuilder
import androidx.core.content.ContextCompat
import co.vellezo.offerwall.data.Ad
import co.vellezo.offerwall.data.VellezoError
import co.vellezo.offerwall.data.NativeAd
import co.vellezo.offerwall.data.Participate
import co.vellezo.offerwall.data.Placement
import co.vellezo.offerwall.data.Tab
import co.vellezo.offerwall.data.source.AdDataSource
import co.vellezo.offerwall.data.source.AdRepository
import co.vellezo.offerwall.data.source.local.InstallPackages
import co.vellezo.offerwall.data.source.local.MemoryCacheAdDataSource
import co.vellezo.offerwall.data.source.remote.CSServerAdDataSource
import co.vellezo.offerwall.receivers.InstallReceiver
import co.vellezo.offerwall.ui.VellezoErrorView
import co.vellezo.offerwall.ui.VellezoNetworkErrorView
import co.vellezo.offerwall.ui.DefaultErrorView
import co.vellezo.offerwall.ui.DefaultNetworkErrorView
import co.vellezo.offerwall.ui.activity.VellezoDialogActivity
import co.vellezo.offerwall.ui.activity.OfwDetailWebViewActivity
import co.vellezo.offerwall.ui.activity.OfwListActivity
import co.vellezo.offerwall.ui.activity.OfwSupportActivity
import co.vellezo.offerwall.ui.base.detail.OfwDetailFragment
import co.vellezo.offerwall.ui.base.list.OfwListFragment
import co.vellezo.offerwall.ui.base.listpager.OfwListPagerFragment
import co.vellezo.offerwall.ui.renew.RenewOfwDetailFragment
import co.vellezo.offerwall.ui.renew.RenewOfwListFragment
import co.vellezo.offerwall.ui.renew.RenewOfwListPagerFragment
import com.google.gson.GsonBuilder
import com.google.gson.JsonParseException
import offerwall.api.OfferwallRepository
import offerwall.api.PostbackRepository
import app.ui5.Logger
import app.network.UrlParams
import prefs.pref
import prefs.pubAppConfig
import prefs.tagList
import app.offerwall.config.OfferwallConfig as PubAppModule
import retrofit2.HttpException
import java.io.IOException
import java.lang.ref.WeakReference
import java.security.InvalidParameterException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.Semaphore
import java.util.concurrent.TimeUnit
import org.json.JSONException
import org.json.JSONObject

/**
 * A Kotlin object, so all state below exists once per process and is shared by every caller,
 * including the loader threads started by the load methods.
 */
object OfferwallSdk2: OfferwallHost {
    /**
     * A fair semaphore with one permit, shared by loadAdsTask, loadAllAdsTask and
     * loadPlacementAdsTask. Only one ad load runs at a time, and waiting loads go in arrival
     * order. The permit is taken on the worker thread and given back inside the repository
     * callback, so it stays held during the asynchronous fetch.
     */
    private val loadSemaphore = Semaphore(1, true)
    /**
     * setupSdk replaces this with a fresh instance. showOfferwall and setServer call clearAll on
     * it, and setUid marks its caches dirty.
     */
    var repository: AdRepository = AdRepository(MemoryCacheAdDataSource(), CSServerAdDataSource())
    var config = OfferwallConfig()
    var session = RequestTracker()
    /**
     * The base URL set for the current ServerEnvironment. setServer reassigns it and then calls
     * OfferwallRepository.reInit().
     */
    var serverInfo: UrlConfig.UrlInfo = UrlConfig.PRODUCTION_URLS
    /**
     * Holds the receiver that registerInstallReceiver registered, so a later registration can
     * unregister it first.
     */
    var installReceiver: InstallReceiver? = null
    var lifeCycleListener: OfferwallStateListener? = null
    var loginListener: SuccessCallback? = null
    var tempActivity: AppCompatActivity? = null
    var isTester = false
    /**
     * The longest time, in seconds, that a load waits for the semaphore permit before it reports a
     * timeout to its callback.
     */
    private val requestTimeoutSeconds = 10L
    private val initialPermits = 1
    /**
     * Holds the application context weakly. Being lateinit, its initialized state is what
     * isInitialized() reports.
     */
    private lateinit var applicationContext: WeakReference<Context>
    override var offerwallListener: OfferwallCallback? = null

    /**
     * setupSdk assigns this from the app id, the package name and persisted user data. Reading it
     * earlier throws, so setUid, setGender and setBirthYear check ::params.isInitialized and do
     * nothing until it is set.
     */
    lateinit var params: ClientParams
    /**
     * setServer compares against this to skip a switch to the environment already in use.
     */
    private var server: ServerEnvironment = ServerEnvironment.Production
    /**
     * Default UI classes. Each has a setter, and the getters that consult pubAppModule return its
     * class instead when it supplies one.
     */
    private var ofwListPagerFragmentClass: Class<out OfwListPagerFragment> = RenewOfwListPagerFragment::class.java
    private var ofwListFragmentClass: Class<out OfwListFragment> = RenewOfwListFragment::class.java
    private var ofwDetailFragmentClass: Class<out OfwDetailFragment> = RenewOfwDetailFragment::class.java
    private var webViewActivityClass: Class<out OfwDetailWebViewActivity> = OfwDetailWebViewActivity::class.java
    private var detailWebViewActivityClass: Class<out OfwDetailWebViewActivity> = OfwDetailWebViewActivity::class.java
    private var supportActivityClass: Class<out OfwSupportActivity> = OfwSupportActivity::class.java
    private var networkErrorViewClass: Class<out VellezoNetworkErrorView> = DefaultNetworkErrorView::class.java
    private var errorViewClass: Class<out VellezoErrorView> = DefaultErrorView::class.java // vellezo 에러시 나오는 화면
    /**
     * Ads already handed out in loadPlacementAdsTask, keyed by inventory group, so later requests
     * for the same group skip them. Nothing in this object removes entries.
     */
    private var placementAdCache = HashMap<String, ArrayList<Ad>>()
    /**
     * Sorts ads by descending priority because o2 is compared to o1. Priorities 1, 5, 3 sort to 5,
     * 3, 1.
     */
    private val priorityComparator = Comparator { o1: Ad, o2: Ad ->
        return@Comparator o2.priority.compareTo(o1.priority)
    }
    /**
     * Resolved on first access through getContext()!!, so the first access throws if it comes
     * before initialize or after the context is gone.
     */
    private val prefs: SharedPreferences by lazy { getContext()!!.pref }

    /**
     * Guards impressionItems. impression writes to it from loader threads, and sendImpression
     * drains it.
     */
    private val impressionLock = Any()
    /**
     * Pending impression payloads, keyed by inventory and ad id. An ad shown twice in the same
     * inventory is sent once per batch.
     */
    private val impressionItems = HashMap<String, JSONObject>()

    /**
     * Synchronized so two threads cannot both pass the already-initialized check and run setup
     * twice. If setupSdk threw for a missing app id, the context is stored but params is not, so a
     * later call passes the check and runs setup again.
     */
    @Synchronized
    fun initialize(
        context: Context?,
        appId: String? = null,
        packageName: String? = null,
    ): Boolean {
        // A second call after a completed setup changes nothing and returns false.
        if (shared != null && ::params.isInitialized) {
            Logger.i("VelleZo is already initialized")
            return false
        }

        // A null context is rejected before any state is touched.
        if (context == null) {
            throw InvalidParameterException("VelleZo must be initialized with a valid context")
        }

        Logger.i("Initializing VelleZo version ${OfferwallSdk.sdkVersion}")

        // Stored before setupSdk, because setupSdk reads it through getContext(). From here on
        // isInitialized() is true and shared returns this object.
        applicationContext = WeakReference(context.applicationContext)

        setupSdk(appId, packageName)

        // Runs after setupSdk, so preferences and the receiver are in place before the stored
        // packages are checked.
        checkInstallPackages()

        return true
    }

    /**
     * Null until initialize has stored a context. The loaders test it before they use the
     * repository.
     */
    @JvmStatic
    val shared: OfferwallSdk2?
        get() = if (!isInitialized()) null else this

    fun isInitialized(): Boolean = ::applicationContext.isInitialized

    /**
     * Throws UninitializedPropertyAccessException before initialize, because applicationContext is
     * lateinit. After that it returns null only if the weakly held context has been collected.
     */
    fun getContext(): Context? = applicationContext.get()

    /**
     * Takes every package name InstallPackages has for this context and passes the ones now found
     * on the device to InstallReceiver.checkInstallPackage. A missing context or a null package
     * list does nothing.
     */
    fun checkInstallPackages() {
        val context = getContext() ?: return
        InstallPackages.getPackages(context)?.forEach { packageName ->
            if (isInstalled(packageName)) {
                InstallReceiver.checkInstallPackage(context, packageName)
            }
        }
    }

    fun setWebViewActivity(p: Class<out OfwDetailWebViewActivity>) {
        webViewActivityClass = p
    }

    fun setDetailWebViewActivity(q: Class<out OfwDetailWebViewActivity>) {
        detailWebViewActivityClass = q
    }

    /**
     * The class from pubAppModule, when it is set and non-null, wins over the one given to
     * setDetailWebViewActivity.
     */
    fun getDetailWebViewActivity(): Class<out OfwDetailWebViewActivity> = pubAppModule?.ofwDetailWebViewActivity ?: detailWebViewActivityClass

    fun setSupportActivity(r: Class<out OfwSupportActivity>) {
        supportActivityClass = r
    }

    fun getSupportActivity(): Class<out OfwSupportActivity> = pubAppModule?.ofwSupportActivity ?: supportActivityClass

    /**
     * Unlike the other getters, this one ignores pubAppModule and returns what setWebViewActivity
     * stored.
     */
    fun getWebViewActivity(): Class<out OfwDetailWebViewActivity>  = webViewActivityClass

    /**
     * Reads through params, so it throws if called before setupSdk has assigned params.
     */
    override val appId: String?
        get() = params.appId

    fun setAppId(appId: String) {
        params.appId = appId
    }

    /**
     * The getter ignores the backing field, so an assigned value is never returned. Each read
     * resolves the color resource, or returns 0 when the context is gone.
     */
    internal var highLightTextColor: Int = 0
        get() {
            val context = getContext() ?: return 0
            return ContextCompat.getColor(context, ColorIds.colorVellezoHighLightText)
        }

    /** Record first Launch time */
    private fun recordFirstLaunchTime() {
        // The pattern gives local time with a numeric zone offset such as +0900. setupSdk uses the
        // same pattern for the install and update times.
        val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
        val now = Date()
        val dateString = dateFormat.format(now)
        Logger.i("firstLaunchTime= $dateString")
        // setupSdk calls this only when no first-launch value is stored yet, so later launches
        // keep the first one.
        CorePreferences.setString(CorePreferences.Companion.CoreField.FIRST_LAUNCH_TIME,
            dateString
        )
    }

    /**
     * The blocking body of loadAds. It waits for the load permit and asks the repository for the
     * native_ad list. It keeps ads that are not completed, have their call to action enabled and
     * are visible, optionally narrows them by tag, and delivers at most size of them on the main
     * thread.
     */
    private fun loadAdsTask(callback: NativeAdListener, options: AdRequestOptions?, size: Int) {
        try {
            // Blocks this worker thread for up to requestTimeoutSeconds. A timeout becomes an
            // InterruptedException, so it reaches the catch below with no permit to release.
            val acquired = loadSemaphore.tryAcquire(requestTimeoutSeconds, TimeUnit.SECONDS)
            if (!acquired) {
                throw InterruptedException("load ads request timeout")
            }

            // Gives the permit back when shared is null, because the run block below is then
            // skipped and no repository callback would release it.
            if (shared == null) loadSemaphore.release()
            shared?.run {
                repository.getAdList("native_ad", object : AdDataSource.LoadAdListCallback {
                    override fun onAdListLoaded(adList: List<Ad>, tabs: List<Tab>) {
                        var ads = adList.filter { !it.isCompleted && it.isCallToActionEnabled && it.isVisible() }
                        // 저장된 태그목록 (user custom tags)
                        val tagList = prefs.tagList
                        // plus the tags of every tab
                        val setTagList = tagList.union(tabs.flatMap { it.tagList })
                        // AdRequestOptions 요청에 설정된 태그목록
                        val tags = options?.tags ?: listOf()
                        // Maps each requested slug to the id of the first known tag with that
                        // slug, or to null when none matches. Example: tags [sports, news] where
                        // only sports has id 7 give [7, null].
                        val tagIds = Array(tags.size) {
                            try {
                                setTagList.find { e -> e.slug == tags[it] }?.id
                            } catch (e: JSONException) {
                                0
                            }
                        }
                        // Filtering applies only when the request named tags. An ad stays if any
                        // of its tag ids is among the resolved ids, so an ad with ids [3, 7]
                        // passes for [7, null].
                        if (tagIds.isNotEmpty()) {
                            ads = ads.filter { ad -> ad.tagIds.intersect(tagIds.toSet()).isNotEmpty() }
                        }
                        val responseData = arrayListOf<NativeAd>()
                        // Takes the first min(size, ads.size) ads in repository order. With size
                        // 5, 8 eligible ads give 5 and 3 give 3.
                        ads.subList(0, Math.min(size, ads.size)).forEach {
                            val nativeAd = NativeAd(it)
                            nativeAd.inventory = options?.inventory
                            responseData.add(nativeAd)
                            // Each delivered ad is queued for the next sendImpression batch,
                            // together with the request's inventory.
                            shared?.impression(it, nativeAd.inventory)
                        }
                        // Released before the callback is posted, so the next waiting load can
                        // start while the app handles this result.
                        loadSemaphore.release()
                        // Results are handed over on the main looper, whatever thread the
                        // repository called back on.
                        Handler(Looper.getMainLooper()).post {
                            callback.onNativeAdLoaded(responseData)
                        }
                    }

                    override fun onDataNotAvailable(throwable: Throwable) {
                        Logger.e("%s", throwable)
                        // The failure path releases the permit too, so later loads are not left
                        // waiting.
                        loadSemaphore.release()
                        Handler(Looper.getMainLooper()).post {
                            callback.onAdFailedToLoad(throwable)
                        }
                    }
                })
            }
        } catch (e: InterruptedException) {
            // Reached on timeout or interruption, when no permit was taken, so nothing is
            // released. The callback runs on this worker thread, not the main thread.
            callback.onAdFailedToLoad(e)
        }
    }

    /**
     * Runs the load on a new thread because loadAdsTask can block for up to requestTimeoutSeconds
     * while it waits for the permit.
     */
    fun loadAds(size: Int = 5, options: AdRequestOptions?, callback: NativeAdListener) {
        Thread {
            loadAdsTask(callback, options, size)
        }.start()
    }

    /**
     * The paged form of loadAdsTask. It uses the same permit, filtering and tag handling, but
     * returns page number page of the eligible list together with the total page count.
     */
    private fun loadAllAdsTask(
        size: Int,
        page: Int,
        callback: NativeAdPageListener,
        options: AdRequestOptions?,
    ) {
        try {
            val acquired = loadSemaphore.tryAcquire(requestTimeoutSeconds, TimeUnit.SECONDS)
            if (!acquired) {
                throw InterruptedException("load ads request timeout")
            }

            // These checks run after the permit is taken, so their exceptions land in the generic
            // catch, which releases it.
            if (page < 1) {
                throw Exception("page must be a positive number")
            }
            // Accepts sizes from 1 through 20 inclusive.
            if (size < 1 || size > 20) {
                throw Exception("limit must be a positive number less than 20")
            }

            if (shared == null) loadSemaphore.release()
            shared?.run {
                repository.getAdList("native_ad", object : AdDataSource.LoadAdListCallback {
                    override fun onAdListLoaded(adList: List<Ad>, tabs: List<Tab>) {
                        var ads = adList.filter { !it.isCompleted && it.isCallToActionEnabled && it.isVisible() }
                        // 저장된 태그목록 (user custom tags)
                        val tagList = prefs.tagList
                        // plus the tags of every tab
                        val setTagList = tagList.union(tabs.flatMap { it.tagList })
                        // AdRequestOptions 요청에 설정된 태그목록
                        val tags = options?.tags ?: listOf()
                        val tagIds = Array(tags.size) {
                            try {
                                setTagList.find { e -> e.slug == tags[it] }?.id
                            } catch (e: JSONException) {
                                0
                            }
                        }
                        if (tagIds.isNotEmpty()) {
                            ads = ads.filter { ad -> ad.tagIds.intersect(tagIds.toSet()).isNotEmpty() }
                        }
                        val responseData = arrayListOf<NativeAd>()
                        // Example: 12 eligible ads with size 5 and page 3 give fromIndex 10 and
                        // pageCount ceil(12 / 5) = 3. Ads 10 and 11 are returned with PageInfo(3,
                        // 3), and page 4 would exceed pageCount and throw. With no eligible ads
                        // pageCount is 0, so even page 1 throws.
                        val fromIndex = ((page - 1) * size)
                        val pageCount = Math.ceil(ads.size.toDouble() / size).toInt()
                        if (page > pageCount) {
                            throw Exception("page is out of range")
                        }
                        ads.subList(fromIndex, Math.min(size + fromIndex, ads.size)).forEach {
                            val nativeAd = NativeAd(it)
                            nativeAd.inventory = options?.inventory
                            responseData.add(nativeAd)
                            shared?.impression(it, nativeAd.inventory)
                        }
                        loadSemaphore.release()
                        Handler(Looper.getMainLooper()).post {
                            callback.onNativeAdLoaded(responseData, PageInfo(page, pageCount))
                        }
                    }

                    override fun onDataNotAvailable(throwable: Throwable) {
                        Logger.e("%s", throwable)
                        loadSemaphore.release()
                        Handler(Looper.getMainLooper()).post {
                            callback.onAdFailedToLoad(throwable)
                        }
                    }
                })
            }
        } catch (e: InterruptedException) {
            // Listed before Exception, so a timeout, which took no permit, skips the release done
            // below.
            callback.onAdFailedToLoad(e)
        } catch (e: Exception) {
            // Validation failures happen after the permit was acquired, so it is released here
            // before the failure is reported.
            loadSemaphore.release()
            callback.onAdFailedToLoad(e)
        }
    }

    fun loadAllAds(
        page: Int = 1,
        size: Int = 5,
        options: AdRequestOptions?,
        callback: NativeAdPageListener,
    ) {
        Thread {
            loadAllAdsTask(size, page, callback, options)
        }.start()
    }

    /**
     * The blocking body of loadPlacementAds. It finds the placement by slug and returns its
     * eligible ads by descending priority, skipping any already handed out for the same inventory
     * group. With autofill it tops up a short result from the webview ad list.
     */
    private fun loadPlacementAdsTask(
        options: AdRequestOptions?,
        callback: NativeAdListener,
        size: Int,
        placementSlug: String,
    ) {
        try {
            val acquired = loadSemaphore.tryAcquire(requestTimeoutSeconds, TimeUnit.SECONDS)
            if (!acquired) {
                throw InterruptedException("load ads request timeout")
            }
            // Without an inventoryGroup, shown ads are tracked only for this call and nothing is
            // cached. autofill defaults to false.
            val inventoryGroup = options?.inventoryGroup
            val autofill = options?.autofill ?: false

            if (shared == null) loadSemaphore.release()
            shared?.run {
                repository.getPlacementList(object : AdDataSource.LoadPlacementListCallback {
                    override fun onDataNotAvailable(throwable: Throwable) {
                        loadSemaphore.release()
                        Logger.e("%s", throwable)
                        // This failure is reported directly on the thread the repository calls
                        // back on, without posting to the main looper.
                        callback.onAdFailedToLoad(throwable)
                    }

                    override fun onPlacementListLoaded(placementList: List<Placement>) {
                        val placement = placementList.find { it.slug == placementSlug }
                        // Reuses the group's cached list when there is one, so the additions below
                        // update that cache entry in place. Otherwise it starts an empty local
                        // list.
                        var adImpressions = inventoryGroup?.let { placementAdCache[it] } ?: arrayListOf()

                        placement?.run {
                            // Example: eligible priorities 9, 4, 7, 2, with 9 already shown in
                            // this group, leave 7, 4, 2.
                            val result = ads.filter { !it.isCompleted && it.isCallToActionEnabled && it.isVisible() }.filterNot {
                                adImpressions.contains(it)
                            }.sortedWith(priorityComparator)
                            // Takes at most size of them, so 3 remaining ads with size 5 give 3.
                            // These are then recorded as shown for the group.
                            val fillAds = result.subList(0, if (result.size <= size) result.size else size)
                            adImpressions.addAll(fillAds)

                            // Autofill runs only when the placement could not fill size by itself
                            // and the caller asked for it. Otherwise the else branch delivers
                            // fillAds as they are.
                            if (fillAds.size != size && autofill) {
                                shared?.repository?.getAdList("webview", object : AdDataSource.LoadAdListCallback {
                                    override fun onAdListLoaded(adList: List<Ad>, tabs: List<Tab>) {
                                        val filterdAds = adList.filter { !it.isCompleted && it.isCallToActionEnabled && it.isVisible() }
                                        // Re-reads the group's cached list when one exists, so ads
                                        // recorded there by the time this callback runs are also
                                        // skipped.
                                        inventoryGroup?.let { placementAdCache[it] }?.let { adImpressions = it }
                                        val fullAds = ArrayList<Ad>(fillAds)
                                        // Appends webview ads not yet shown in the group, in
                                        // repository order, and stops once size is reached.
                                        // Example: size 5 with 3 placement ads adds the first 2
                                        // unseen webview ads.
                                        for (ad in filterdAds) {
                                            if (!adImpressions.contains(ad)) {
                                                fullAds.add(ad)
                                                adImpressions.add(ad)
                                            }
                                            if (fullAds.size == size) {
                                                break
                                            }
                                        }
                                        val responseData = arrayListOf<NativeAd>()
                                        fullAds.forEach {
                                            val nativeAd = NativeAd(it)
                                            nativeAd.inventory = options?.inventory
                                            responseData.add(nativeAd)
                                            shared?.impression(it, nativeAd.inventory)
                                        }
                                        // Stores the list, so it becomes the group's cache when
                                        // the group had none before.
                                        inventoryGroup?.let {
                                            placementAdCache[it] = adImpressions
                                        }
                                        loadSemaphore.release()
                                        Handler(Looper.getMainLooper()).post {
                                            callback.onNativeAdLoaded(responseData)
                                        }
                                    }

                                    override fun onDataNotAvailable(throwable: Throwable) {
                                        loadSemaphore.release()
                                        callback.onAdFailedToLoad(throwable)
                                    }
                                })
                            } else {
                                val responseData = arrayListOf<NativeAd>()
                                fillAds.forEach {
                                    val nativeAd = NativeAd(it)
                                    nativeAd.inventory = options?.inventory
                                    responseData.add(nativeAd)
                                    shared?.impression(it, nativeAd.inventory)
                                }
                                inventoryGroup?.let {
                                    placementAdCache[it] = adImpressions
                                }
                                loadSemaphore.release()
                                Handler(Looper.getMainLooper()).post {
                                    callback.onNativeAdLoaded(responseData)
                                }
                            }
                        }
                        // An unknown placement slug skips placement?.run above, so the permit is
                        // released and the failure is reported here.
                        if (placement == null) {
                            loadSemaphore.release()
                            callback.onAdFailedToLoad(Exception("placement not found: $placementSlug"))
                        }
                    }
                })
            }
        } catch (e: Exception) {
            // Catches the timeout raised above and any other exception thrown on this thread
            // before the repository callback. The callback is invoked on this worker thread.
            Logger.e("%s", e.localizedMessage)
            callback.onAdFailedToLoad(e)
        }
    }

    /**
     * Starts loadPlacementAdsTask on a new thread, since it can block while it waits for the
     * permit.
     */
    fun loadPlacementAds(
        placementSlug: String,
        size: Int = 5,
        options: AdRequestOptions?,
        callback: NativeAdListener,
    ) {
        Thread {
            loadPlacementAdsTask(options, callback, size, placementSlug)
        }.start()
    }


    /**
     * Opens viewUrl through DeepLinkRouter when the router returns an intent for it, and otherwise
     * as a plain ACTION_VIEW intent. A missing handler is logged rather than thrown.
     */
    fun show(viewUrl: String, titleBar: String?, extraParams: Map<String, String>? = null) {
        val context = getContext() ?: return
        val uri = Uri.parse(viewUrl)
        val intent = DeepLinkRouter.process(context, uri, titleBar, extraParams) ?: Intent(Intent.ACTION_VIEW, Uri.parse(viewUrl))
        try {
            // Needed because the activity is started from the application context, not from an
            // Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Logger.i("Failed to open detail page")
            e.printStackTrace()
        }
    }

    /**
     * Registers participation for adId. On success it may schedule a delayed postback and opens
     * the landing URL if the callback allows it. On failure it separates 4xx responses from other
     * errors.
     */
    fun participate(adId: Int, callback: LandingUrlHandler?) {
        Logger.e("participate")

        OfferwallRepository.participate(adId)
            .subscribe({ result ->
                result.completeDelayTime?.let { completeDelayTime ->
                    Handler().postDelayed({
                        // completeDelayTime is taken as seconds, so 30 schedules the postback
                        // 30000 ms later. The no-argument Handler binds to the looper of the
                        // thread that delivers the result, so that thread needs one.
                        postbackAfterDelay(result)
                    }, completeDelayTime.toInt() * 1000L)
                }

                // 일단 파라미터를 다 치환 처리 해주도록 하자
                val landing_url = UrlParams.replaceParams(result.landingUrl)
                Logger.e("landing_url=%s", landing_url)
                // The landing URL is opened only when the callback exists and returns true. A null
                // callback or a false result leaves opening to the caller.
                if (callback?.onSuccess(landing_url) == true) {
                    getContext()?.startActivity(
                        Intent(Intent.ACTION_VIEW, Uri.parse(landing_url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    )
                }
            }, {
                // Any 4xx status (code / 100 == 4) is parsed as an VellezoError body for onFailure,
                // and other errors go to onError.
                if (it is HttpException && it.code() / 100 == 4) {
                    val error = it.response()
                    // A new Gson instance parses the error body. The body's string() consumes it,
                    // so it can be read only once.
                    val gson = GsonBuilder().create()
                    var vellezoError = try {
                        gson.fromJson(error?.errorBody()?.string(), VellezoError::class.java)
                    } catch (e: IOException) {
                        // An unreadable or non-JSON body still reports failure, with an empty VellezoError.
                        VellezoError()
                    } catch (e: JsonParseException) {
                        VellezoError()
                    }
                    callback?.onFailure(vellezoError)
                } else {
                    callback?.onError(it)
                }
            }, {
            })
    }

    /**
     * Sends the postback for a click key. Success is ignored, a 4xx error body is only logged, and
     * an unreadable body is discarded.
     */
    fun postback(clickKey: String) {
        PostbackRepository.postback(clickKey)
            .subscribe({

            }, {
                if (it is HttpException) {
                    if (it.code() / 100 == 4) {
                        val error = it.response()
                        val gson = GsonBuilder().create()
                        try {
                            gson.fromJson(error?.errorBody()?.string(), VellezoError::class.java)?.let { body -> Logger.i(body.message) }
                        } catch (e: IOException) {
                        } catch (e: JsonParseException) {
                        }
                    }
                }
            }, {
            })
    }

    /**
     * Replaces any existing click listener on view with one that opens the offerwall for this ad's
     * id through OfferwallSdk.showOfferwall.
     */
    fun registerNativeAd(ad: NativeAd, view: View) {
        view.setOnClickListener {
            OfferwallSdk.showOfferwall(ad.id)
        }
    }

    /**
     * Starts the offerwall list activity. It first clears the repository cache, logs the
     * parameters, starts a new RequestTracker and checks the terms agreement. runTest reads
     * params, so this throws before initialize. With adId it loads that ad's detail first, then
     * opens either the list with detail extras or an error screen.
     */
    fun showOfferwall(
        adId: Int? = null,
        keepParent: Boolean = true,
        tabSlug: String? = null,
        tagSlug: String? = null,
        extraParams: Map<String, String>? = null,
        externalStackBuilder: TaskStackBuilder? = null
    ) {
        repository.clearAll()
        runTest()
        session = RequestTracker()
        agreement()
        val context = getContext() ?: return
        val intent = Intent(context, OfwListActivity::class.java)
        // NEW_TASK is needed for the application context. SINGLE_TOP with CLEAR_TOP brings an
        // existing list activity forward and drops the activities above it, instead of adding
        // another one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        tabSlug?.let {
            intent.putExtra("EXTRA_TAB_SLUG", it)
        }
        tagSlug?.let {
            intent.putExtra("EXTRA_TAG_SLUG", it)
        }
        // The detail is fetched asynchronously, so nothing is started until getDetailAd emits a
        // value or an error.
        if (adId != null) {
            OfferwallRepository
                .getDetailAd(adId, "deeplink")
                .subscribe({
                    launchDetailFromAd(intent, context, externalStackBuilder, keepParent, it)
                }, {
                    showLaunchDetailError(keepParent, intent, context, externalStackBuilder, it)
                })
        } else {
            repository.clearAll()
            startWithBackStack(context, intent, externalStackBuilder)
        }
    }

    private fun postbackAfterDelay(result: Participate) {
        postback(result.clickKey)
    }

    var customActionbarBackButtonDrawable: Drawable? = null

    /**
     * Only logs the current user, device and app parameters as one block. It changes no state.
     */
    fun runTest() {
        var message: String = ""

        message += "Display current info\n"
        message += "\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\n"
        message += "user:\n"
        message += "  user_id: ${params.uid}\n"
        message += "  gender: ${params.gender}\n"
        message += "  birth_year: ${params.birthYear}\n"
        message += "device:\n"
        message += "  google_ad_id: ${params.googleAdId}\n"
        message += "  is_lat: ${params.isLat}\n"
        message += "app:\n"
        message += "  package_name: ${params.packageName}\n"
        message += "\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\n"
        Logger.i(message)

    }

    internal fun isMarketEnabled(): Boolean {
        // 마켓을 열 수 있는지 테스트한다. Intent.ACTION_VIEW로 intent를 생성한 후 market://details?id=packageName을 data로 설정하면 된다. 이에 응답할 수 있는 activity가 있는지 확인하면 끝.
        // 하지만 응답할 수 있는 액티비티가 여러개라면 com.android.vending(Play Store)가 아닌 것도 걸러내야 한다.
        val context = getContext() ?: return false
        val pm = context.packageManager
        val intent = Intent()
        intent.action = Intent.ACTION_VIEW
        intent.data = Uri.parse("market://details?id=com.google.android.youtube")
        val activities = pm.queryIntentActivities(intent, 0)
        for (i in activities.indices) {
            if (activities[i].activityInfo.packageName == "com.android.vending")
                return true
        }
        return false
    }

    internal fun isInstalled(packageName: String): Boolean {
        val context = getContext() ?: return false
        try {
            // getPackageInfo throws NameNotFoundException when the package is absent, and the
            // catch turns that into false. The name comparison checks that the returned info is
            // for the requested package.
            return context.packageManager.getPackageInfo(packageName, 0).packageName == packageName
        } catch (e: PackageManager.NameNotFoundException) {
            // If an exception occurs
            return false
        }
    }

    fun setNetworkErrorView(s: Class<out VellezoNetworkErrorView>) {
        networkErrorViewClass = s
    }
    /**
     * A network error view class from pubAppModule overrides the one given to setNetworkErrorView.
     */
    fun getNetworkErrorView(): Class<out VellezoNetworkErrorView> = pubAppModule?.networkErrorView ?: networkErrorViewClass

    fun setErrorView(t: Class<out VellezoErrorView>) {
        errorViewClass = t
    }

    /**
     * An error view class from pubAppModule overrides the one given to setErrorView.
     */
    fun getErrorView(): Class<out VellezoErrorView> = pubAppModule?.errorView ?: errorViewClass

    /**
     * Does nothing before params exists or when uid is unchanged. A new value, null included,
     * marks both repository caches dirty and calls OfferwallPreferences.reset() before the uid is
     * written. Only a non-null uid triggers the login listener and the agreement check.
     */
    fun setUid(uid: String?) {
        if (::params.isInitialized) {
            Logger.i("set uid: from='${params.uid}' to='$uid'")
            if (params.uid == uid) return
            params.uid = uid
            repository.cacheIsDirty = true
            repository.placementCacheIsDirty = true
            OfferwallPreferences.reset()
            uid?.run {
                loginListener?.success()
                agreement()
            }
            OfferwallPreferences.setString(OfferwallPreferences.Companion.OfferwallField.USER_ID, uid)
        }
    }

    /**
     * Ignored before initialize or when the gender is unchanged. Otherwise it updates params and
     * saves gender.value, which setupSdk maps back with Gender.fromValue.
     */
    fun setGender(gender: Gender) {
        if (::params.isInitialized) {
            Logger.i("set gender: from='${params.gender}' to='$gender'")
            if (params.gender == gender) return
            params.gender = gender
            OfferwallPreferences.setString(OfferwallPreferences.Companion.OfferwallField.GENDER, gender.value)
        }
    }

    /**
     * Saved as an int. setupSdk treats Int.MIN_VALUE as never stored, so that exact value is not
     * restored.
     */
    fun setBirthYear(birthYear: Int) {
        if (::params.isInitialized) {
            Logger.i("set birth year: from='${params.birthYear}' to='$birthYear'")
            if (params.birthYear == birthYear) return
            params.birthYear = birthYear
            OfferwallPreferences.setInt(OfferwallPreferences.Companion.OfferwallField.BIRTH_YEAR, birthYear)
        }
    }

    fun getServer(): ServerEnvironment = server

    /**
     * Test, Development and Staging map to their own URL sets, and any other value uses the
     * production set. The repository cache is cleared and serverInfo updated before
     * OfferwallRepository.reInit() runs.
     */
    fun setServer(value: ServerEnvironment) {
        if (this.server == value) return
        this.server = value
        Logger.i("Server Change -> ${value.name}")
        repository.clearAll()
        serverInfo = when (server) {
            ServerEnvironment.Test -> UrlConfig.TEST_URLS
            ServerEnvironment.Development -> UrlConfig.DEVELOPMENT_URLS
            ServerEnvironment.Staging -> UrlConfig.STAGING_URLS
            else -> UrlConfig.PRODUCTION_URLS
        }
        OfferwallRepository.reInit()
    }

    fun setOfwListPagerFragment(m: Class<out OfwListPagerFragment>) {
        ofwListPagerFragmentClass = m
    }

    fun getOfwListPagerFragment(): Class<out OfwListPagerFragment> = pubAppModule?.ofwListPagerFragment ?: ofwListPagerFragmentClass

    fun setOfwListFragment(n: Class<out OfwListFragment>) {
        ofwListFragmentClass = n
    }

    /**
     * Like highLightTextColor, the getter ignores assigned values and resolves the color resource
     * on each read, or returns 0 without a context.
     */
    var supportActionbarColor: Int = 0
        get() {
            val context = getContext() ?: return 0
            return ContextCompat.getColor(context, ColorIds.colorVellezoSupportActionbarBackground)
        }

    var useSystemDialogInSharedWebview = false
    fun setOfwDetailFragment(o: Class<out OfwDetailFragment>) {
        ofwDetailFragmentClass = o
    }

    var useContactActionBarAlter = false

    var defaultSupportDescription = "이용문의"
    /**
     * When set, its non-null UI classes take precedence in the getters that read it.
     */
    var pubAppModule: PubAppModule? = null
    var supportTitleTextGravity = Gravity.CENTER
    internal var rewardTypeName: String = "리워드"
    internal var rewardUnitName: String = ""

    fun getOfwListFragment(): Class<out OfwListFragment> = pubAppModule?.ofwListFragment ?: ofwListFragmentClass
    fun getOfwDetailFragment(): Class<out OfwDetailFragment> = pubAppModule?.ofwDetailFragment ?: ofwDetailFragmentClass

    /**
     * Runs only when config.enableLoggingTerms is on and a uid is set that differs from the last
     * agreed uid. A uid is sent again on each call until an agreement succeeds, and the success
     * handler then stores params.uid as agreed.
     */
    fun agreement() {
        if (!config.enableLoggingTerms) return
        val agreedUid = OfferwallPreferences.getString(OfferwallPreferences.Companion.OfferwallField.AGREEED_UID)
        if (params.uid != null && params.uid != agreedUid) {
            OfferwallRepository.agreement().subscribe({
                saveAgreedUid(it)
            }, {
                onAgreementError(it)
            }, {
                onAgreementComplete()
            })
        }
    }

    private fun onAgreementComplete() {}
    private fun onAgreementError(e: Throwable) {}
    private fun saveAgreedUid(unit: Unit) {
        OfferwallPreferences.setString(OfferwallPreferences.Companion.OfferwallField.AGREEED_UID, params.uid)
    }
    /**
     * Called from initialize after the context is stored. Preferences are initialized first
     * because everything after this reads them. A missing appId throws after that, but before
     * params is assigned.
     */
    private fun setupSdk(appId: String?, packageName: String?) {
        // 초기화 된 context
        val context = getContext() ?: return
        // preference 초기화
        OfferwallPreferences.initialize(context)
        CorePreferences.initialize(context)

        // A fresh repository for each setup, so nothing cached by an earlier instance is carried
        // over.
        repository = AdRepository(MemoryCacheAdDataSource(), CSServerAdDataSource())
        // AppId 를 입력하지 않았다면 throw
        if (appId == null) {
            throw InvalidParameterException("VelleZo must be initialized with a valid app id")
        }
        var pp = packageName
        // 패키지 이름을 입력하지 않았다면 context 에서 가져옴
        if (null == pp || pp.isBlank()) {
            // A null or blank packageName falls back to the host's own package name.
            pp = context.packageName
        }

        // 앱을 처음 실행하면 실행시간을 저장한다.
        val firstLaunchTime = CorePreferences.getString(CorePreferences.Companion.CoreField.FIRST_LAUNCH_TIME)
        if (firstLaunchTime == null) {
            recordFirstLaunchTime()
        }

        // store install and update times of the host app
        try {
            // The install and update times are rewritten on every setup. Any failure here is
            // logged, and setup continues.
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            val firstInstallTime = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").format(Date(packageInfo.firstInstallTime))
            CorePreferences.setString(CorePreferences.Companion.CoreField.FIRST_INSTALL_TIME, firstInstallTime)
            val lastUpdateTime = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").format(Date(packageInfo.lastUpdateTime))
            CorePreferences.setString(CorePreferences.Companion.CoreField.LAST_UPDATE_TIME, lastUpdateTime)
        } catch (e: Exception) {
            Logger.i("timestamp e = $e")
        }

        // 파라매터 저장
        params = ClientParams(context, appId, pp).apply {
            // 저장된 user 정보를 복원
            uid = OfferwallPreferences.getString(OfferwallPreferences.Companion.OfferwallField.USER_ID)
            // Int.MIN_VALUE marks a birth year that was never saved, and in that case the
            // birthYear value from ClientParams stays as it is.
            OfferwallPreferences.getInt(OfferwallPreferences.Companion.OfferwallField.BIRTH_YEAR, Int.MIN_VALUE).let { birthYear ->
                if (birthYear != Int.MIN_VALUE) this.birthYear = birthYear
            }
            // 성별을 적용
            gender = OfferwallPreferences.getString(OfferwallPreferences.Companion.OfferwallField.GENDER)?.let { Gender.fromValue(it) }
                ?: Gender.UNKNOWN
        }

        // 파라매터에 AppId 설정
        setAppId(appId)

        // Re-registers the package-added receiver, replacing any earlier one.
        registerInstallReceiver(context)
        context.pref.pubAppConfig
        repository.remoteDataSource.fetchTagList()
        // Lifecycle tracking is registered only when the stored context is an Application
        // instance.
        if (context is Application)
            context.registerActivityLifecycleCallbacks(ActivityTracker)
    }
    private fun registerInstallReceiver(context: Context) {
        // 기존 등록된 리시버 해제
        installReceiver?.run {
            // 설치 리시버 등록 해제
            try {
                // Unregistering can throw if the receiver is no longer registered. That is
                // ignored, so a new receiver can still be set up.
                context.unregisterReceiver(this)
            } catch (_: Exception) {
            }
            installReceiver = null
        }

        // Package-added broadcasts carry package: data URIs, so the filter needs the package
        // scheme to match them.
        val filter = IntentFilter()
            .apply {
                addAction(Intent.ACTION_PACKAGE_ADDED)
                addDataScheme("package")
            }
        InstallReceiver().also {
            context.registerReceiver(it, filter)
            installReceiver = it
        }
    }

    /** 광고 노출 집계 */
    fun impression(ad: Ad, inventory: String?) {
        // Only the first impression for a key is kept until the next send. A null inventory gives
        // the key inventory:null;id:<id> and a payload with no inventory field.
        synchronized(impressionLock) {
            val key = "inventory:${inventory};id:${ad.id}"
            if (!impressionItems.containsKey(key)) {
                val item = JSONObject()
                item.put("id", ad.id)
                if (inventory != null) item.put("inventory", inventory)
                impressionItems.put(key, item)
            }
        }
    }

    /**
     * Copies and clears the pending items under the lock, so impressions queued after this go into
     * the next batch. An empty batch sends nothing. The map is cleared before the request, so a
     * failed send is not retried.
     */
    fun sendImpression() {
        synchronized(impressionLock) {
            val items = impressionItems.values.toList()
            Logger.i("send impression items=%s", items)
            impressionItems.clear()

            if (items.size > 0) {
                OfferwallRepository.impression(items).subscribe({
                    onImpressionSent(it)
                }, {
                    onImpressionError(it)
                }, {
                    onImpressionComplete()
                })
            }
        }
    }

    private fun onImpressionSent(unit: Unit) {}
    private fun onImpressionError(e: Throwable) {}
    private fun onImpressionComplete() {}

    /** 시스템 화면 밝기 설정이 night mode 인지 */
    fun isUsingNightModeResources(): Boolean {
        val context = getContext()
        // uiMode is masked down to its night bits. A missing context gives 0, and so false.
        return ((context?.resources?.configuration?.uiMode
                ?: 0) and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
    }

    /**
     * Passes the ad's view URL, title bar and keepParent to the list activity as extras.
     */
    private fun launchDetailFromAd(intent: Intent, context: Context, externalStackBuilder: TaskStackBuilder?, keepParent: Boolean, ad: Ad) {
        intent.putExtra("EXTRA_VIEW_URL", ad.viewUrl)
        intent.putExtra("EXTRA_DETAIL_TITLE", ad.viewItemsInfo?.titleBar)
        intent.putExtra("EXTRA_KEEP_PARENT", keepParent)
        startWithBackStack(context, intent, externalStackBuilder)
    }
    private fun showLaunchDetailError(keepParent: Boolean, intent: Intent, context: Context, externalStackBuilder: TaskStackBuilder?, e: Throwable) {
        // With keepParent the list opens with an error message. Without it, only a dialog activity
        // is started, with no animation.
        if (keepParent) {
            intent.putExtra("ERROR_MESSAGE", "참여할 수 없는 광고입니다.")
            startWithBackStack(context, intent, externalStackBuilder)
        } else {
            val dialogV2Intent = VellezoDialogActivity.getIntent(context, "참여할 수 없는 광고입니다.")
                .apply { flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_NO_ANIMATION }
            startWithBackStack(context, dialogV2Intent, externalStackBuilder)
        }
    }
    /**
     * With a builder, the intent is added as the top of the builder's stack and the whole stack is
     * started, so back navigation passes through the builder's activities. Without one, the intent
     * starts on its own.
     */
    private fun startWithBackStack(context: Context, intent: Intent, externalStackBuilder: TaskStackBuilder?) {
        if (externalStackBuilder != null) {
            externalStackBuilder.addNextIntent(intent)
            externalStackBuilder.startActivities()
        } else {
            context.startActivity(intent)
        }
    }

    /**
     * Opens the contact URL in the SDK's in-app browser by routing an internal URI, with url and
     * title query parameters, through DeepLinkRouter.
     */
    fun showHelp(isNewTask: Boolean = false) {
        val context = getContext() ?: return
        val uri = Uri.parse("vellezo://inappbrowser").buildUpon()
            .appendQueryParameter(
                "url",
                OfferwallSdk.contactUrl
            )
            .appendQueryParameter("title", config.helpTitleBar)
            .build()
        val intent = DeepLinkRouter.process(context, uri)
        intent?.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    internal var defaultRewardIcon = DrawableIds.ic_cash_yellow
}
