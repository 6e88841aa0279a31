/*
 * Hosts the home screen. It picks the first fragment from the launch intent's tab extra, routes
 * the category view model's effects to activity navigation, and handles a pending deep link after
 * asking the home view model to refresh. Dependencies such as the analytics adapter, the
 * pending-link holder and the link resolver are resolved lazily from Koin through small callable
 * classes. Dialog and button specs are also callable classes, each capturing the activity or a
 * confirm action. Suggestion taps and impressions become analytics events, and taps also open
 * resolved link intents. A process-wide count of live instances rises in onCreate and falls in
 * onDestroy, and isAppLaunched reads it.
 */
package com.kakao.t.presentation.home

import analytics2.AnalyticsEvent
import analytics2.AnalyticsAdapter
import analytics2.logTiara
import app.call2.LocalCache
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.commit
import androidx.navigation.fragment.NavHostFragment
import app.res2.NavigationIds
import androidx.lifecycle.lifecycleScope
import app.res2.ViewIds
import app.ui.util.startActivitiesCompat
import base.ui.BaseActivity
import com.airbnb.mvrx.InternalMavericksApi
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.viewModel
import com.kakao.t.presentation.home.tabs.HomeTotalCategoriesActivity
import kotlinx.coroutines.launch
import timber.log.Timber
import androidx.activity.ComponentActivity
import androidx.lifecycle.Observer
import com.airbnb.mvrx.ActivityViewModelContext
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelProvider
import com.airbnb.mvrx.lifecycleAwareLazy
import com.kakao.t.presentation.home.tabs.HomeTabContainerFragment
import com.kakao.t.presentation.home.biz.BizHomeFragment
import com.kakao.t.presentation.home.info.MyInfoFragment
import app.navigation.Navigation
import deeplink2.DeepLinkHandler
import app.deeplink3.PendingDeepLinkHolder
import app.dialog.StandardDialogScope
import app.dialog.StandardDialogScope.ButtonSpecBuilder
import app.displaycategory.DisplayCategory
import app.res2.LayoutIds
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter
import kotlin.jvm.internal.PropertyReference1Impl
import kotlin.reflect.KClass
import org.koin.core.component.KoinComponent
import app.koin4.KoinAware
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.Qualifier
import app.resources8.StringIds
import suggestion.SuggestionState

/**
 * Implements MavericksView so Mavericks view models can bind to this activity as their owner.
 * State changes are handled only through the onAsync subscription set up in onCreate.
 */
@OptIn(InternalMavericksApi::class)
class HomeActivity : BaseActivity(), MavericksView, KoinAware {

    /**
     * Activity-scoped category view model. It is public so the nested lambda and click classes,
     * which hold only the activity, can reach it.
     */
    val tabViewModel: CategoryViewModel by viewModel()

    /**
     * Built on first access through MavericksViewModelCreator, with this activity as the lifecycle
     * owner. The provider is given a key, so repeated lookups with that key in this activity share
     * one instance.
     */
    private val viewModel: HomeViewModel by lifecycleAwareLazy(
        this,
        initializer = MavericksViewModelCreator(HomeViewModel::class, this, HomeViewModel::class)
    )

    // Resolves the dependency from the component's own scope if it has one, otherwise from the root scope
    class KoinGetTrackerDependency(
        private val koinAware: KoinComponent,
        private val qualifier: Qualifier?,
        private val parameters: (() -> ParametersHolder)?
    ) : () -> AnalyticsAdapter {
        // The component's own scope wins when it has one; otherwise the root scope is used.
        // Qualifier and parameters are passed through as given, so null and null ask for the
        // default definition with no parameters.
        override fun invoke(): AnalyticsAdapter {
            val scope = if (koinAware is KoinScopeComponent) {
                koinAware.scope
            } else {
                koinAware.getKoin().scopeRegistry.rootScope
            }
            return scope.get(AnalyticsAdapter::class, qualifier, parameters)
        }
    }

    /**
     * Resolved from Koin on first use only, so constructing the activity does no container lookup.
     */
    private val mTiaraTracker: AnalyticsAdapter by lazy(KoinGetTrackerDependency(
        this, null, null
    ))

