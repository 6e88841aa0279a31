/*
 * Gives host apps one static entry point to the offerwall: setup, user attributes, screens, reward
 * totals and native ads. Most calls forward either to the OfferwallSdk2 object or to its nullable
 * shared instance. While OfferwallSdk2.shared is null, calls made through the instance do nothing,
 * and getters built on it return null or false. Java can call the @JvmStatic members directly on
 * the class. Ad-loading calls cap the requested count at five, except the loadAllAds overload that
 * takes a limit.
 */
package app.offerwall

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.app.TaskStackBuilder
import app.ui5.Logger
import app.offerwall.config.OfferwallConfig as PubAppModule
import co.vellezo.offerwall.data.NativeAd
import co.vellezo.offerwall.data.RewardType
import co.vellezo.offerwall.ui.activity.OfwDetailWebViewActivity
import co.vellezo.offerwall.ui.base.detail.OfwDetailFragment
import co.vellezo.offerwall.ui.base.list.OfwListFragment
import co.vellezo.offerwall.ui.base.listpager.OfwListPagerFragment
import java.lang.reflect.InvocationTargetException
import kotlin.math.min

object OfferwallSdk {

    /** The SDK's list screen, which showOfferwall opens. */
    const val LIST_ACTIVITY = "co.vellezo.offerwall.ui.activity.OfwListActivity"

    /**
     * Read on each access, so calls pick up a shared instance that is set after this object is
     * first used.
     */
    private val sharedCore get() = OfferwallSdk2.shared

    /**
     * Passes only the value of the first map entry in iteration order, with null name and unit,
     * and then stops. If the map is empty, the callback is never called.
     */
    @JvmStatic
    fun availableReward(callback: (String?, String?, Int) -> Unit) =
        availableRewardList { rewardTypeAmounts ->
            for (entry in rewardTypeAmounts) {
                val value = entry.value
                callback(null, null, value)
                break
            }
        }

    /**
     * Adapts the Java listener to the lambda overload, so it gets the same single first value with
     * null name and unit.
     */
    @JvmStatic
    fun availableReward(callback: OnRewardCalculatedListener) {
        availableReward { name, unit, points ->
            callback.onCalculated(name, unit, points)
        }
    }

    @JvmStatic
    fun availableRewardList(callback: (Map<RewardType, Int>) -> Unit) {
        // The repository delivers the per-type totals to the callback; this method returns nothing
        // itself.
        OfferwallSdk2.repository.getTotalValidRewards(callback)
    }

    @JvmStatic
    val config: OfferwallConfig
        get() = OfferwallSdk2.config

    @JvmStatic
    val contactUrl: String
        get() = OfferwallSdk2.serverInfo.contactUrl

    @JvmStatic
    val offerwallListener: OfferwallCallback?
        get() = sharedCore?.offerwallListener

    /**
     * Adds the stored server-minus-device gap to the device clock, with a default gap of 0. For
     * example, a device time of 1000 and a stored gap of 250 give 1250.
     */
    @JvmStatic
    val serverTime: Long
        get() = System.currentTimeMillis() +
                OfferwallPreferences.getLong(
                    OfferwallPreferences.Companion.OfferwallField.SERVER_TIME_GAP, 0
                )

    /**
     * Returns null while there is no shared instance, and any value set in that state is dropped.
     */
    @JvmStatic
    var uid: String?
        get() = sharedCore?.params?.uid
        set(value) {
            sharedCore?.setUid(value)
        }

    @JvmStatic
    val currentServer: ServerEnvironment
        /**
         * Java sees this getter as getcurrentServer(), with a lowercase c.
         */
        @JvmName("getcurrentServer")
        get() = OfferwallSdk2.getServer()

    @JvmStatic
    @Synchronized
    fun initialize(context: Context?, appId: String?) {
        initialize(context, appId, null)
    }

    /**
     * A null context returns quietly. Any Exception from setup is logged at info level and
     * swallowed, so the caller cannot tell that setup failed. Both overloads lock on this object,
     * and the nested call from the short overload re-enters the same lock.
     */
    @JvmStatic
    @Synchronized
    fun initialize(context: Context?, appId: String? = null, packageName: String? = null) {
        if (context == null) {
            return
        }
        try {
            OfferwallSdk2.initialize(context, appId, packageName)
        } catch (e: Exception) {
            Logger.i("error= %s", e.message)
        }
    }

