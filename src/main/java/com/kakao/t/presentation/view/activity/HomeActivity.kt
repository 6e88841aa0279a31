/*
 * Runs the app's home screen: a bottom navigation bar drives a NavController whose tab content
 * lives in nav_host_fragment. onCreate wires the bar, picks a starting tab from intent extras,
 * places a one-time tooltip over the notification tab and subscribes to LiveData from
 * HomeViewModel. The start, restart and resume callbacks then ask the view model to refresh its
 * data each time the screen comes back. Observers turn view-model events into dialogs, new
 * activities, bar badges, or a restart or exit of the process. A pending deep link from
 * PendingDeepLinkHolder is resolved into intents on each resume and removed once that resolution
 * succeeds.
 */
package com.kakao.t.presentation.view.activity

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.ContextCompat
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.setupWithNavController
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.android.material.bottomnavigation.BottomNavigationView
import analytics2.AnalyticsEvent.TiaraEvent
import analytics2.logTiara
import app.biz2.ZenriRa
import app.deeplink3.PendingDeepLinkHolder
import app.dialog.systemAlertDialog
import app.koin4.KoinAware
import app.prefs.LocalCache
import app.rx.IntentExtras
import app.ui.util.format
import app.ui.util.progressDialog
import app.ui.util.toast
import app.util2.dpToPx
import com.kakao.t.core.tracking.event.key.country.AnalyticsKeys
import com.kakao.t.home.viewmodel.HomeViewModel
import com.kakao.t.library.core.util.Either
import com.kakao.t.library.pluginimpls.data.api.model.Agreement
import com.kakao.t.util.widget.AutoWidthTextView
import com.kakao.taxi.R
import deeplink2.DeepLinkHandler
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.FormatStyle
import kotlinx.coroutines.rx2.rxSingle
import org.koin.core.component.inject
import timber.log.Timber
import java.util.UUID
import kotlin.math.min
import kotlin.system.exitProcess

/**
 * The `by inject()` delegates below are resolved by Koin lazily, on first access of each property.
 */
class HomeActivity : com.kakao.t.presentation.view.Activity(), KoinAware {

    /**
     * Holds the deep link waiting to be opened; handleDeepLink reads it with peek and removes it
     * with consume only after its intents have been resolved.
     */
    private val deepLinkStore: PendingDeepLinkHolder by inject()

    /**
     * Turns a deep-link URI string into the list of intents to start.
     */
    private val deepLinkIntentBuilder: DeepLinkHandler by inject()

    /**
     * Used as the observeOn scheduler in handleDeepLink, so results are handled on the main
     * thread.
     */
    private val mainScheduler: Scheduler = AndroidSchedulers.mainThread()

    private val viewModelFactory: ViewModelProvider.Factory = HomeViewModel.Factory()

    private val localCache: LocalCache by inject()

    /**
     * The factory is only read on first access of viewModel.
     */
    internal val viewModel: HomeViewModel by ViewModelLazy(HomeViewModel::class, { viewModelStore }, { viewModelFactory })

