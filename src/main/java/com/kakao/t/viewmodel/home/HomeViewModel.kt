package com.kakao.t.viewmodel.home

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.call2.CallCache
import app.category.CategoryRepository
import app.displaycategory.DisplayCategory
import app.facade.StartupRepository
import app.koin.KoinManager
import app.koin4.HomeKoin
import app.lifecycle.SingleUpdateLiveData
import app.paymentmethod.repository.UserInfoService
import com.kakao.t.common.banner.model.BannerItem
import com.kakao.t.data.model.remote.EventBanner
import com.kakao.t.data.model.remote.FrontPopupTypeDto
import com.kakao.t.data.model.remote.TopNotice
import com.kakao.t.library.pluginimpls.data.model.remote.HomeBanner
import com.kakao.t.plugin.VerticalPlugin
import com.kakao.t.presentation.view.activity.home.HomeFragment
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import plugin.router.PluginRouter
import timber.log.Timber
import java.util.UUID
import java.util.concurrent.CancellationException
import com.kakao.t.vm.home.HomeViewModel as BizHomeViewModel

/**
 * View model of the old home tab (HomeFragment): the categories of the first home tab (folded
 * after [HomeFragment.CATEGORY_FOLD_COUNT]), event banners, top notices and the front popup of the
 * startup configuration, the T-point balance, and opening a category's call screen.
 */
