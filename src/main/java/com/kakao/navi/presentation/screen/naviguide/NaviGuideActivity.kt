/*
 * Runs turn-by-turn guidance from the KakaoNavi SDK in a full-screen activity and keeps an ongoing
 * notification that leads back to it. onCreate checks the SDK, embeds a KNNavigationView and
 * starts guidance, and the lifecycle callbacks are passed on to that view. When the SDK reports
 * the end of a trip through KakaoNaviSDKFinish, any business transaction is closed before
 * finishGuide calls finish(). finish() and onDestroy share the teardown work: releasing the SDK,
 * removing the view, cancelling notification 1 and stopping TaskRemoveNotifyService.
 */
package com.kakao.navi.presentation.screen.naviguide

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.Intent.FLAG_ACTIVITY_CLEAR_TASK
import android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP
import android.content.Intent.FLAG_ACTIVITY_NEW_TASK
import android.content.Intent.FLAG_ACTIVITY_SINGLE_TOP
import android.content.IntentFilter
import android.graphics.Point
import android.media.AudioManager
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import base.ui.BaseActivity
import com.kakao.KakaoNaviSDK.UI.View.KNNavigationView
import com.kakao.navi.NaviPlugin
import com.kakao.navi.data.remote.ApiService
import com.kakao.navi.presentation.screen.NaviOngoingNotiHandleActivity
import com.kakao.navi.presentation.service.TaskRemoveNotifyService
import analytics2.AnalyticsAdapter
import analytics2.AnalyticsEvent
import analytics2.logAppsflyer
import app.rx.throttleSec
import com.kakao.navi.NaviSdkEvent
import org.koin.core.component.inject
import com.kakao.navi.preference.NaviPreference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import api.subscribeApi
import io.reactivex.schedulers.Schedulers
import com.kakao.navi.databinding.NaviGuideBinding
import com.kakao.navi.di.koin.NaviKoinComponent as KoinOwner
import com.jakewharton.rxbinding3.view.clicks
import app.api6.LocationPicker as LocationApi
import com.kakao.KakaoNaviSDK.KakaoNaviSdk
import app.taxi.tiara.EventBus
import app.ui.util.format
import app.ui.util.applyWarning
import app.links.Notification2 as NotificationData
import com.kakao.KakaoNaviSDK.GuideInfo
import kotlinx.coroutines.rx2.asFlow
import com.kakao.KakaoNaviSDK.NaviGuideListener
import com.kakao.KakaoNaviSDK.OilInfo
import com.kakao.taxi.R.string as StringResources

class NaviGuideActivity : BaseActivity(), NaviGuideListener, KoinOwner {

    private val apiService: ApiService by inject()
    private val locationService: LocationApi by inject()
    private val analytics: AnalyticsAdapter by inject()