    /**
     * Accessor used by logSuggestion and by the nested taxi-dialog click classes, which only hold
     * the activity.
     */
    fun getTiaraTracker(): AnalyticsAdapter = mTiaraTracker

    // Creates the activity-scoped Mavericks view model, keyed by the view model class name
    class MavericksViewModelCreator<VM : MavericksViewModel<HomeState>>(
        private val viewModelType: KClass<VM>,
        private val activity: ComponentActivity,
        private val viewModelClass: KClass<VM>
    ) : () -> VM {
        /**
         * Arguments come from the launch intent's "mavericks:arg" extra. When the intent has no
         * extras, null is passed as the argument.
         */
        override fun invoke(): VM {
            return MavericksViewModelProvider.get(
                viewModelType.java,
                HomeState::class.java,
                ActivityViewModelContext(
                    activity,
                    activity.intent.extras?.get("mavericks:arg")
                ),
                viewModelClass.java.name
            )
        }
    }

    /**
     * Same scope choice as KoinGetTrackerDependency, resolving a LocalCache instead.
     */
    class KoinGetAnalyticsDependency(
        private val koinAware: KoinComponent,
        private val qualifier: Qualifier?,
        private val parameters: (() -> ParametersHolder)?
    ) : () -> LocalCache {
        override fun invoke(): LocalCache {
            val scope = if (koinAware is KoinScopeComponent) {
                koinAware.scope
            } else {
                koinAware.getKoin().scopeRegistry.rootScope
            }
            return scope.get(LocalCache::class, qualifier, parameters)
        }
    }

    private val mAnalyticsController: LocalCache by lazy(KoinGetAnalyticsDependency(
        this, null, null
    ))

    /**
     * Same lookup as KoinGetTrackerDependency, for the pending deep link holder that
     * handleDeepLink reads.
     */
    class KoinGetTravelDependency(
        private val koinAware: KoinComponent,
        private val qualifier: Qualifier?,
        private val parameters: (() -> ParametersHolder)?
    ) : () -> PendingDeepLinkHolder {
        override fun invoke(): PendingDeepLinkHolder {
            val scope = if (koinAware is KoinScopeComponent) {
                koinAware.scope
            } else {
                koinAware.getKoin().scopeRegistry.rootScope
            }
            return scope.get(PendingDeepLinkHolder::class, qualifier, parameters)
        }
    }

    internal val deepLinkQueue: PendingDeepLinkHolder by lazy(KoinGetTravelDependency(
        this, null, null
    ))

    /**
     * Same lookup, for the injected link resolver used by openSuggestionLink. It is distinct from
     * the same-package DeepLinkHandler that handleDeepLink runs.
     */
    class KoinGetHomeDependency(
        private val koinAware: KoinComponent,
        private val qualifier: Qualifier?,
        private val parameters: (() -> ParametersHolder)?
    ) : () -> DeepLinkHandler {
        override fun invoke(): DeepLinkHandler {
            val scope = if (koinAware is KoinScopeComponent) {
                koinAware.scope
            } else {
                koinAware.getKoin().scopeRegistry.rootScope
            }
            return scope.get(DeepLinkHandler::class, qualifier, parameters)
        }
    }

    internal val linkLauncher: DeepLinkHandler by lazy(KoinGetHomeDependency(
        this, null, null
    ))

    /**
     * Invoked once at the end of onCreate, after the view model refresh, to process any pending
     * deep link.
     */
    class ActivityCallbackLambda(
        private val activity: HomeActivity
    ) : () -> Unit {
        override fun invoke() {
            activity.handleDeepLink()
        }
    }

    // Observer that forwards changes to a function and compares by that function
    internal class ObserverFunctionAdapter(
        private val function: kotlin.jvm.functions.Function1<Any?, Unit>
    ) : Observer<Any?>,
        FunctionAdapter {
        override fun equals(other: Any?): Boolean = (other is Observer<*>) &&
            (other is FunctionAdapter) &&
            (getFunctionDelegate() == other.getFunctionDelegate())
        override fun getFunctionDelegate(): Function<*> = function
        override fun hashCode(): Int = getFunctionDelegate().hashCode()
        override fun onChanged(value: Any?): Unit = function.invoke(value)
    }