    /**
     * Each extension reads a Boolean extra from an intent; selectTabFromIntent checks them in this
     * order, so when several are true the first one wins.
     */
    private val Intent.showHome: Boolean by IntentExtras.boolean()
    private val Intent.showBizHome: Boolean by IntentExtras.boolean()
    private val Intent.showNotification: Boolean by IntentExtras.boolean()
    private val Intent.showMyInfo: Boolean by IntentExtras.boolean()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The layout must be set before any findViewById below, since every lookup uses !! and
        // would throw on a missing view.
        setContentView(R.layout.home_home_old)
        findViewById<BottomNavigationView>(R.id.navigation)!!.apply {
            // Lays content out as if the system navigation bar were hidden;
            // BottomPaddingInsetsListener then pads the bar by the bottom inset so its items stay
            // above the system bar.
            @Suppress("deprecation")
            systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
        }
        // The NavController lives in the nav host fragment; without that fragment the screen
        // cannot work, so it fails at once with a clear message.
        val navController = supportFragmentManager.findFragmentById(R.id.nav_host_fragment)?.findNavController()
            ?: throw IllegalStateException("nav_host_fragment fragment should exists")
        // On the notification tab the root gets the bg color and the tooltip is hidden for good;
        // every other destination gets white. Each change is logged as a plain selection.
        navController.addOnDestinationChangedListener { _, destination, _ ->
            if (destination.id == R.id.notification) {
                hideNavTooltip()
                findViewById<View>(R.id.root)!!.setBackgroundColor(ContextCompat.getColor(this, R.color.bg))
            } else {
                findViewById<View>(R.id.root)!!.setBackgroundColor(ContextCompat.getColor(this, R.color.white))
            }
            sendTabAnalytics(destination.id, false)
        }
        // Tapping the tab that is already selected does not change destination, so the view model
        // is told separately and the event is logged with isReSelected true.
        findViewById<BottomNavigationView>(R.id.navigation)!!.setOnNavigationItemReselectedListener {
            viewModel.tabReSelected()
            sendTabAnalytics(it.itemId, true)
        }
        findViewById<BottomNavigationView>(R.id.navigation)!!.setupWithNavController(navController)
        // A null tint list makes the icons show their drawables' own colors instead of a selection
        // tint, which matters for the dotted and plain info icons swapped in bindObservers.
        findViewById<BottomNavigationView>(R.id.navigation)!!.itemIconTintList = null
        // Runs after setupWithNavController, so setting selectedItemId here navigates to that
        // tab's destination.
        selectTabFromIntent(intent)
        ViewCompat.setOnApplyWindowInsetsListener(findViewById<BottomNavigationView>(R.id.navigation)!!, BottomPaddingInsetsListener)
        // Called after the tab is chosen from the intent, so the check on selectedItemId sees the
        // final tab.
        showNavTooltip()
        bindObservers()
        // A new id is made on every onCreate, including recreation after a configuration change,
        // while the same view model instance may survive that change.
        val homeSessionId = UUID.randomUUID().toString()
        viewModel.setHomeSessionId(homeSessionId)
    }

    /**
     * Intents delivered to the running instance go through the same tab selection as the first
     * one.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        selectTabFromIntent(intent)
    }

    /**
     * onRestart runs only after onStop, so the biz cache is refreshed when the screen comes back
     * from the background, not on first launch.
     */
    override fun onRestart() {
        super.onRestart()
        viewModel.refreshBizCache()
    }

    /**
     * The pending deep link is handled before the refresh calls, on every resume.
     */
    override fun onResume() {
        super.onResume()
        handleDeepLink()
        viewModel.refresh()
        viewModel.refreshCategories()
        viewModel.refreshVerticalPopups()
        viewModel.refreshLocalAd()
        viewModel.fetchTPoints()
        viewModel.clearExpiredNotifications()
        viewModel.refreshUnCheckedNotificationCount()
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, including the first one, unlike the onRestart refresh.
        viewModel.refreshCalls()
    }

    private fun bindObservers() {
        // All observers are bound to this activity's lifecycle, so they receive values only while
        // it is started and are removed when it is destroyed.
        viewModel.countryChanged().observe(this, CountryChangeObserver(this))
        viewModel.eventNotificationUpdateRequired().observe(this, EventNotificationObserver(this))

        // Swaps the info tab's icon between the dotted and plain drawable depending on whether a
        // notice is available.
        viewModel.noticeAvailable().observe(this, Observer { noticeAvailable ->
            findViewById<BottomNavigationView>(R.id.navigation)!!.menu.findItem(R.id.info)
                .setIcon(if (noticeAvailable) R.drawable.ico_info_dotted else R.drawable.ico_info)
        })
        // Opens the update screen as a recommendation (force false), passing the change notes
        // along.
        viewModel.recommendAppUpdate().observe(this, Observer { changes ->
            startActivity(Intent(this, AppUpdateActivity::class.java).apply {
                putExtra("force", false)
                putExtra("changes", changes)
            })
        })
        viewModel.networkError().observe(this, Observer {
            startActivity(NetworkErrorActivity.newIntent(this))
        })
        // Shows the error message, or the home_kamos string when it has none, closes every
        // activity of the task, and then ends the process.
        viewModel.kamosError().observe(this, Observer {
            Timber.e(it, "Exit process by kamos error")

            Toast.makeText(this, it.message ?: getString(R.string.home_kamos), Toast.LENGTH_LONG).show()
            finishAffinity()

            // 잠시 후 프로세스 종료
            GlobalScope.launch {
                delay(2000)
                exitProcess(44)
            }
        })

        // Badges are added to the third item view of the bar's menu view, which is index 2.
        viewModel.getNotificationBadge().observe(this, Observer {
            val bottomView =
                findViewById<BottomNavigationView>(R.id.navigation)!!.getChildAt(0) as BottomNavigationMenuView
            val view = bottomView.getChildAt(2) as BottomNavigationItemView
            // A third child is taken to be a badge added earlier and is removed, so at most one
            // badge is shown and the None state clears it.
            if (view.childCount >= 3) {
                view.removeViewAt(2)
            }
            val badge: View? = when (it) {
                is HomeViewModel.NotificationBadgeState.ActiveCall -> {
                    // The bar is passed as parent only for layout params; attachToRoot is false
                    // because the badge is added to the item view below.
                    layoutInflater.inflate(
                        R.layout.home_notification_badge_active_call,
                        findViewById(R.id.navigation),
                        false
                    )
                }
                is HomeViewModel.NotificationBadgeState.Dot -> {
                    layoutInflater.inflate(
                        R.layout.home_notification_badge_dot,
                        findViewById(R.id.navigation),
                        false
                    )
                }
                is HomeViewModel.NotificationBadgeState.None -> {
                    null
                }
            }
            if (badge != null) {
                view.addView(badge)
            }
        })
    }

    /**
     * Rebuilds the stored deep link as a URI from its scheme, host, path and each query pair, then
     * resolves and starts it.
     */
    private fun handleDeepLink() {
        val deepLink = deepLinkStore.peek() ?: return
        // A link with an empty host is neither opened nor consumed, so it stays in the store.
        if (deepLink.host.isEmpty()) return
        val deepLinkUri = Uri.Builder()
            .scheme(deepLink.scheme)
            .authority(deepLink.host)
            .path(deepLink.path)
            .also { builder ->
                deepLink.query.forEach { (key, value) ->
                    builder.appendQueryParameter(key, value)
                }
            }
            .build()
        // rxSingle runs the suspend resolver as a Single. The link is consumed only on success; on
        // an error ThrowableLogger logs it and the link stays stored, so the next resume tries
        // again.
        rxSingle { deepLinkIntentBuilder.getIntents(this@HomeActivity, deepLinkUri.toString()) }
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(mainScheduler)
            .subscribe({ intents ->
                deepLinkStore.consume()
                if (intents.isNotEmpty()) {
                    try {
                        // startActivities starts the intents as a back stack, with the last one on
                        // top.
                        startActivities(intents)
                    } catch (e: ActivityNotFoundException) {
                        Timber.e(e)
                    }
                } else {
                    // Here the link was already consumed, so an unresolvable link warns once and
                    // is not retried.
                    toast(R.string.home_not_handled_deeplink_warning)
                }
            }, ThrowableLogger)
            .bind()
    }

    /**
     * Shows the tooltip only while the view model still wants it. On the notification tab it is
     * marked as seen instead.
     */
    private fun showNavTooltip() {
        if (!viewModel.shouldNotificationTooltipVisible()) {
            return
        }
        if (findViewById<BottomNavigationView>(R.id.navigation)!!.selectedItemId == R.id.notification) {
            viewModel.updateNotificationTooltipVisible(false)
            return
        }
        findViewById<BottomNavigationView>(R.id.navigation)!!.let {
            // Item positions are only known after layout; if the bar is not laid out yet, the same
            // positioning runs once on its next layout change.
            if (ViewCompat.isLaidOut(it) && !it.isLayoutRequested) {
                val notificationNavItem = findViewById<BottomNavigationView>(R.id.navigation)!!.findViewById<View>(R.id.notification)
                notificationNavItem?.let {
                    val location = IntArray(2)
                    notificationNavItem.getLocationOnScreen(location)
                    findViewById<AutoWidthTextView>(R.id.tv_nav_tooltip)!!.elevation = findViewById<BottomNavigationView>(R.id.navigation)!!.elevation
                    // Horizontal center of the notification item on screen; for an item at x 540
                    // and 216 px wide, guideStart is 540 + 108 = 648.
                    val guideStart = (location[0] + notificationNavItem.measuredWidth / 2f).toInt()
                    // The top edge of the item sets the bottom guideline, so the tooltip sits just
                    // above the item.
                    val guideBottom = location[1]
                    val guideStartParam =
                        (findViewById<Guideline>(R.id.gl_nav_tooltip_vertical_center)!!.layoutParams as ConstraintLayout.LayoutParams)
                    guideStartParam.guideBegin = guideStart
                    findViewById<Guideline>(R.id.gl_nav_tooltip_vertical_center)!!.layoutParams = guideStartParam

                    val guideBottomParam =
                        (findViewById<Guideline>(R.id.gl_nav_tooltip_bottom)!!.layoutParams as ConstraintLayout.LayoutParams)
                    guideBottomParam.guideBegin = guideBottom
                    findViewById<Guideline>(R.id.gl_nav_tooltip_bottom)!!.layoutParams = guideBottomParam
                    // Twice the distance to the nearer screen edge, minus 6dp, so a tooltip
                    // centered on guideStart keeps 6dp from both edges. With 1080 px width and
                    // guideStart 648: min(648, 432) = 432; at 3 px per dp, 432 - 18 = 414, and
                    // twice that is 828.
                    val maxWidth =
                        ((min(
                            guideStart,
                            notificationNavItem.resources.displayMetrics.widthPixels - guideStart
                        ) - this@HomeActivity.dpToPx(6)) * 2)
                    findViewById<AutoWidthTextView>(R.id.tv_nav_tooltip)!!.visibility = View.VISIBLE
                    findViewById<AutoWidthTextView>(R.id.tv_nav_tooltip)!!.maxWidth = maxWidth
                }
            } else {
                it.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View?,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        // Removes itself first so the tooltip is positioned only once and later
                        // layouts leave it alone.
                        v?.removeOnLayoutChangeListener(this)
                        val notificationNavItem = findViewById<BottomNavigationView>(R.id.navigation)!!.findViewById<View>(R.id.notification)
                        notificationNavItem?.let {
                            val location = IntArray(2)
                            notificationNavItem.getLocationOnScreen(location)
                            findViewById<AutoWidthTextView>(R.id.tv_nav_tooltip)!!.elevation = findViewById<BottomNavigationView>(R.id.navigation)!!.elevation

                            val guideStart = (location[0] + notificationNavItem.measuredWidth / 2f).toInt()
                            val guideBottom = location[1]
                            val guideStartParam =
                                (findViewById<Guideline>(R.id.gl_nav_tooltip_vertical_center)!!.layoutParams as ConstraintLayout.LayoutParams)
                            guideStartParam.guideBegin = guideStart
                            findViewById<Guideline>(R.id.gl_nav_tooltip_vertical_center)!!.layoutParams = guideStartParam

                            val guideBottomParam =
                                (findViewById<Guideline>(R.id.gl_nav_tooltip_bottom)!!.layoutParams as ConstraintLayout.LayoutParams)
                            guideBottomParam.guideBegin = guideBottom
                            findViewById<Guideline>(R.id.gl_nav_tooltip_bottom)!!.layoutParams = guideBottomParam
                            val maxWidth =
                                ((min(
                                    guideStart,
                                    notificationNavItem.resources.displayMetrics.widthPixels - guideStart
                                ) - this@HomeActivity.dpToPx(6)) * 2)
                            findViewById<AutoWidthTextView>(R.id.tv_nav_tooltip)!!.visibility = View.VISIBLE
                            findViewById<AutoWidthTextView>(R.id.tv_nav_tooltip)!!.maxWidth = maxWidth
                        }
                    }
                })
            }
        }
    }

    /**
     * Acts only while the tooltip is visible; it also tells the view model to stop showing it, so
     * it does not come back.
     */
    private fun hideNavTooltip() {
        if (findViewById<AutoWidthTextView>(R.id.tv_nav_tooltip)!!.visibility != View.VISIBLE) {
            return
        }
        viewModel.updateNotificationTooltipVisible(false)
        findViewById<AutoWidthTextView>(R.id.tv_nav_tooltip)!!.visibility = View.GONE
    }

    private fun sendTabAnalytics(itemId: Int, isReSelected: Boolean) {
        // Destinations outside these four tabs return without logging anything.
        val tab = when (itemId) {
            R.id.home -> 1
            R.id.biz_home -> 2
            R.id.notification -> 3
            R.id.info -> 4
            else -> null
        } ?: return

        val eventProperty: Map<String, String>
        if (itemId == R.id.biz_home) {
            // For the biz tab, the type comes from the profile status; any value other than a
            // ResourceSuccess, including null, is logged as "servererror".
            val zenriRa = viewModel.zenriRa.value
            val type = if (zenriRa != null && zenriRa is Either.ResourceSuccess) {
                when ((zenriRa.value as ZenriRa).status) {
                    ZenriRa.ProfileStatus.GUEST -> "notconneceted"
                    ZenriRa.ProfileStatus.CREATED -> "readyconnect"
                    ZenriRa.ProfileStatus.CONNECTED -> {
                        if ((zenriRa.value as ZenriRa).userType == ZenriRa.UserType.GENERAL) "conneceted" else "simpleconnected"
                    }
                    ZenriRa.ProfileStatus.BLOCKED -> "blocked"
                }
            } else {
                "servererror"
            }
            eventProperty = mapOf("type" to type)
        } else {
            eventProperty = mapOf()
        }

        // tab is always 1 to 4 here, so tabName is never null at this point.
        val tabName = when (tab) {
            1 -> "홈탭"
            2 -> "비즈니스탭"
            3 -> "알림탭"
            4 -> "내정보탭"
            else -> null
        }
        if (tabName != null) {
            // The event name is the prefix plus the tab name, with a reselect suffix; reselecting
            // the notification tab logs "홈_메인_알림탭_재선택".
            analyticsAdapter.logTiara(
                TiaraEvent(
                    "홈_메인_${if (isReSelected) {
                        "${tabName}_재선택"
                    } else {
                        tabName
                    }}",
                    parameters = eventProperty,
                    sectionName = "홈_메인"
                )
            )
        }
    }

    /**
     * Starts the launcher intent in a new, cleared task, then ends the process so the new task
     * starts from a fresh process state.
     */
    internal fun restartApp() {
        startActivity(
            packageManager.getLaunchIntentForPackage(packageName)
                ?.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        )
        finish()
        Runtime.getRuntime().exit(0)
    }

    /**
     * When no extra is true, the return leaves the current tab as it is.
     */
    private fun selectTabFromIntent(intent: Intent) {
        findViewById<BottomNavigationView>(R.id.navigation)!!.selectedItemId = when {
            intent.showHome -> R.id.home
            intent.showBizHome -> R.id.biz_home
            intent.showNotification -> R.id.notification
            intent.showMyInfo -> R.id.info
            else -> return
        }
    }

    /**
     * Error handler for the deep-link Single; it only logs the error.
     */
    private object ThrowableLogger : Consumer<Throwable> {
        override fun accept(t: Throwable) = Timber.e(t)
    }

    /**
     * Shows the country-change dialog; the roaming flag picks both the title and the message.
     */
    private class CountryChangeObserver(private val activity: HomeActivity) : Observer<Pair<String, Boolean>> {
        // 파라미터1 = 국가 이름
        // 파라미터2 = 로밍 여부
        override fun onChanged(pair: Pair<String, Boolean>) {
            val countryName = pair.first
            val withRoaming = pair.second
            activity.systemAlertDialog {
                title(if (withRoaming) R.string.home_country_changed_to_with_roaming_title else R.string.home_country_changed_to_without_roaming_title)
                message(if (withRoaming) R.string.home_country_changed_to_with_roaming_message else R.string.home_country_changed_to_without_roaming_message)
                positiveButton {
                    text(R.string.base_confirm)
                    // Confirming shows a progress dialog, saves the new country, waits one second
                    // and restarts the app; there is no cancel path other than dismissing the
                    // dialog.
                    onClick {
                        activity.progressDialog().show()
                        activity.lifecycleScope.launch {
                            activity.viewModel.confirmCountryChange(countryName)
                            delay(1000)
                            activity.restartApp()
                        }
                    }
                }
            }.show()
            // These analytics calls run as soon as the dialog is shown, whether or not the user
            // confirms.
            activity.analyticsAdapter.log(AnalyticsKeys.change(countryName))
            activity.analyticsAdapter.log(AnalyticsKeys.change2())
            activity.analyticsAdapter.logTiara(
                TiaraEvent(
                    "해외여행_화면전환팝업",
                    parameters = mapOf("name" to countryName)
                )
            )
        }
    }

    /**
     * Shows the agreed_at date in the long localized format and saves the agreement once the
     * dialog closes.
     */
    private class EventNotificationObserver(private val activity: HomeActivity) : Observer<Agreement> {
        override fun onChanged(agreement: Agreement) {
            activity.systemAlertDialog {
                message(
                    R.string.home_event_notification_update_required.format(
                        activity,
                        "date" to DateTimeFormatter.ofLocalizedDate(FormatStyle.LONG).format(agreement.agreed_at)
                    )
                )
                positiveButton {
                    // The button only dismisses the dialog, so the update runs through onDismiss
                    // rather than in the click handler.
                    onClick { dismiss() }
                }
                onDismiss {
                    activity.viewModel.updateEventNotification(agreement)
                }
            }.show()
        }
    }

    /**
     * Sets the view's bottom padding to the system window's bottom inset, keeps the other padding,
     * and returns the insets unchanged.
     */
    private object BottomPaddingInsetsListener : OnApplyWindowInsetsListener {
        override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
            val bottomPadding = insets.systemWindowInsetBottom
            v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, bottomPadding)
            return insets
        }
    }

    companion object {
        const val EXTRA_KEY_FROM_LAUNCHER = "from_launcher"
    }
}
