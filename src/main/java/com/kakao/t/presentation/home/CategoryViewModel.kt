/*
 * A Mavericks view model for the home screen's categories: it mirrors the repository's tab and
 * total category flows into CategoryState and derives a sorted tab list with new-badge flags. It
 * also turns a tapped category into a navigation effect stored as an Async in categoryOpenResult.
 * openCategory branches on the landing type, and product and webview categories first check the
 * call cache for an active on-demand call. Each path either lets the plugin router act directly or
 * ends in execute, so the host observes the Async and launches the intents. Business categories
 * take a separate route: collectBusinessCategories streams the list, openBizCategory writes
 * bizCategoryOpenResult, and clearBizOpenEvent resets it once handled.
 */
package com.kakao.t.presentation.home

import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import app.call2.CachedCall
import app.call2.CallCache
import app.category.CategoryRepository
import app.displaycategory.DisplayCategory
import app.displaycategory.TabContents
import app.displaycategory.TabInfo
import app.identity.DismissAction
import app.koin4.HomeKoin
import app.navigation.Navigation
import app.navigation.ProductWebviewArgs
import app.prefs.LocalCache
import app.biz.convert.ZenriRaHolder
import app.biz.convert.BizService
import app.biz2.MakeCallReadiness
import app.koin.KoinManager
import com.airbnb.mvrx.Uninitialized
import com.kakao.t.presentation.home.tabs.HomeTabContainerFragment
import deeplink2.DeepLinkHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import plugin.router.PluginRouter
import timber.log.Timber