    /**
     * Set only by finishGuide; when true, onDestroy skips its own teardown and leaves it to
     * finish().
     */
    private var finishRequested = false
    /**
     * A non-empty value marks a business trip: the SDK finish callback closes this transaction
     * first, and the notification text gets a prefix.
     */
    private var transId: String? = null
    private val binding: NaviGuideBinding by lazy { NaviGuideBinding.inflate(layoutInflater) }
    private lateinit var naviPref: NaviPreference
    private var navigationView: KNNavigationView? = null
    /**
     * Snapshot of NaviPlugin.naviInitTime; onDestroy releases the SDK only if the value still
     * matches, so this instance does not release a later initialisation.
     */
    private var naviInitTime = 0L
    /**
     * Registered in onStart and unregistered in onStop, so it is live only while the activity is
     * visible.
     */
    private lateinit var locationStatusReceiver: BroadcastReceiver

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Captured before the early returns, so onDestroy can compare it even when creation stops
        // early.
        naviInitTime = NaviPlugin.naviInitTime
        if (isFinishing) return
        if (!NaviPlugin.sdkInitialized) {
            finish()
            return
        }
        transId = intent.getStringExtra("trans_id_for_biz")
        showNotificationFromIntent()
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        setContentView(binding.root)
        navigationView = KNNavigationView(this)
        binding.navigationBase.addView(navigationView, 0, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        if (navigationView == null) {
            finish()
            return
        }
        // If starting guidance throws, finish() runs, which also releases the SDK and removes the
        // view.
        try {
            KakaoNaviSdk.getInstance().navigationGuideStart(this)
        } catch (t: Throwable) {
            finish()
            return
        }
        naviPref = NaviPreference(applicationContext)

        with(binding) {
            // The tooltip is shown at most once: the preference is cleared right after the touch
            // area is made visible.
            if (naviPref.isShowNaviCloseTooptip()) {
                tvTooltip.text = getText(StringResources.navi_guide_close_tooltip).applyWarning(applicationContext)
                // Taps on the tooltip text do nothing; only the close button or the surrounding
                // touch area hide it.
                tvTooltip.clicks().throttleSec(500L).subscribe {}
                btnCloseTooltip.clicks().throttleSec(500L).subscribe {
                    hideTooltipTouchArea()
                }
                rlTooltipTouchArea.clicks().throttleSec(500L).subscribe {
                    hideTooltipTouchArea()
                }
                rlTooltipTouchArea.visibility = View.VISIBLE
                naviPref.setDontShowNaviCloseTooptip()
            }
        }

        locationStatusReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, receivedIntent: Intent?) {
                checkLocationService()
            }
        }

        lifecycleScope.launch {
            // Collecting in the CREATED state keeps listening until the activity is destroyed,
            // even while it is stopped; each NaviSdkEvent force-closes the view on the main
            // thread.
            lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
                EventBus.listen(NaviSdkEvent::class.java).asFlow().collect {
                    withContext(Dispatchers.Main) {
                        navigationView?.naviForceClose()
                    }
                }
            }
        }

        // Paired with stopRemoveNotifyService in both finish() and onDestroy.
        startRemoveNotifyService()
    }

    override fun onStart() {
        super.onStart()
        // A change in location providers triggers a new location check.
        applicationContext.registerReceiver(locationStatusReceiver, IntentFilter("android.location.PROVIDERS_CHANGED"))
        checkLocationService()
        // While visible, the volume keys control the media stream; onStop restores the default.
        volumeControlStream = AudioManager.STREAM_MUSIC
        navigationView?.onStart()
    }

    override fun onResume() {
        super.onResume()
        checkLocationService()
        navigationView?.onResume()
    }

    override fun onPause() {
        super.onPause()
        navigationView?.onPause()
    }

    override fun onStop() {
        super.onStop()
        applicationContext.unregisterReceiver(locationStatusReceiver)
        volumeControlStream = AudioManager.USE_DEFAULT_STREAM_TYPE
        navigationView?.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        stopRemoveNotifyService()
        NaviPlugin.pluginContext.notificationApi.cancel(1)
        // Reached when the activity is destroyed without finishGuide, for example when the system
        // destroys it.
        if (!finishRequested) {
            // Failures while force-closing or removing the view are ignored, so the SDK release
            // below still runs.
            runCatching {
                navigationView?.run {
                    naviForceClose()
                    binding.navigationBase.removeView(this)
                    navigationView = null
                }
            }
            if (naviInitTime == NaviPlugin.naviInitTime) {
                NaviPlugin.instance.releaseNaviSDK()
                System.gc()
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replacing the stored intent lets showNotificationFromIntent and the "noti_intent" check
        // in finish() see the new extras.
        setIntent(intent)
        transId = intent.getStringExtra("trans_id_for_biz")
        if (!NaviPlugin.sdkInitialized) {
            finish()
            return
        }
        showNotificationFromIntent()
    }

    override fun finish() {
        // The SDK is released on every finish, before the view is removed.
        NaviPlugin.instance.releaseNaviSDK()
        System.gc()
        // Checked after the release: when the activity came from the notification and the SDK
        // reports itself uninitialised, the app returns to its home screen.
        if (intent.hasExtra("noti_intent") && !NaviPlugin.sdkInitialized)
            NaviPlugin.navigationApi.home()
        binding.navigationBase.removeView(navigationView)
        navigationView = null
        NaviPlugin.pluginContext.notificationApi.cancel(1)
        stopRemoveNotifyService()
        super.finish()
    }

    override fun onBackPressed() {
        // super is not called, so the back key alone does not close the activity; the navigation
        // view decides what to do.
        navigationView?.navigationViewBackPress()
    }

    private fun checkLocationService() {
        // Both callbacks are empty, so only the check's own side effects remain.
        locationService.checkLocationServiceAvailable({}, {})
    }

    private fun showNotificationFromIntent() {
        // Copies the current intent and sets the extra that finish() looks for. For example, flags
        // SINGLE_TOP|CLEAR_TASK become NEW_TASK|CLEAR_TOP|SINGLE_TOP, because the final mask
        // clears CLEAR_TASK.
        val notificationIntent = Intent(intent)
            .putExtra("noti_intent", true)
            .apply {
                flags = (intent.flags or FLAG_ACTIVITY_NEW_TASK or FLAG_ACTIVITY_CLEAR_TOP or FLAG_ACTIVITY_SINGLE_TOP) and FLAG_ACTIVITY_CLEAR_TASK.inv()
            }
        showOngoingNotification(NaviOngoingNotiHandleActivity.getIntent(this, notificationIntent))
    }

    private fun startRemoveNotifyService() {
        startService(Intent(this, TaskRemoveNotifyService::class.java))
    }

    private fun stopRemoveNotifyService() {
        stopService(Intent(this, TaskRemoveNotifyService::class.java))
    }

    private fun showOngoingNotification(intent: Intent) {
        // Reads the destination from the intent stored under "origin_intent"; if it is absent, the
        // no-destination message is used.
        val destName = intent.getParcelableExtra<Intent>("origin_intent")?.getStringExtra("dest_name")
        val prefix = when {
            // No prefix for normal trips; business trips get the two product strings followed by a
            // space.
            transId.isNullOrEmpty() -> ""
            else -> "${getString(StringResources.navi_biz)}${getString(StringResources.base_product_navi)} "
        }
        val message = when {
            destName != null -> prefix + getString(StringResources.base_navi_ongoing).format("place" to destName)
            else -> prefix + getString(StringResources.base_navi_ongoing_no_dest_name)
        }
        // Id 1 matches the cancel(1) calls in finish() and onDestroy, and showing it again
        // replaces the earlier notification.
        NaviPlugin.pluginContext.notificationApi.show(
            NotificationData(
                1,
                message,
                ongoing = true,
                intents = listOf(intent),
            ),
            NotificationData.Channel(
                id = "GUIDE",
                name = resources.getString(StringResources.navi_noti_channel_ongoing),
                importance = NotificationData.Importance.LOW,
            )
        )
    }

    private fun finishGuide(iArriaval: Boolean) {
        // Set before the guard, so onDestroy skips its teardown even when the activity is already
        // finishing.
        finishRequested = true
        if (isDestroyed || isFinishing) return
        if (iArriaval)
            // The completion event is logged only when the trip ended at the destination.
            analytics.logAppsflyer(AnalyticsEvent.AppsFlyerEvent("COMPLETE_NAVI"))
        finish()
    }

    private fun hideTooltipTouchArea() {
        binding.rlTooltipTouchArea.visibility = View.GONE
    }

    // KakaoNavi SDK callbacks

    override fun KakaoNaviSDKFinish(iArriaval: Boolean, destinationX: Int, destinationY: Int, naviRouteType: Int) {
        // A local copy lets the null and empty checks smart-cast and keeps the value fixed while
        // the request is in flight.
        val transId = transId
        // Finishes at once when there is no transaction, or when the trip ended without arrival
        // and the activity is already finishing; otherwise the transaction is closed first.
        if (transId == null || transId.isEmpty() || (!iArriaval && isFinishing)) {
            finishGuide(iArriaval)
        } else {
            // Close the business transaction first; finish either way once the server answers
            apiService.closeTransaction(transId)
                .subscribeOn(Schedulers.io())
                .subscribeApi {
                    success { finishGuide(iArriaval) }
                    gatewayException { finishGuide(iArriaval); true }
                }
        }
    }

    /**
     * The other SDK callbacks are not used by this screen.
     */
    override fun changeRoute(regPosition: Array<out Point>?) {}
    override fun getNaviGuideMessage(strMessage: String?) {}
    override fun getGuideInfo(Info: GuideInfo?) {}
    override fun resourceDiskFull() {}
    override fun isAroundView(iSaroundView: Boolean) {}
    override fun isDriveView(iSdriveView: Boolean) {}
    override fun responseOilList(seq: java.util.ArrayList<OilInfo?>?) {}
    override fun drivingResultVisible(resultVisible: Boolean) {}

    companion object {
        fun getIntent(context: Context, destName: String?, transId: String?) = Intent(context, NaviGuideActivity::class.java).apply {
            // "dest_name" is added only when non-null and "trans_id_for_biz" only when non-empty,
            // so onCreate reads null in those cases.
            destName?.let { putExtra("dest_name", destName) }
            if (transId.isNullOrEmpty().not()) {
                putExtra("trans_id_for_biz", transId)
            }
            // SINGLE_TOP sends a launch to an existing top instance through onNewIntent instead of
            // creating a second activity.
            flags = FLAG_ACTIVITY_SINGLE_TOP
        }
    }
}