class HomeViewModel(
    private val categoryRepository: CategoryRepository,
    private val startupRepository: StartupRepository,
    private val callCache: CallCache,
    private val pluginRouter: PluginRouter,
    private val userInfoService: UserInfoService,
    private val context: Context,
) : ViewModel() {

    /** Names of the front popup's analytics events. */
    enum class FrontPopupAction(val actionName: String) {
        UNSUPPORTED_ACTION(""),
        FRONT_POPUP_PART_ENTER_ACTION("홈_메인_부분팝업노출"),
        FRONT_POPUP_PART_CONTENT_CLICK_ACTION("홈_메인_부분팝업클릭"),
        FRONT_POPUP_PART_POSITIVE_BUTTON_CLICK_ACTION("홈_메인_부분팝업확인"),
        FRONT_POPUP_PART_NEGATIVE_BUTTON_CLICK_ACTION("홈_메인_부분팝업다시보지않기"),
        FRONT_POPUP_PART_CANCEL_ACTION("홈_메인_부분팝업닫기"),
        FRONT_POPUP_FULL_ENTER_ACTION("홈_메인_전면팝업노출"),
        FRONT_POPUP_FULL_POSITIVE_BUTTON_CLICK_ACTION("홈_메인_전면팝업배너클릭"),
        FRONT_POPUP_FULL_NEGATIVE_BUTTON_CLICK_ACTION("홈_메인_전면팝업다시보지않기"),
        FRONT_POPUP_FULL_CANCEL_ACTION("홈_메인_전면팝업닫기"),
    }

    /** Whether the category grid is folded (CATEGORY_CLOSE) or shows all (CATEGORY_OPEN). */
    enum class CategoryState { CATEGORY_OPEN, CATEGORY_CLOSE, NONE }

    /** Identifies this home visit in the banner analytics. */
    val homeSessionId: String = UUID.randomUUID().toString()

    var categoryState: CategoryState = CategoryState.CATEGORY_CLOSE
        private set

    private val categoriesData: LiveData<List<DisplayCategory>> =
        categoryRepository.tabCategories()
            .map { tabs -> tabs.values.flatMap { it.categories }.distinctBy { it.id } }
            .asLiveData(viewModelScope.coroutineContext)

    private val categoryStateData = MutableLiveData(categoryState)

    /** The categories to show, folded after CATEGORY_FOLD_COUNT with a toggle item last. */
    val homeDisplayableCategoriesLiveData: LiveData<List<BizHomeViewModel.CategoryViewItem>> =
        MediatorLiveData<List<BizHomeViewModel.CategoryViewItem>>().apply {
            val update = {
                val categories = categoriesData.value.orEmpty()
                value = if (categories.size <= HomeFragment.CATEGORY_FOLD_COUNT) {
                    categories.map { BizHomeViewModel.CategoryViewItem.CategoryItem(it) }
                } else {
                    val shown = if (categoryState == CategoryState.CATEGORY_OPEN) {
                        categories
                    } else {
                        categories.take(HomeFragment.CATEGORY_FOLD_COUNT - 1)
                    }
                    shown.map { BizHomeViewModel.CategoryViewItem.CategoryItem(it) } +
                        BizHomeViewModel.CategoryViewItem.OtherViewItem
                }
            }
            addSource(categoriesData) { update() }
            addSource(categoryStateData) { update() }
        }

    private val eventBannersData = MutableLiveData<List<EventBanner>>()
    val eventBanners: LiveData<List<EventBanner>> = eventBannersData

    private val homeBannersData = MutableLiveData<List<HomeBanner>>()
    val homeBanners: LiveData<List<HomeBanner>> = homeBannersData

    private val topNoticeData = MutableLiveData<List<TopNotice>>()
    val topNotice: LiveData<List<TopNotice>> = topNoticeData
    private var topNoticeIndex = 0

    private val frontPopupData = SingleUpdateLiveData<FrontPopupTypeDto>()
    val frontPopup: LiveData<FrontPopupTypeDto> = frontPopupData

    private val tPointData = MutableLiveData<Long>()
    val tPointChanged: LiveData<Long> = tPointData

    private val showPointContainerData = MutableLiveData<Boolean>()
    private val localPhoneAdData = MutableLiveData<BannerItem?>()

    private val showServicesInUseData = SingleUpdateLiveData<Unit>()
    private val requestAgreementData = SingleUpdateLiveData<String>()
    private val warnShouldRunExclusivelyData = SingleUpdateLiveData<Unit>()
    private val createCallData = SingleUpdateLiveData<Pair<Int, VerticalPlugin>>()
    private val createCallErrorData = SingleUpdateLiveData<Throwable>()
    private val openBannerErrorData = SingleUpdateLiveData<Throwable>()

    init {
        loadStartup()
        fetchTPoints()
    }

    fun showServicesInUse(): LiveData<Unit> = showServicesInUseData

    fun requestAgreementForCreateCall(): LiveData<String> = requestAgreementData

    fun warnShouldRunExclusively(): LiveData<Unit> = warnShouldRunExclusivelyData

    fun createCall(): LiveData<Pair<Int, VerticalPlugin>> = createCallData

    fun onCreateCallError(): LiveData<Throwable> = createCallErrorData

    fun onOpenBannerError(): LiveData<Throwable> = openBannerErrorData

    /** Whether the T-point section shows (the user has a T-point account). */
    fun showPointContainer(): LiveData<Boolean> = showPointContainerData

    /** The local phone ad of the inventory banner: none is served here, so it is null. */
    fun localPhoneAd(): LiveData<BannerItem?> = localPhoneAdData

    private fun loadStartup() {
        viewModelScope.launch {
            try {
                val config = startupRepository.getStartup()
                eventBannersData.value = config.event_banners.orEmpty()
                topNoticeData.value = config.notices.orEmpty().map {
                    TopNotice(it.id.toInt(), it.labels, it.title, it.created_on, it.fixed_top_order)
                }
                // No service of this build lists home content banners: the tab shows its default one.
                homeBannersData.value = emptyList()
                localPhoneAdData.value = null
                config.front_popup?.let { frontPopupData.value = it }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Timber.w(e)
            }
        }
    }

    private fun fetchTPoints() {
        viewModelScope.launch {
            runCatching { userInfoService.getSimpleUserInfo().totalAvailableAmount }
                .onSuccess {
                    showPointContainerData.value = true
                    tPointData.value = it
                }
                .onFailure {
                    Timber.w(it)
                    showPointContainerData.value = false
                }
        }
    }

    /** The next top notice in turn (they rotate), or null when there is none. */
    fun getNextTopNotice(): TopNotice? {
        val notices = topNoticeData.value.orEmpty()
        if (notices.isEmpty()) return null
        val notice = notices[topNoticeIndex % notices.size]
        topNoticeIndex = (topNoticeIndex + 1) % notices.size
        return notice
    }

    /** Folds an open grid, unfolds a folded one. */
    fun toggleCategoryExpand(state: CategoryState) {
        categoryState = when (state) {
            CategoryState.CATEGORY_OPEN -> CategoryState.CATEGORY_CLOSE
            else -> CategoryState.CATEGORY_OPEN
        }
        categoryStateData.value = categoryState
    }

    /** Retries with the product code returned by the agreement screen. */
    fun open(productCode: String) {
        categoriesData.value?.firstOrNull { it.code == productCode }?.let { open(it) }
    }

    /**
     * A category whose call is in use shows the services in use; another call in use is warned
     * about; terms not agreed are asked for first; otherwise the plugin's call screen opens.
     */
    fun open(category: DisplayCategory) {
        val activeCalls = callCache.get(activeOnly = true)
        if (activeCalls.any { it.productCode == category.code }) {
            showServicesInUseData.value = Unit
            return
        }
        if (activeCalls.isNotEmpty()) {
            warnShouldRunExclusivelyData.value = Unit
            return
        }
        if (!category.agreed) {
            requestAgreementData.value = category.code
            return
        }
        val plugin = pluginRouter.findPluginById(category.code)
        if (plugin == null) {
            createCallErrorData.value = IllegalStateException("no plugin for ${category.code}")
        } else {
            createCallData.value = category.id to plugin
        }
    }

    /** Opens a banner link that no screen of the app handles in the browser. */
    fun openEventBanner(url: String?) {
        openUrl(url)
    }

    /** Opens a home banner link that no screen of the app handles in the browser. */
    fun openHomeBanner(url: String?) {
        openUrl(url)
    }

    private fun openUrl(url: String?) {
        try {
            context.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse(requireNotNull(url))).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        } catch (e: Throwable) {
            Timber.w(e)
            openBannerErrorData.value = e
        }
    }

    /** Builds the view model from the Koin containers, as the business tab's does. */
    class Factory : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            val koin = KoinManager.getKoin()
            val homeKoin = HomeKoin.homeKoinInstance.koin
            return HomeViewModel(
                koin.get(CategoryRepository::class),
                homeKoin.get(StartupRepository::class),
                homeKoin.get(CallCache::class),
                homeKoin.get(PluginRouter::class),
                homeKoin.get(UserInfoService::class),
                homeKoin.get(Context::class),
            ) as T
        }
    }
}