    @JvmStatic
    fun participate(adId: Int, callback: LandingUrlHandler) {
        sharedCore?.participate(adId, callback)
    }

    @JvmStatic
    fun setActionbarBackButton(drawable: Drawable) {
        OfferwallSdk2.customActionbarBackButtonDrawable = drawable
    }

    @JvmStatic
    fun setAppId(appId: String) {
        OfferwallSdk2.setAppId(appId)
    }

    @JvmStatic
    fun setBirthYear(birthYear: Int) {
        OfferwallSdk2.setBirthYear(birthYear)
    }

    @JvmStatic
    fun setConfig(config: OfferwallConfig) {
        OfferwallSdk2.config = config
    }

    @JvmStatic
    fun setCustomOfferwallDetailFragment(fragment: Class<out OfwDetailFragment>) {
        OfferwallSdk2.setOfwDetailFragment(fragment)
    }

    @JvmStatic
    fun setCustomOfwListFragment(fragment: Class<out OfwListFragment>) {
        OfferwallSdk2.setOfwListFragment(fragment)
    }

    @JvmStatic
    fun setCustomOfwListPagerFragment(fragment: Class<out OfwListPagerFragment>) {
        OfferwallSdk2.setOfwListPagerFragment(fragment)
    }

    /**
     * Public and writable, but assigning it directly does not change Logger; only setDebugEnabled
     * updates both.
     */
    var debugEnable = false

    /**
     * Turns all four log levels on or off together, because debugEnable has just been set to the
     * same value as enable.
     */
    @JvmStatic
    fun setDebugEnabled(enable: Boolean) {
        debugEnable = enable
        Logger.setUseInfoLog(enable)
        Logger.setUseTraceLog(debugEnable)
        Logger.setUseWarnLog(debugEnable)
        Logger.setUseErrorLog(debugEnable)
    }

    @JvmStatic
    fun setDefaultSupportDescription(text: String) {
        OfferwallSdk2.defaultSupportDescription = text
    }

    @JvmStatic
    fun setGender(gender: Gender) {
        OfferwallSdk2.setGender(gender)
    }

    @JvmStatic
    fun setIsTester(enable: Boolean) {
        // This setter and the lifecycle and offerwall listener setters below store into the shared
        // instance, so they are dropped when it is null.
        sharedCore?.isTester = enable
    }

    @JvmStatic
    fun setLifeCycleListener(listener: OfferwallStateListener) {
        sharedCore?.lifeCycleListener = listener
    }

    @JvmStatic
    fun setLoginListener(loginListener: SuccessCallback?) {
        OfferwallSdk2.loginListener = loginListener
    }

    @JvmStatic
    fun setOfferwallListener(offerwallListener: OfferwallCallback) {
        sharedCore?.offerwallListener = offerwallListener
    }

    /**
     * Builds the module through its constructor that takes a Context, passing null. The four
     * reflective exceptions are swallowed, which leaves the previous module in place. Unlike the
     * instance overload, this one does not install the module's detail fragment.
     */
    @JvmStatic
    fun setPubAppModule(clazz: Class<out PubAppModule>) {
        sharedCore?.let { sharedCore ->
            try {
                sharedCore.pubAppModule = clazz.getDeclaredConstructor(Context::class.java)
                    .newInstance(null)
            } catch (e: InstantiationException) {
            } catch (e: IllegalAccessException) {
            } catch (e: NoSuchMethodException) {
            } catch (e: InvocationTargetException) {
            }
        }
    }

    @JvmStatic
    fun setPubAppModule(module: PubAppModule) {
        sharedCore?.let { sharedCore ->
            sharedCore.pubAppModule = module
            // the module's detail fragment replaces the current one when it provides one
            val ofwDetailFragment = module.ofwDetailFragment
            if (ofwDetailFragment != null) {
                OfferwallSdk2.setOfwDetailFragment(ofwDetailFragment)
            }
        }
    }

    @JvmStatic
    fun setRewardTypeName(name: String) {
        OfferwallSdk2.rewardTypeName = name
    }

    @JvmStatic
    fun setRewardUnit(name: String) {
        OfferwallSdk2.rewardUnitName = name
    }

