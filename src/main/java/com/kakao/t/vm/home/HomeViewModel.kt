package com.kakao.t.vm.home

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.agreement.AgreementService
import app.biz.convert.BizService
import app.biz2.MakeCallReadiness
import app.biz2.ZenriRa
import app.call2.CallCache
import app.category.CategoryRepository
import app.displaycategory.DisplayCategory
import app.facade.StartupRepository
import app.koin.KoinManager
import app.koin4.HomeKoin
import app.lifecycle.SingleUpdateLiveData
import com.kakao.t.data.model.remote.EventBanner
import com.kakao.t.data.model.remote.Notice
import com.kakao.t.plugin.VerticalPlugin
import kotlinx.coroutines.launch
import plugin.router.PluginRouter
import timber.log.Timber
import java.util.concurrent.CancellationException

/**
 * View model of the business tab (BizHomeMainFragment) of the older home: the business profile,
 * the business categories, the business event banners and notices, and opening a business call.
 */
class HomeViewModel(
    private val localCache: app.prefs.LocalCache,
    private val bizService: BizService,
    private val agreementService: AgreementService,
    private val categoryRepository: CategoryRepository,
    private val startupRepository: StartupRepository,
    private val callCache: CallCache,
    private val pluginRouter: PluginRouter,
    private val context: Context,
) : ViewModel() {

    /** A row of the category list. */
    sealed class CategoryViewItem {
        data class CategoryItem(val category: DisplayCategory) : CategoryViewItem()
        object OtherViewItem : CategoryViewItem()
    }

    private val zenriRaData = MutableLiveData<Result<ZenriRa>>()
    val zenriRa: LiveData<Result<ZenriRa>> = zenriRaData

    private val bizEventBannersData = MutableLiveData<List<EventBanner>>()
    val bizEventBanners: LiveData<List<EventBanner>> = bizEventBannersData

    private val bizNoticesData = MutableLiveData<List<Notice>>()
    val bizNotices: LiveData<List<Notice>> = bizNoticesData

    private val categoriesData = categoryRepository.businessCategories.asLiveData(viewModelScope.coroutineContext)
    private val showServicesInUseData = SingleUpdateLiveData<Unit>()
    private val requestAgreementData = SingleUpdateLiveData<String>()
    private val warnShouldRunExclusivelyData = SingleUpdateLiveData<Unit>()
    private val createCallData = SingleUpdateLiveData<Pair<Int, VerticalPlugin>>()
    private val createCallErrorData = SingleUpdateLiveData<Throwable>()
    private val notReadyCategoryData = SingleUpdateLiveData<DisplayCategory>()
    private val notKoreaData = SingleUpdateLiveData<Unit>()
    private val openBannerErrorData = SingleUpdateLiveData<Throwable>()

    init {
        loadProfile()
        loadStartup()
        viewModelScope.launch {
            runCatching { categoryRepository.refreshBusinessCategories() }
                .onFailure { if (it is CancellationException) throw it else Timber.w(it) }
        }
    }

    fun categories(): LiveData<List<DisplayCategory>> = categoriesData

    /** A call of the category is in use: the calls in use are shown instead of a new call. */
    fun showServicesInUse(): LiveData<Unit> = showServicesInUseData

    /** The business terms must be agreed first; carries the product code to retry with. */
    fun requestAgreementForCreateCall(): LiveData<String> = requestAgreementData

    /** A call of another service is in use, and only one may run at a time. */
    fun warnShouldRunExclusively(): LiveData<Unit> = warnShouldRunExclusivelyData

    /** The category id and the plugin whose business call screen is to be opened. */
    fun createCall(): LiveData<Pair<Int, VerticalPlugin>> = createCallData

    fun onCreateCallError(): LiveData<Throwable> = createCallErrorData

    fun onCreateCallErrorBizNotReadyCategory(): LiveData<DisplayCategory> = notReadyCategoryData

    fun onCreateCallErrorBizNotKorea(): LiveData<Unit> = notKoreaData

    fun onOpenBannerError(): LiveData<Throwable> = openBannerErrorData

    private fun loadProfile() {
        viewModelScope.launch {
            zenriRaData.value = try {
                Result.success(bizService.getProfile())
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Timber.w(e)
                Result.failure(e)
            }
        }
    }

    private fun loadStartup() {
        viewModelScope.launch {
            try {
                val config = startupRepository.getStartup()
                bizEventBannersData.value = config.biz_event_banners.orEmpty()
                bizNoticesData.value = config.biz_notices.orEmpty()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Timber.w(e)
            }
        }
    }

    /** Retries with the product code returned by the agreement screen. */
    fun openBizCall(productCode: String) {
        categoriesData.value?.firstOrNull { it.code == productCode }?.let { openBizCall(it) }
    }

    /**
     * Business calls are made only in Korea, only when no call is in use, only when the category
     * is ready for business calls and only after the business terms are agreed.
     */
    fun openBizCall(category: DisplayCategory) {
        if (localCache.lastNetworkCountryIso != "kr") {
            notKoreaData.value = Unit
            return
        }
        val activeCalls = callCache.get(activeOnly = true)
        if (activeCalls.any { it.productCode == category.code }) {
            showServicesInUseData.value = Unit
            return
        }
        if (activeCalls.isNotEmpty()) {
            warnShouldRunExclusivelyData.value = Unit
            return
        }
        viewModelScope.launch {
            try {
                when (bizService.isReadyForMakingBusinessCall(category.code)) {
                    is MakeCallReadiness.NotReady -> notReadyCategoryData.value = category
                    MakeCallReadiness.Ready -> {
                        if (!agreementService.isBizAgreementAgreed()) {
                            requestAgreementData.value = category.code
                        } else {
                            val plugin = pluginRouter.findPluginById(category.code)
                                ?: throw IllegalStateException("no plugin for ${category.code}")
                            createCallData.value = category.id to plugin
                        }
                    }
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Timber.w(e)
                createCallErrorData.value = e
            }
        }
    }

    /** Opens a banner link that no screen of the app handles in the browser. */
    fun openEventBanner(url: String?) {
        try {
            context.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse(requireNotNull(url))).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        } catch (e: Throwable) {
            Timber.w(e)
            openBannerErrorData.value = e
        }
    }

    /** Builds the view model from the Koin containers, as the current business tab does. */
    class Factory : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            val koin = KoinManager.getKoin()
            val homeKoin = HomeKoin.homeKoinInstance.koin
            return HomeViewModel(
                koin.get(app.prefs.LocalCache::class),
                koin.get(BizService::class),
                koin.get(AgreementService::class),
                koin.get(CategoryRepository::class),
                homeKoin.get(StartupRepository::class),
                homeKoin.get(CallCache::class),
                homeKoin.get(PluginRouter::class),
                homeKoin.get(Context::class),
            ) as T
        }
    }
}
