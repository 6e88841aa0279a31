/*
 * Holds the state of a terms-agreement screen. fetchAgreements loads items for the agreement type
 * in the args and turns them into a list of item, divider and description entries, stored in
 * agreements. The check methods replace that list with edited copies, and an onAsync listener
 * recomputes the two checked flags after each change. processAgree sends the codes of the checked
 * items and reports the outcome in isSuccessAgreements. An empty fetched list sets that field at
 * once.
 */
package agreement

import analytics2.AnalyticsAdapter
import analytics2.logTiara
import app.agreement.AgreementService
import app.category.CategoryRepository
import app.koin.KoinManager
import app.resources8.StringIds
import app.util.StringProvider
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.ViewModelContext
import app.identity.AgreementsContract.AgreementsArgs
import app.identity.AgreementsContract.AgreementsArgs.AgreementType
import com.kakao.t.platformcore.presenter.agreement.AgreementsState

class AgreementsViewModel(
    initState: AgreementsState,
    private val agreementsArgs: AgreementsArgs,
    private val catalogRepository: CategoryRepository,
    private val resourceProvider: StringProvider,
    private val analytics: AnalyticsAdapter,
    private val agreementRepository: AgreementService,
) : MavericksViewModel<AgreementsState>(initState) {

    companion object : MavericksViewModelFactory<AgreementsViewModel, AgreementsState> {
        override fun create(viewModelContext: ViewModelContext, state: AgreementsState): AgreementsViewModel {
            // Dependencies are resolved from the root Koin scope
            return AgreementsViewModel(
                state,
                viewModelContext.args(),
                KoinManager.getKoin().get(),
                KoinManager.getKoin().get(),
                KoinManager.getKoin().get(),
                KoinManager.getKoin().get(),
            )
        }
    }

    init {
        // Runs only when agreements holds a successful value. Dividers and descriptions are
        // dropped before the checks. If there are no required items, all() on the empty list
        // yields true, so areRequiredItemsChecked is true.
        onAsync(AgreementsState::agreements) { agreementItemVoList ->
            val filteredList = agreementItemVoList.filterIsInstance<AgreementItemVo>()
            val isAllItemsChecked = filteredList.all { it.isChecked }
            val areRequiredItemsChecked = filteredList.filter { it.required }.all { it.isChecked }

            setState {
                copy(
                    areAllItemsChecked = isAllItemsChecked,
                    areRequiredAllItemsChecked = areRequiredItemsChecked,
                )
            }
        }
    }

    fun checkAgreement(agreementItemVo: AgreementItemVo) {
        withState { state ->
            val agreements = state.agreements() ?: return@withState

            suspend {
                // Matches by identity, so only the exact instance taken from the current list is
                // toggled. An equal but separate instance matches nothing and leaves the list
                // unchanged.
                agreements.map { if (it === agreementItemVo) agreementItemVo.copy(isChecked = !agreementItemVo.isChecked) else it }
            }.execute { copy(agreements = it) }
        }
    }

    fun checkAllAgreements(isChecked: Boolean) {
        withState { state ->
            val agreements = state.agreements() ?: return@withState

            suspend {
                // Only item entries are rewritten. Dividers and the description pass through as
                // they are.
                agreements.map { if (it is AgreementItemVo) it.copy(isChecked = isChecked) else it }
            }.execute { copy(agreements = it) }
        }
    }

    fun fetchAgreements() {
        suspend {
            when (val type = agreementsArgs.agreementType) {
                is AgreementType.Service -> agreementRepository.getUserAgreements()
                is AgreementType.Screen -> agreementRepository.getUserAgreementsShowingAt(type.screenName)
                is AgreementType.Vertical -> agreementRepository.getUserAgreements(type.verticalName)
                is AgreementType.Biz -> agreementRepository.getBizAgreements().filterNot { type.hideCodes.contains(it.code) }
            }
                .map { item ->
                    item.toAgreementItemVo()
                }
                .partition { it.required }
                .let { (required, optional) ->
                    when {
                        // Example: two required and one optional item give [r1, r2, divider, o1,
                        // divider, description], six entries. Only optional ones give [o1,
                        // divider, description]. Only required ones are returned unchanged.
                        required.isNotEmpty() && optional.isNotEmpty() -> required + AgreementDividerVo() + optional + AgreementDividerVo() + AgreementDescriptionVo(resourceProvider.getString(StringIds.home_agree_option_description))
                        optional.isNotEmpty() -> optional + AgreementDividerVo() + AgreementDescriptionVo(resourceProvider.getString(StringIds.home_agree_option_description))
                        else -> required
                    }
                }
        }.execute {
            // The when compares lists by content, so any empty result matches. Then
            // isSuccessAgreements becomes Success(true) and agreements is left untouched. A null
            // value, while loading or on failure, takes the else branch.
            when (it()) {
                // 동의 해야하는 내용이 없으면 자동 종료
                emptyList<AgreementVo>() -> copy(isSuccessAgreements = Success(true))
                else -> copy(agreements = it)
            }
        }
    }

    fun onAgreeProcess() {
        analytics.logTiara("약관동의완료")

        // Only the Vertical type records the agreement locally, keyed by its vertical name.
        when (val type = agreementsArgs.agreementType) {
            is AgreementType.Vertical -> catalogRepository.setAgreed(type.verticalName)
            else -> Unit
        }
    }

    fun processAgree() {
        withState { state ->
            val agreements = state.agreements() ?: return@withState

            // Unchecked items, required ones included, are not sent. If nothing is checked, agree
            // is still called with an empty code list.
            agreements
                .filterIsInstance<AgreementItemVo>()
                .filter { it.isChecked }
                .let { agreeTargetList ->
                    suspend {
                        agreementRepository.agree(codes = agreeTargetList.map { item -> item.code })
                        // The value is true once agree returns. If agree throws, execute stores a
                        // failure in isSuccessAgreements.
                        true
                    }.execute { copy(isSuccessAgreements = it) }
                }
        }
    }
}