    @JvmStatic
    fun setServer(server: ServerEnvironment) {
        OfferwallSdk2.setServer(server)
    }

    @JvmStatic
    fun setSupportPageTitleGravity(gravity: Int) {
        OfferwallSdk2.supportTitleTextGravity = gravity
    }

    @JvmStatic
    fun setUseContactActionBarAlter(flag: Boolean) {
        OfferwallSdk2.useContactActionBarAlter = flag
    }

    @JvmStatic
    fun setUseSystemDialogInWebView(flag: Boolean) {
        OfferwallSdk2.useSystemDialogInSharedWebview = flag
    }

    @JvmStatic
    fun setWebViewActivity(activity: Class<out OfwDetailWebViewActivity>) {
        OfferwallSdk2.setWebViewActivity(activity)
    }

    @JvmStatic
    fun show(viewUrl: String, extraParams: Map<String, String>? = null) {
        // The middle argument of the core show call is always null from this entry point.
        sharedCore?.show(viewUrl, null, extraParams)
    }

    @JvmStatic
    fun showHelp() {
        sharedCore?.showHelp(true)
    }

    /**
     * The short overloads pass keepParent as true, but Kotlin callers that leave it out of the
     * full overload get false.
     */
    @JvmStatic
    fun showOfferwall() {
        showOfferwall(null, true, null, null, null, null)
    }

    @JvmStatic
    fun showOfferwall(adId: Int, keepParent: Boolean) {
        showOfferwall(adId, keepParent, null, null, null, null)
    }

    @JvmStatic
    fun showOfferwall(tabSlug: String?, tagSlug: String?) {
        showOfferwall(null, true, tabSlug, tagSlug, null, null)
    }

    @JvmStatic
    fun showOfferwall(
        adId: Int? = null,
        keepParent: Boolean = false,
        tabSlug: String? = null,
        tagSlug: String? = null,
        extraParams: Map<String, String>? = null,
        externalStackBuilder: TaskStackBuilder? = null
    ) {
        sharedCore?.showOfferwall(adId, keepParent, tabSlug, tagSlug, extraParams, externalStackBuilder)
    }

    val sdkVersion: String get() = "3.2.28"

    interface OnRewardCalculatedListener {
        fun onCalculated(name: String?, unit: String?, points: Int)
    }

    fun isUsingNightModeResources() = sharedCore?.isUsingNightModeResources() ?: false

    /**
     * Uses neither callback, size nor filter.
     */
    fun loadNativeAds(callback: NativeAdListener, size: Int = 5, filter: String? = null) {
        sharedCore
    }

    fun loadAds(callback: NativeAdListener) {
        // Requests five ads with no options.
        loadAds(5, null, callback)
    }

    fun loadAds(
        size: Int = 5,
        options: AdRequestOptions? = null,
        callback: NativeAdListener
    ) {
        // Counts above five are reduced to five (for example, 8 becomes 5). Zero or negative
        // counts pass through unchanged.
        sharedCore?.loadAds(min(size, 5), options, callback)
    }

    fun loadAds(
        size: Int = 5,
        callback: NativeAdListener
    ) {
        loadAds(size, null, callback)
    }


    fun loadAllAds(
        page: Int = 1,
        options: AdRequestOptions? = null,
        callback: NativeAdPageListener
    ) {
        // The page size is fixed at five here.
        sharedCore?.loadAllAds(page, 5, options, callback)
    }

    fun loadAllAds(
        page: Int = 1,
        limit: Int = 5,
        options: AdRequestOptions? = null,
        callback: NativeAdPageListener,
    ) {
        // Unlike the other loaders, this overload passes limit through without capping it.
        sharedCore?.loadAllAds(page, limit, options, callback)
    }

    fun loadPlacementAds(
        placementSlug: String,
        size: Int = 5,
        options: AdRequestOptions? = null,
        callback: NativeAdListener
    ) {
        // Caps the count at five, as loadAds does.
        sharedCore?.loadPlacementAds(
            placementSlug, min(size, 5), options, callback
        )
    }

    /**
     * Does nothing when there is no shared instance.
     */
    fun registerNativeAd(ad: NativeAd, view: View) {
        sharedCore?.registerNativeAd(ad, view)
    }
}
