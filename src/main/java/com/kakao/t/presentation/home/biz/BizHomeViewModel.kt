/*
 * Mavericks view model for the business home screen that, on creation, starts loading the user,
 * business profile, business categories, an event banner and a stored open counter into
 * BizHomeState. Most loads go through execute, so state holds Loading, then Success or Fail.
 * openBizCategory turns a category tap into one OpenBizCategoryResult in state, chosen by the
 * advertisement flag, last network country, landing type, call readiness and business agreement.
 * updateBizAgreementAgreed later clears the agreement requirement on a pending RequestOpen, and
 * the companion factory pulls dependencies from two Koin containers.
 */
package com.kakao.t.presentation.home.biz

import app.agreement.AgreementService
import app.biz2.MakeCallReadiness
import app.home2.BizOneAccountCheckUseCase
import app.biz.convert.BizService
import app.category.CategoryRepository
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.ViewModelContext
import com.kakao.t.library.user.domain.repository.UserRepository
import app.koin.KoinManager
import gateway.dialog.ResultState
import app.displaycategory.DisplayCategory
import app.koin4.HomeKoin
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch
import app.prefs.LocalCache
import promotion.PromotionRepository
import timber.log.Timber

class BizHomeViewModel(
    state: BizHomeState,
    private val localCache: LocalCache,
    private val userRepository: UserRepository,
    private val bizRepository: BizService,
    private val agreementRepository: AgreementService,
    private val catalogRepository: CategoryRepository,
    private val promotionRepository: PromotionRepository,
    private val isBizOneConnected: BizOneAccountCheckUseCase
) : MavericksViewModel<BizHomeState>(state) {

    /**
     * All five loads start concurrently from the constructor, so their results can arrive in any
     * order.
     */
    init {
        loadUser()
        loadProfile()
        collectBusinessCategories()
        loadEventBanner()
        observeRegistrationOpenCount()
    }

    private fun collectBusinessCategories() {
        viewModelScope.launch {
            // Collection lasts until viewModelScope is cancelled, and each emission replaces the
            // whole category list in state.
            catalogRepository.businessCategories.collect { categories ->
                setState { copy(categories = categories) }
            }
        }
    }

    /** Loads the business profile again, after a failed load. */
    fun retryProfile() {
        loadProfile()
    }

    /**
     * Runs again on each retryProfile call, so zenriRa passes through Loading once more before the
     * new Success or Fail.
     */
    private fun loadProfile() = suspend {
        bizRepository.getProfile()
    }.execute(
        reducer = { copy(zenriRa = it) }
    )

    private fun loadEventBanner() = suspend {
        promotionRepository.getEventBanner("kakaot_biz_simple_member")
    }.execute(
        reducer = { copy(eventBanner = it) }
    )

    private fun observeRegistrationOpenCount() {
        // Each value emitted by the stored counter becomes a Success in registrationOpenCount.
        localCache.registrationOpenCount.asFlow()
            .execute { copy(registrationOpenCount = it) }
    }

    /**
     * The user result is stored in state the same way as the other loads, as Loading, then Success
     * or Fail.
     */
    private fun loadUser() = userRepository.user().execute(
        reducer = { copy(user = it) }
    )

    fun fetchBizOneConnected() {
        suspend {
            isBizOneConnected()
        }.execute(
            retainValue = BizHomeState::isBizOneConnected,
            reducer = { copy(isBizOneConnected = it) }
        )
    }

    fun increaseRegistrationOpenCount() {
        // Does nothing while the counter has no value yet; with a count of 3 it writes 4 to local
        // storage.
        withState { state ->
            state.registrationOpenCount()?.let { count ->
                viewModelScope.launch {
                    try {
                        localCache.registrationOpenCount.update(count + 1)
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Throwable) {
                        Timber.w(e)
                    }
                }
            }
        }
    }

    fun openBizCategory(category: DisplayCategory) {
        // Advertisement categories open directly, with no country, readiness or agreement check.
        if (category.isAdvertisement) {
            suspend {
                OpenBizCategoryResult.RequestOpen(category, bizAgreeRequired = false)
            }.execute(
                reducer = { copy(openBizCategoryResult = it) }
            )

        } else if (localCache.lastNetworkCountryIso != "kr") {
            // Any last network country other than exactly "kr" yields NotKorea.
            suspend {
                OpenBizCategoryResult.NotKorea
            }.execute(
                reducer = { copy(openBizCategoryResult = it) }
            )

        } else {
            suspend {
                // Shortcut categories skip the readiness check.
                val makeCallReadiness = category.takeIf { it.landingType == DisplayCategory.LandingType.SHORTCUT }?.let { MakeCallReadiness.Ready }
                    ?: bizRepository.isReadyForMakingBusinessCall(category.code)
                // NotReady carries the readiness detail to the screen. For Ready, an unagreed
                // business agreement gives RequestOpen with bizAgreeRequired true. An exception
                // from either call is stored as Fail by execute.
                when (makeCallReadiness) {
                    is MakeCallReadiness.NotReady -> OpenBizCategoryResult.NotReadyCategory(category, makeCallReadiness)
                    MakeCallReadiness.Ready -> {
                        val bizAgreeRequired = !agreementRepository.isBizAgreementAgreed()
                        OpenBizCategoryResult.RequestOpen(category, bizAgreeRequired)
                    }
                }
            }.execute(
                reducer = { copy(openBizCategoryResult = it) }
            )
        }
    }

    fun refreshBusinessCategories() {
        viewModelScope.launch {
            try {
                // Failures here are only logged, and the categories already in state stay as they
                // are.
                catalogRepository.refreshBusinessCategories()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Timber.w(e)
            }
        }
    }

    fun setDialog(dialog: ResultState) {
        setState { copy(dialog = dialog) }
    }

    fun updateBizAgreementAgreed() {
        // Only a RequestOpen that still requires agreement is replaced, and it is replaced with a
        // Success copy whose flag is false, so the screen can open the category without running
        // openBizCategory again.
        withState { state ->
            state.openBizCategoryResult()?.let { result ->
                if (result is OpenBizCategoryResult.RequestOpen) {
                    if (result.bizAgreeRequired) {
                        setState { copy(openBizCategoryResult = Success(result.copy(bizAgreeRequired = false))) }
                    }
                }
            }
        }
    }

    /**
     * Outcomes of a category tap that the screen reacts to.
     */
    sealed interface OpenBizCategoryResult {
        data class NotReadyCategory(val category: DisplayCategory, val readyError: MakeCallReadiness.NotReady) : OpenBizCategoryResult
        data class RequestOpen(val category: DisplayCategory, val bizAgreeRequired: Boolean) : OpenBizCategoryResult
        data object NotKorea : OpenBizCategoryResult
    }

    companion object : MavericksViewModelFactory<BizHomeViewModel, BizHomeState> {
        override fun create(viewModelContext: ViewModelContext, state: BizHomeState): BizHomeViewModel {
            val container = KoinManager.getKoin()
            return BizHomeViewModel(
                state = state,
                localCache = container.get(),
                userRepository = container.get(),
                bizRepository = container.get(),
                agreementRepository = container.get(),
                catalogRepository = container.get(),
                promotionRepository = container.get(),
                isBizOneConnected = HomeKoin.homeKoinInstance.koin.get()
            )
        }
    }
}
