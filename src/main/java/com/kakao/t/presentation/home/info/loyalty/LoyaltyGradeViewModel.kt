/*
 * Holds the loyalty grade screen state and fills it through two suspend blocks run with Mavericks
 * execute. Each block ends in a reducer that stores its Async result in one field of
 * LoyaltyGradeState. setGradeScreenVo loads the user name, grade history and current grade and
 * joins them into GradeScreenVo. setUpgradeDialog compares a given grade with the last stored one,
 * stores the new one and decides whether the upgrade dialog shows. The companion factory takes the
 * dependencies from the root Koin scope.
 */
package com.kakao.t.presentation.home.info.loyalty

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.kakao.t.library.user.domain.repository.UserRepository
import app.koin4.HomeKoin
import app.badge.GradeState
import app.badge.LatestGrade
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import loyalty.toLoyaltyGradeHistoryVo
import loyalty.toLoyaltyGradeStateVo
import app.util.StringProvider
import app.badge2.BadgeGradeRepository
import app.resources8.StringIds
import app.loyalty.theme.GradeScreenVo

class LoyaltyGradeViewModel(
    initialState: LoyaltyGradeState,
    private val userRepository: UserRepository,
    private val loyaltyRepository: BadgeGradeRepository,
    private val resourceProvider: StringProvider,
) : MavericksViewModel<LoyaltyGradeState>(initialState) {

    /**
     * Starts a user fetch with argument true and does not wait for it. It never touches state, and
     * any exception is swallowed, so it cannot fail the dialog block that calls it.
     */
    private fun getUser() {
        viewModelScope.launch {
            try {
                userRepository.fetchUserSuspend(true)
            } catch (e: Exception) {
                // A failed refresh is ignored
            }
        }
    }

    fun setGradeScreenVo() {
        // execute sets Loading first, then Success with the built value or Fail if any repository
        // call throws, so errors end up in gradeScreenVo rather than escaping.
        suspend {
            val user = userRepository.fetchUserSuspend(false)
            // A missing name becomes an empty string before it goes into the grade state mapping.
            val userName = user.name ?: ""
            val histories = loyaltyRepository.userGradeHistories().map {
                it.toLoyaltyGradeHistoryVo()
            }
            val gradeState = loyaltyRepository.userGrade()

            GradeScreenVo(
                loyaltyGradeState = gradeState.toLoyaltyGradeStateVo(resourceProvider, userName),
                loyaltyGradeHistoryList = histories,
                gradeState = gradeState,
            )
        }.execute(reducer = GradeScreenReducer)
    }

    fun setUpgradeDialog(gradeState: GradeState) {
        suspend {
            // Reads the stored grade once. Null means none is stored yet, so the checks below
            // reach Show unless the grade is the lowest.
            val prevGradeProvider = loyaltyRepository.latestGrade.first()
            val newGradeProvider =
                LatestGrade(gradeState.grade.gradeId, gradeState.grade.orderSeq)
            getUser()
            // The new grade is stored before the decision, whatever the outcome.
            loyaltyRepository.setLatestGrade(newGradeProvider)

            // Branches are checked in order and the first match wins. A Show result uses empty
            // strings for missing URLs and formats gradeName under the "level" key.
            when {
                // lowestGrade is nullable: only an explicit true hides here, and null falls
                // through.
                gradeState.grade.lowestGrade == true ->
                    UpgradeDialogState.Hidden
                prevGradeProvider != null &&
                        newGradeProvider.gradeId == prevGradeProvider.gradeId &&
                        newGradeProvider.orderSeq == prevGradeProvider.orderSeq ->
                    UpgradeDialogState.Hidden
                // Example: previous (id A, orderSeq 3) and new (B, 2) gives Hidden because
                // orderSeq is not higher; new (B, 4) reaches Show.
                prevGradeProvider != null &&
                        (newGradeProvider.gradeId == prevGradeProvider.gradeId ||
                                newGradeProvider.orderSeq <= prevGradeProvider.orderSeq) ->
                    UpgradeDialogState.Hidden
                else -> UpgradeDialogState.Show(
                    dialogIconImageUrl = gradeState.grade.dialogIconImageUrl ?: "",
                    lottieAnimationUrl = gradeState.grade.lottieAnimationUrl ?: "",
                    message = resourceProvider.getFormatString(
                        StringIds.loyalty_grade_level_change_desc,
                        Pair<String, Any>("level", gradeState.grade.gradeName),
                    )
                )
            }
        }.execute(reducer = UpgradeDialogReducer)
    }

    /**
     * Each reducer replaces only its own Async field, so the screen load and the dialog decision
     * update state independently.
     */
    private object GradeScreenReducer : Function2<LoyaltyGradeState, Async<GradeScreenVo>, LoyaltyGradeState> {
        override fun invoke(state: LoyaltyGradeState, async: Async<GradeScreenVo>): LoyaltyGradeState = state.copy(gradeScreenVo = async)
    }
    private object UpgradeDialogReducer : Function2<LoyaltyGradeState, Async<UpgradeDialogState>, LoyaltyGradeState> {
        override fun invoke(state: LoyaltyGradeState, async: Async<UpgradeDialogState>): LoyaltyGradeState = state.copy(upgradeDialogVisible = async)
    }

    /**
     * Each dependency is resolved by its parameter type from the Koin root scope, in constructor
     * order.
     */
    companion object : MavericksViewModelFactory<LoyaltyGradeViewModel, LoyaltyGradeState> {
        override fun create(viewModelContext: ViewModelContext, state: LoyaltyGradeState): LoyaltyGradeViewModel = LoyaltyGradeViewModel(
            state,
            HomeKoin.homeKoinInstance.koin.scopeRegistry.rootScope.get(),
            HomeKoin.homeKoinInstance.koin.scopeRegistry.rootScope.get(),
            HomeKoin.homeKoinInstance.koin.scopeRegistry.rootScope.get(),
        )
    }
}