    internal object CategoryOpenResultProperty : PropertyReference1Impl(
        CategoryState::class.java,
        "categoryOpenResult",
        "getCategoryOpenResult()Lcom/airbnb/mvrx/Async;",
        0
    ) {
        override fun get(receiver: Any?): Any? = (receiver as CategoryState).categoryOpenResult
    }

    private fun handleDeepLink() {
        // The link is consumed once its intents resolve, so it is handled at most once. When
        // nothing is pending, nothing happens.
        val deepLink = deepLinkQueue.peek() ?: return
        val uri = Uri.Builder().scheme(deepLink.scheme).authority(deepLink.host).path(deepLink.path)
            .apply { deepLink.query.forEach { (key, value) -> appendQueryParameter(key, value) } }
            .build()
        // Runs in lifecycleScope, so it is cancelled if the activity is destroyed first. The
        // handler is built with this activity, the URI and the logging tree, then invoked.
        lifecycleScope.launch { com.kakao.t.presentation.home.DeepLinkHandler(this@HomeActivity, uri, Timber.Forest)() }
    }

    // The full list of services (service map) hands back the category the user picked.
    private val totalCategories = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        @Suppress("DEPRECATION")
        (result.data?.getSerializableExtra("service_map_open_category") as? DisplayCategory)?.let {
            // The picked category goes to the category view model. Its outcome returns through the
            // categoryOpenResult observer set up in onCreate.
            OpenCategoryLambda(this, it)()
        }
    }

    /**
     * Creation time in milliseconds. Zero means the load time was already logged or onCreate has
     * not run yet, so measureLoadingTime logs at most once per onCreate.
     */
    private var createdAt = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Stamped right after super.onCreate, so the measured time covers content setup and
        // fragment creation.
        createdAt = System.currentTimeMillis()
        // Paired with the decrement in onDestroy; isAppLaunched reads the net count.
        liveInstances++
        setContentView(FragmentContainerView(this).apply { id = ViewIds.fragment_container })
        // Runs only on a fresh start. After recreation, the fragment manager restores the previous
        // fragment into the container (which keeps a fixed id), and replacing it here would
        // discard that state.
        if (savedInstanceState == null) {
            @Suppress("DEPRECATION")
            val tab = intent.getParcelableExtra<Navigation.HomeTab>("tab")
            // The order tab is the inbox: the member's calls and the notification center.
            val fragment = when (tab) {
                is Navigation.HomeTab.MyInfo -> MyInfoFragment()
                is Navigation.HomeTab.BizHome -> BizHomeFragment()
                is Navigation.HomeTab.Order2 -> NavHostFragment.create(NavigationIds.home_home_navigation)
                else -> HomeTabContainerFragment()
            }
            // Uses replace rather than add, so any fragment already in the container is removed.
            supportFragmentManager.commit { replace(ViewIds.fragment_container, fragment) }
        }
        // Observes the Async categoryOpenResult. A failure is only logged as a warning. Each
        // success effect maps to navigation: NavigateToCategory starts all its intents,
        // NavigateToScreen opens the full category list (whose pick returns through
        // totalCategories), and NavigateBack finishes the activity.
        tabViewModel.onAsync(CategoryState::categoryOpenResult, onFail = { Timber.w(it) }) { effect ->
            when (effect) {
                is CategoryViewModel.CategoryEffect.NavigateToCategory -> startActivitiesCompat(effect.intents.toTypedArray())
                is CategoryViewModel.CategoryEffect.NavigateToScreen ->
                    totalCategories.launch(Intent(this, HomeTotalCategoriesActivity::class.java))
                CategoryViewModel.CategoryEffect.NavigateBack -> finish()
            }
        }
        // The refresh is requested before the pending deep link is processed on the next line.
        viewModel.refresh()
        ActivityCallbackLambda(this)()
    }

    /** A tab reports that it is shown; the time since the screen was created is logged once. */
    fun measureLoadingTime(shownAt: Long) {
        // Later calls, and any call after the stamp is cleared, return without logging. For
        // example, created at 1000 and shown at 1350 logs 350 ms once.
        if (createdAt == 0L) return
        Timber.d("home loaded in %d ms", shownAt - createdAt)
        createdAt = 0L
    }

    /**
     * Nothing is drawn from view state here; the activity reacts to state only through the onAsync
     * subscription.
     */
    override fun invalidate() {}

    internal object HasMyInfoBadgeProperty : PropertyReference1Impl(
        HomeState::class.java,
        "hasMyInfoBadge",
        "getHasMyInfoBadge()Z",
        0
    ) {
        override fun get(receiver: Any?): Any? = (receiver as HomeState).hasMyInfoBadge
    }

    internal object NetworkErrorProperty : PropertyReference1Impl(
        HomeState::class.java,
        "networkError",
        "getNetworkError()Z",
        0
    ) {
        override fun get(receiver: Any?): Any? = (receiver as HomeState).networkError
    }

    /**
     * Forwards a category picked in the full list to the category view model.
     */
    internal class OpenCategoryLambda(
        private val activity: HomeActivity,
        private val category: DisplayCategory
    ) : () -> Unit {
        override fun invoke() {
            activity.tabViewModel.openCategory(category)
        }
    }

    internal object OpenBelveRoAsyncProperty : PropertyReference1Impl(
        HomeState::class.java,
        "openBelveRoAsync",
        "getOpenBelveRoAsync()Lcom/airbnb/mvrx/Async;",
        0
    ) {
        override fun get(receiver: Any?): Any? = (receiver as HomeState).openBelveRoAsync
    }

    internal object SuggestionStateProperty : PropertyReference1Impl(
        HomeState::class.java,
        "suggestionState",
        "getSuggestionState()Lcom/airbnb/mvrx/Async;",
        0
    ) {
        override fun get(receiver: Any?): Any? = (receiver as HomeState).suggestionState
    }

    internal object UnpaidInfoProperty : PropertyReference1Impl(
        HomeState::class.java,
        "unpaidInfo",
        "getUnpaidInfo()Lcom/airbnb/mvrx/Async;",
        0
    ) {
        override fun get(receiver: Any?): Any? = (receiver as HomeState).unpaidInfo
    }

    // Non-cancelable confirmation dialog for a non-roaming country
    internal class NonRoamingConfirmDialog(
        private val onConfirm: () -> Unit
    ) : (StandardDialogScope) -> Unit {

        /**
         * Sets the layout, one confirm button that runs onConfirm, and cancelable(false), leaving
         * that button as the dialog's only action.
         */
        override fun invoke(dialog: StandardDialogScope) {
            dialog.customView(LayoutIds.dialog_home_non_roaming_country_confirm)

            dialog.positiveButton(NonRoamingPositiveButton(onConfirm))

            dialog.cancelable(false)
        }

        internal class NonRoamingPositiveButton(
            private val onConfirm: () -> Unit
        ) : (ButtonSpecBuilder) -> Unit {
            /**
             * Labels the button and attaches the click forwarder. The DialogInterface argument is
             * not used.
             */
            override fun invoke(button: ButtonSpecBuilder) {
                button.text(StringIds.base_confirm)

                button.onClick(NonRoamingPositiveClick(onConfirm))
            }

            internal class NonRoamingPositiveClick(
                private val onConfirm: () -> Unit
            ) : (DialogInterface) -> Unit {
                override fun invoke(dialog: DialogInterface) {
                    onConfirm()
                }
            }
        }
    }

    // Non-cancelable confirmation dialog for a roaming country
    internal class RoamingConfirmDialog(
        private val onConfirm: () -> Unit
    ) : (StandardDialogScope) -> Unit {
        /**
         * Same structure as NonRoamingConfirmDialog, with the roaming layout and confirm label.
         */
        override fun invoke(dialog: StandardDialogScope) {
            dialog.customView(LayoutIds.dialog_home_roaming_country_confirm)

            dialog.positiveButton(RoamingPositiveButton(onConfirm))

            dialog.cancelable(false)
        }

        internal class RoamingPositiveButton(
            private val onConfirm: () -> Unit
        ) : (ButtonSpecBuilder) -> Unit {
            override fun invoke(button: ButtonSpecBuilder) {
                button.text(StringIds.home_country_changed_roaming_confirm)

                button.onClick(RoamingPositiveClick(onConfirm))
            }

            internal class RoamingPositiveClick(
                private val onConfirm: () -> Unit
            ) : (DialogInterface) -> Unit {
                override fun invoke(dialog: DialogInterface) {
                    onConfirm()
                }
            }
        }
    }

    // Button that switches to the travel tab and logs the choice with the country code
    internal class CallTaxiPositiveButton(
        private val activity: HomeActivity,
        private val countryCode: String
    ) : (ButtonSpecBuilder) -> Unit {
        /**
         * On click, the home tab extra is first switched to TRAVEL, then the event is logged with
         * the country code as country_code.
         */
        override fun invoke(button: ButtonSpecBuilder) {
            button.text(StringIds.home_call_taxi_during_roaming_go_to_travel)

            button.onClick(CallTaxiPositiveClick(activity, countryCode))
        }

        internal class CallTaxiPositiveClick(
            private val activity: HomeActivity,
            private val countryCode: String
        ) : (DialogInterface) -> Unit {
            override fun invoke(dialog: DialogInterface) {
                activity.tabViewModel.setHomeTabExtra(HomeTabContainerFragment.HomeTab.TRAVEL)

                // The event name is a fixed literal; only country_code varies per call.
                activity.getTiaraTracker().logTiara(
                    AnalyticsEvent.TiaraEvent(
                        "\ud648_\uc804\uccb4\ubcf4\uae30_\ud574\uc678\ucc28\ub7c9\ud638\ucd9c\ubd84\uae30\ud31d\uc5c5_\uc5ec\ud589\ud0ed\uc5d0\uc11c\ud638\ucd9c_\ud074\ub9ad",
                        mapOf("country_code" to countryCode)
                    )
                )
            }
        }
    }

    // Button that runs the given action and logs the choice with the country code
    internal class CallTaxiNegativeButton(
        private val onConfirm: () -> Unit,
        private val activity: HomeActivity,
        private val countryCode: String
    ) : Function1<ButtonSpecBuilder, Unit> {
        /**
         * Labels the button for calling a taxi anyway and attaches a click that runs onConfirm.
         */
        override fun invoke(button: ButtonSpecBuilder) {
            button.text(StringIds.home_call_taxi_during_roaming_call_taxi)

            button.onClick(CallTaxiNegativeClick(onConfirm, activity, countryCode))
        }

        internal class CallTaxiNegativeClick(
            private val onConfirm: () -> Unit,
            private val activity: HomeActivity,
            private val countryCode: String
        ) : Function1<DialogInterface, Unit> {
            override fun invoke(dialog: DialogInterface) {
                // onConfirm runs before logging, so if it throws, no event is recorded.
                onConfirm()

                activity.getTiaraTracker().logTiara(
                    AnalyticsEvent.TiaraEvent(
                        "\ud648_\uc804\uccb4\ubcf4\uae30_\ud574\uc678\ucc28\ub7c9\ud638\ucd9c\ubd84\uae30\ud31d\uc5c5_\uad6d\ub0b4\ud0dd\uc2dc\ud638\ucd9c_\ud074\ub9ad",
                        mapOf("country_code" to countryCode)
                    )
                )
            }
        }
    }

    /** The home view model, for the pieces written beside this activity (ZenriRaCollector, ...). */
    internal val homeViewModel: HomeViewModel
        get() = viewModel

    /**
     * Stores the new country as confirmed and restarts the app in a fresh task, so every screen
     * is built again for that country.
     */
    fun restartForCountry(countryCode: String) {
        // Called before the restart, so the view model receives the code while this activity still
        // exists.
        viewModel.confirmCountryChange(countryCode)
        app.identity.IntentFactory.restartApp(this)
    }

    /**
     * The "type" logged with the business tab: the profile's connection state, or "servererror"
     * when the profile is missing (a failed load).
     */
    fun getBizTabLoggingType(zenriRa: app.biz2.ZenriRa?): String = when (zenriRa?.status) {
        null -> "servererror"
        app.biz2.ZenriRa.ProfileStatus.GUEST -> "notconneceted"
        app.biz2.ZenriRa.ProfileStatus.CREATED -> "readyconnect"
        // For example, a CONNECTED profile with userType GENERAL gives "conneceted", and any other
        // user type gives "simpleconnected". Because the when is an expression, it must cover
        // every status plus null.
        app.biz2.ZenriRa.ProfileStatus.CONNECTED ->
            if (zenriRa.userType == app.biz2.ZenriRa.UserType.GENERAL) "conneceted" else "simpleconnected"
        app.biz2.ZenriRa.ProfileStatus.BLOCKED -> "blocked"
    }

    /**
     * Shows the notification badge on the notification tab of the home bottom navigation in this
     * window, if it has one; HighestPriority (no call, no unchecked notification) or null hides it.
     */
    fun updateNotificationBadge(badge: HomeViewModel.Priority?) {
        // Returns silently when no HomeBottomNavigationView is in this window's view tree.
        val navigation = findHomeNavigation(window.decorView) ?: return
        // For example, null gives hidden, HighestPriority gives hidden, and any other priority
        // gives shown.
        navigation.setBadge(
            app.home5.HomeTabType.NOTIFICATION,
            badge != null && badge != HomeViewModel.Priority.HighestPriority
        )
    }

    /** A tap on the place suggestion: logged, then its search link opened. */
    fun onClusterSuggestionClick(suggestion: SuggestionState.Place2) {
        // Logging comes before the link opens, so the tap is recorded even when the link is blank
        // or resolves to nothing.
        logSuggestion("클릭", suggestion)
        openSuggestionLink(suggestion.commandTemplate)
    }

    /** A tap on the coupon suggestion: logged, then its link opened. */
    fun onCouponSuggestionClick(suggestion: SuggestionState.Coupon2) {
        // Same order as the place click: log first, then open linkUrl.
        logSuggestion("클릭", suggestion)
        openSuggestionLink(suggestion.linkUrl)
    }

    /** The place suggestion came into view: its impression is logged. */
    fun onClusterSuggestionShown(suggestion: SuggestionState.Place2) {
        // Impressions are only logged; no link is opened.
        logSuggestion("노출", suggestion)
    }

    /** The coupon suggestion came into view: its impression is logged. */
    fun onCouponSuggestionShown(suggestion: SuggestionState.Coupon2) {
        logSuggestion("노출", suggestion)
    }

    private fun logSuggestion(action: String, suggestion: SuggestionState) {
        // Picks the kind label from the suggestion's theme. The when must cover every
        // SuggestionKind, so a new kind needs a label here.
        val kind = when (suggestion.theme) {
            SuggestionState.SuggestionKind.PLACE -> "장소추천"
            SuggestionState.SuggestionKind.COUPON -> "쿠폰추천"
        }
        // The event name joins a fixed prefix, the kind label and the action label passed by the
        // caller. The suggestion's eventMetas and customProps are attached to the event.
        getTiaraTracker().logTiara(
            AnalyticsEvent.TiaraEvent(
                "홈_메인_${kind}_$action",
                suggestion.eventMetas,
                customProps = suggestion.customProps
            )
        )
    }

    // A link no deep link resolves opens nothing; the tap is still logged.
    private fun openSuggestionLink(link: String?) {
        // Null or blank links stop here, before any coroutine starts.
        if (link.isNullOrBlank()) return
        lifecycleScope.launch {
            // Resolution suspends in lifecycleScope, so destroying the activity cancels it before
            // anything is started.
            val intents = linkLauncher.getIntents(this@HomeActivity, link, false)
            // An empty result starts nothing.
            if (intents.isNotEmpty()) startActivitiesCompat(intents)
        }
    }

    /**
     * Depth-first, pre-order search: the first HomeBottomNavigationView met wins. If several
     * exist, the earliest in child order is returned.
     */
    private fun findHomeNavigation(view: android.view.View): HomeBottomNavigationView? {
        if (view is HomeBottomNavigationView) return view
        if (view is android.view.ViewGroup) {
            for (i in 0 until view.childCount) {
                findHomeNavigation(view.getChildAt(i))?.let { return it }
            }
        }
        return null
    }

    override fun onDestroy() {
        super.onDestroy()
        // Balances the increment in onCreate. The counter lives in the companion, so it is shared
        // by every instance in the process.
        liveInstances--
    }

    companion object {
        /** Home screens alive in this process; the launcher reuses a running Home for links without a host. */
        private var liveInstances = 0

        /**
         * True while at least one HomeActivity has run onCreate but not yet onDestroy in this
         * process.
         */
        fun isAppLaunched(): Boolean = liveInstances > 0
    }
}