/** Loads and converts categories, preparing category based Intent for the Host */
class CategoryViewModel(
    initState: CategoryState,
    internal val catalogRepository: CategoryRepository,
    internal val localCache: LocalCache,
    internal val callCache: CallCache,
    internal val pluginInterActor: PluginRouter,
    internal val deepLinkIntentBuilder: DeepLinkHandler,
    internal val context: Context,
    private val zenriRaCache: ZenriRaHolder
) : MavericksViewModel<CategoryState>(initState) {
    /**
     * setState for the reducers written beside this view model (TabListUpdate, TabCategoriesUpdate,
     * ...), which cannot reach the protected setState themselves.
     */
    internal fun updateState(reducer: CategoryState.() -> CategoryState) = setState(reducer)

    /**
     * Both fields are always overwritten together, so calling with no arguments clears the anchor
     * and the tab item at once.
     */
    fun setHomeTabExtra(tabItem: HomeTabContainerFragment.HomeTab? = null, anchor: String? = null) = setState {
        copy(
            homeTabAnchor = anchor,
            homeTabItem = tabItem
        )
    }

    fun resetAnchor() {
        setState { copy(homeTabAnchor = null) }
    }

    fun resetTabItem() {
        setState { copy(homeTabItem = null) }
    }

    fun updateSelectedTab(index: Int) {
        // State changes only when the index actually differs, and a new selection also clears
        // homeTabItem.
        withState { state ->
            if (state.selectedTabIndex != index) {
                setState { copy(selectedTabIndex = index, homeTabItem = null) }
            }
        }
    }

    fun updateProductAgreementAgreed() {
        // categoryOpenResult() yields the value only on success; the safe cast then drops every
        // other effect, so loading, failure, screen or back results leave agreedNavigation
        // unchanged.
        withState { state ->
            val effect = state.categoryOpenResult() as? CategoryEffect.NavigateToCategory ?: return@withState
            setState { copy(agreedNavigation = effect) }
        }
    }

    sealed interface CategoryEffect {
        data class NavigateToScreen(val screen: ScreenType): CategoryEffect
        /**
         * In this file a non-null requiredAgreementCode comes only from openProductCategory; every
         * other path passes null.
         */
        data class NavigateToCategory(
            val requiredAgreementCode: String?,
            val intents: List<Intent>,
            // Tab code to select again once the landing is done (WrapLandingResultReducer clears it).
            val selectedTabCodeToReset: String? = null
        ): CategoryEffect
        object NavigateBack: CategoryEffect
    }

    enum class ScreenType {
        SERVICE_MAP,
    }

    /**
     * Codes equal the constant names, because openCategory resolves them with valueOf on the
     * category code.
     */
    enum class ShortcutType(val code: String) {
        MYCAR("MYCAR"),
        SERVICES("SERVICES"),
        NONE("NONE")
    }

    /**
     * Both onEach blocks watch the same property, so every tabCategories change updates
     * displayTabCategories and rebuilds homeTabs.
     */
    init {
        // Set tab category list and got result of proposed tab list
        onEach(CategoryState::tabCategories) { tabCategories ->
            setState { copy(displayTabCategories = tabCategories) }
        }
        onEach(CategoryState::tabCategories) { tabCategories ->
            val tabs = buildTabs(tabCategories)
            setState { copy(homeTabs = tabs) }
        }
        // The repository flows are collected for the view model's lifetime, and each emission
        // replaces the stored map or list wholesale.
        viewModelScope.launch {
            catalogRepository.tabCategories().collect { tabs ->
                setState { copy(tabCategories = tabs) }
            }
        }
        viewModelScope.launch {
            catalogRepository.totalCategories.collect { tabs ->
                setState { copy(totalCategories = tabs) }
            }
        }
        // These refreshes start loading at construction; their results reach state only through
        // the flows collected above.
        refreshTabCategories()
        refreshTotalCategories()
        refreshBusinessCategories()
    }

    /**
     * A null map yields an empty list. Each TabInfo key gets its badge adjusted from the locally
     * stored revision for its id, and the list is ordered by the HomeTab value matched from the
     * tab code.
     */
    internal fun buildTabs(tabCategories: Map<TabInfo, TabContents>?) = (tabCategories
        ?: mapOf()).keys.toList().map {
        val revision = localCache.tabNewBadgeRevision[it.id]
        it.updateShowNewWithLocalRevision(revision)
    }.sortedBy { HomeTabContainerFragment.HomeTab.fromName(it.code).value }

    /**
     * Example: with a local revision of 3 and the server flag set, a revision of 5 shows the
     * badge; 3 hides it; a null revision counts as -1 and hides it. With no local revision, the
     * server flag is kept as is.
     */
    fun TabInfo.updateShowNewWithLocalRevision(localRevision: Int?): TabInfo {
        // A local revision hides the badge unless the server revision is newer
        val showNew = when {
            localRevision == null -> this.showNew
            this.showNew -> (revision ?: -1) > localRevision
            else -> false
        }
        return copy(showNew = showNew)
    }

    /** Opens a web view with the specified category */
    private fun webview(category: DisplayCategory) {
        // execute runs the block in viewModelScope and writes Loading, then Success or Fail, into
        // categoryOpenResult.
        suspend {
            val intent = Navigation.productWebview(
                context,
                ProductWebviewArgs(category.code.orEmpty(), null, null, DismissAction.CLOSE_BUTTON, null),
                category.landingTypeInfo?.url
            )
            CategoryEffect.NavigateToCategory(null, listOf(intent))
        }.execute { copy(categoryOpenResult = it) }
    }

    /** Opens web browser with a landingTypeInfo of the specified category */
    private fun webBrowser(category: DisplayCategory): Boolean {
        // Returns false with no effect when there is no landing info.
        val landingTypeInfo = category.landingTypeInfo ?: return false
        suspend {
            val intents = deepLinkIntentBuilder.getIntents(context, landingTypeInfo.url, false)
            // If the deep link handler produces no intents, a plain ACTION_VIEW intent for the URL
            // is used instead.
            val list = when (intents.isNotEmpty()) {
                true -> intents.toList()
                else -> listOf(Intent(Intent.ACTION_VIEW, Uri.parse(landingTypeInfo.url)))
            }
            CategoryEffect.NavigateToCategory(null, list)
        }.execute { copy(categoryOpenResult = it) }
        return true
    }

    /** Opens a shortcut with the specified category */
    private fun shortcut(category: DisplayCategory): Boolean {
        // Checks whether some installed activity can take an ACTION_VIEW for the URI.
        val canResolveActivity: (String) -> Boolean = { uri ->
            context.packageManager.resolveActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse(uri)),
                PackageManager.MATCH_DEFAULT_ONLY
            ) != null
        }
        // The predicate accepts a URI that either the deep link handler or an installed activity
        // can handle. A null result returns false without touching state.
        val shortCutUriAndOpenType = category.getShortCutUriAndOpenType(
            { uri ->
                deepLinkIntentBuilder.canHandleUrl(
                    context,
                    uri
                ) || canResolveActivity(uri)
            },
            shortcutUris
        ) ?: return false
        suspend {
            val intents = deepLinkIntentBuilder.getIntents(context, shortCutUriAndOpenType.uri, false)
            CategoryEffect.NavigateToCategory(null, intents.toList())
        }.execute { copy(categoryOpenResult = it) }
        return true
    }

    private fun openCachedCall(cachedCall: CachedCall, category: DisplayCategory) {
        // With a landing URL, a product webview with a back button is opened. Without one, webview
        // categories open their own page and any other type lets the plugin router reopen the call
        // directly, with no state change.
        when (cachedCall.landingUrl) {
            null -> when (category.landingType) {
                DisplayCategory.LandingType.WEBVIEW -> webview(category)
                else -> pluginInterActor.openActiveCall(
                    cachedCall.productCode,
                    cachedCall.id,
                    category
                )
            }
            else -> Navigation.productWebview(
                context,
                ProductWebviewArgs(cachedCall.productCode, null, null, DismissAction.BACK_BUTTON, null),
                cachedCall.landingUrl.toString()
            ).let { intent ->
                suspend { CategoryEffect.NavigateToCategory(null, listOf(intent)) }
                    .execute { copy(categoryOpenResult = it) }
            }
        }
    }

    /**
     * Always returns true, because the branch result is replaced by let.
     */
    private fun tryOpenCachedCall(
        category: DisplayCategory,
        onCreateCall: (DisplayCategory) -> Unit
    ): Boolean {
        // BLACK categories are matched against TAXI calls
        val productCode = when (val code = category.code) {
            "BLACK" -> "TAXI"
            else -> code
        }

        // Only active ON_DEMAND calls with the mapped product code count. Example: two active TAXI
        // calls while opening BLACK leads to the service map rather than to either call.
        val activeCalls = callCache.get(activeOnly = true)
            .filter { call -> call.productCode == productCode && call.type == CachedCall.CallType.ON_DEMAND }
        // Zero matches creates a new call, exactly one reopens it, and more than one defers to the
        // service map.
        return when (activeCalls.isEmpty()) {
            true -> onCreateCall(category)
            else -> when (activeCalls.size == 1) {
                true -> openCachedCall(cachedCall = activeCalls.first(), category = category)
                else -> suspend { CategoryEffect.NavigateToScreen(ScreenType.SERVICE_MAP) }
                    .execute { copy(categoryOpenResult = it) }
            }
        }.let { true }
    }

    fun openActiveCallFromServices(cachedCall: CachedCall) {
        if (cachedCall.landingUrl != null) {
            suspend {
                // Any failure during the lookup defaults to showing the close button. It is hidden
                // only when the matching category's landingTypeInfo has noTitle set to true.
                val showCloseButton = runCatching {
                    catalogRepository.filterCategoryByCode(cachedCall.productCode, false)
                        ?.firstOrNull { it.code == cachedCall.productCode }
                        ?.landingTypeInfo?.noTitle != true
                }.getOrDefault(true)
                val intent = Navigation.productWebview(
                    context,
                    ProductWebviewArgs(
                        cachedCall.productCode,
                        null,
                        null,
                        if (showCloseButton) DismissAction.CLOSE_BUTTON else DismissAction.GONE
                    ),
                    cachedCall.landingUrl.toString()
                )
                CategoryEffect.NavigateToCategory(null, listOf(intent))
            }.execute { copy(categoryOpenResult = it) }
        } else {
            // Without a landing URL, the plugin router opens the call itself, and no effect is
            // stored.
            pluginInterActor.openActiveCall(cachedCall.productCode, cachedCall.id)
        }
    }

    /** Opens category class by landingType */
    fun openCategory(category: DisplayCategory, productCode: String? = null) {
        // Only PRODUCT and WEBVIEW go through the active-call check; the other landing types open
        // immediately.
        when (category.landingType) {
            DisplayCategory.LandingType.PRODUCT -> tryOpenCachedCall(category) {
                openProductCategory(category, productCode)
            }
            DisplayCategory.LandingType.WEBVIEW -> tryOpenCachedCall(category) { webview(category) }
            DisplayCategory.LandingType.WEBBROWSER -> webBrowser(category)
            // A null code or a name that is not a ShortcutType becomes NONE and falls through to
            // the generic shortcut handling.
            DisplayCategory.LandingType.SHORTCUT -> when (
                when (val code = category.code) {
                    null -> CategoryViewModel.ShortcutType.NONE
                    else -> try {
                        CategoryViewModel.ShortcutType.valueOf(code)
                    } catch (e: IllegalArgumentException) {
                        CategoryViewModel.ShortcutType.NONE
                    }
                }
            ) {
                CategoryViewModel.ShortcutType.MYCAR -> suspend {
                    val intents = deepLinkIntentBuilder.getIntents(
                        context,
                        shortcutUris[category.code.orEmpty()].orEmpty(),
                        false
                    )
                    CategoryEffect.NavigateToCategory(null, intents.toList())
                }.execute { copy(categoryOpenResult = it) }
                CategoryViewModel.ShortcutType.SERVICES -> suspend {
                    CategoryEffect.NavigateToScreen(ScreenType.SERVICE_MAP)
                }.execute { copy(categoryOpenResult = it) }
                else -> shortcut(category)
            }
            // Throwing inside execute stores a Fail in categoryOpenResult instead of crashing, so
            // the host sees the unsupported type as a failed open.
            DisplayCategory.LandingType.UNKNOWN -> suspend {
                throw IllegalStateException("Unsupported landing type for category ${category.code}")
            }.execute { copy(categoryOpenResult = it) }
            else -> {}
        }
    }

    /**
     * Errors are only logged. Data arrives through the tabCategories flow collected in init, not
     * through this call.
     */
    fun refreshTabCategories() {
        viewModelScope.launch {
            try {
                catalogRepository.refreshTabCategories()
            } catch (e: Exception) {
                Timber.e("Failed to refresh categories: " + e.message)
            }
        }
    }

    fun refreshTotalCategories() {
        viewModelScope.launch {
            try {
                catalogRepository.refreshTotalCategories()
            } catch (e: Exception) {
                Timber.e("Failed to refresh total categories: " + e.message)
            }
        }
    }

    private fun refreshBusinessCategories() {
        viewModelScope.launch {
            try {
                catalogRepository.refreshBusinessCategories()
            } catch (e: Exception) {
                Timber.e("Failed to refresh business categories: " + e.message)
            }
        }
    }

    /**
     * Delegates entirely to the injected holder.
     */
    fun clearBizCache() {
        zenriRaCache.clearAll()
    }

    /** Outcome of a business category tap on the business home. */
    sealed interface BizOpenEvent {
        /** Business categories open only where the last seen network country is Korea. */
        object NotAvailable : BizOpenEvent
        /**
         * Carries the readiness reason so the host can explain why the category cannot open.
         */
        data class InvalidBizGroup(
            val category: DisplayCategory,
            val readyError: MakeCallReadiness.NotReady
        ) : BizOpenEvent
        data class Open(val category: DisplayCategory) : BizOpenEvent
    }

    /**
     * Keeps businessCategoriesAsync following the catalog's business categories, and asks the
     * catalog for a fresh list. Each emission replaces the whole list.
     */
    fun collectBusinessCategories() {
        // One collection serves every later call; each call still refreshes the list.
        if (businessCategoriesJob?.isActive != true) {
            // execute on a Flow stores each emission as Success. The job is kept so repeated calls
            // do not start a second collection.
            businessCategoriesJob = catalogRepository.businessCategories.execute { copy(businessCategoriesAsync = it) }
        }
        refreshBusinessCategories()
    }

    /**
     * Stays null until the first collectBusinessCategories call; it is replaced only once the
     * previous job is no longer active.
     */
    private var businessCategoriesJob: Job? = null

    /**
     * Advertisement categories open at once; any other one only in Korea and once the business
     * profile may make calls of the category (shortcuts need no check).
     */
    fun openBizCategory(category: DisplayCategory) {
        suspend {
            // Check order matters: advertisements open even outside Korea, and shortcuts skip the
            // readiness lookup. Only the remaining categories ask BizService, which is fetched
            // from the global Koin instance at tap time.
            when {
                category.isAdvertisement -> BizOpenEvent.Open(category)
                // The comparison is exact, so any other value, including a different case, counts
                // as unavailable.
                localCache.lastNetworkCountryIso != "kr" -> BizOpenEvent.NotAvailable
                category.landingType == DisplayCategory.LandingType.SHORTCUT -> BizOpenEvent.Open(category)
                else -> when (val readiness = KoinManager.getKoin().get<BizService>().isReadyForMakingBusinessCall(category.code)) {
                    is MakeCallReadiness.NotReady -> BizOpenEvent.InvalidBizGroup(category, readiness)
                    MakeCallReadiness.Ready -> BizOpenEvent.Open(category)
                }
            }
        }.execute { copy(bizCategoryOpenResult = it) }
    }

    /** Drops the handled tap outcome so it is not handled again. */
    fun clearBizOpenEvent() {
        // Resetting to Uninitialized lets the same event type be observed again on the next tap.
        setState { copy(bizCategoryOpenResult = Uninitialized) }
    }

    /**
     * openCategory passes its productCode argument here as selectedCarId. It is the only path in
     * this file that supplies requiredAgreementCode.
     */
    private fun openProductCategory(category: DisplayCategory, selectedCarId: String?) {
        suspend {
            CategoryEffect.NavigateToCategory(
                category.requiredAgreementCode,
                pluginInterActor.getProductIntents(context, category, selectedCarId)
            )
        }.execute { copy(categoryOpenResult = it) }
    }

    companion object : MavericksViewModelFactory<CategoryViewModel, CategoryState> {
        // Define shortcut URIs for different codes
        internal val shortcutUris = mapOf(
            "MYCAR" to "kakaot://launch?page=home&tab=MYCAR",
        )

        /**
         * Each dependency is resolved by type from the home Koin instance, and the given state is
         * passed through as the initial state.
         */
        override fun create(viewModelContext: ViewModelContext, state: CategoryState): CategoryViewModel {
            val koin = HomeKoin.homeKoinInstance.koin
            return CategoryViewModel(
                state,
                catalogRepository = koin.get(),
                localCache = koin.get(),
                callCache = koin.get(),
                pluginInterActor = koin.get(),
                deepLinkIntentBuilder = koin.get(),
                context = koin.get(),
                zenriRaCache = koin.get()
            )
        }
    }
}
