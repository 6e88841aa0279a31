package com.kakao.t.presentation.home.info

import app.agreement.AgreementService
import app.badge2.BadgeGradeRepository
import app.koin4.HomeKoin
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.kakao.t.library.user.domain.repository.UserRepository
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.map

/**
 * Activity-scoped state of the settings (my info) tab: the list's scroll offset shared by the
 * toolbar and the profile header, the current badge theme, the new-badge dot and the business
 * agreement check run before biz connect.
 */
class SettingsViewModel(
    initState: SettingsState,
    private val loyaltyRepository: BadgeGradeRepository,
    private val userRepository: UserRepository,
    private val agreementRepository: AgreementService
) : MavericksViewModel<SettingsState>(initState) {

    fun setListViewVerticalScrollOffset(offset: Int) {
        setState { copy(listViewVerticalScrollOffset = offset) }
    }

    fun setCurrentTheme() {
        loyaltyRepository.currentBadgeTheme.execute { copy(currentTheme = it) }
    }

    // A new badge is available when the user's last badge acquisition is later than the emitted time.
    fun setIsAvailableNewBadge() {
        loyaltyRepository.acquireNewBadgeDateTime.map {
            val lastAcquisitionEpochSecond = try {
                userRepository.fetchUserSuspend(false).loyalty?.lastAcquisitionAt?.toEpochSecond() ?: 0L
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                0L
            }
            lastAcquisitionEpochSecond > it.toEpochSecond()
        }.execute { copy(isAvailableNewBadge = it) }
    }

    /**
     * true while business agreements are still to be accepted (the profile flow comes first),
     * false when biz connect can open directly.
     */
    suspend fun confirmBizAgreement() {
        suspend { !agreementRepository.isBizAgreementAgreed() }
            .execute { copy(needZenriRaAgreementOrConnect = it) }
    }

    companion object : MavericksViewModelFactory<SettingsViewModel, SettingsState> {

        override fun create(
            viewModelContext: ViewModelContext,
            state: SettingsState
        ): SettingsViewModel = with(HomeKoin.homeKoinInstance.koin) {
            SettingsViewModel(
                initState = state,
                loyaltyRepository = get(),
                userRepository = get(),
                agreementRepository = get()
            )
        }
    }
}
