/*
 * Loads the user's business profile when the view model is created, decides whether business
 * groups can be used, and keeps the selected group together with its pay-init info. initBiz reads
 * the profile and passes the result to updateZenriRaState, which drops the selection when groups
 * are unusable. fetchGroups fills the list that setSelectedGroupId searches. setBizGroup stores
 * the group at once, then fetches pay-init info in a launched block and emits a BizGroupState, and
 * a request counter discards results from calls that were superseded.
 */
package app.wheel.call

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.biz.convert.BizService
import app.biz2.BizGroup2
import app.biz2.BizPayInitInfo
import app.biz2.ZenriRa
import app.constants.AppConstants
import app.extension.getBizPaymentMethod
import app.extension.launch
import app.norlario.ErrorHandlingObserver
import com.kakao.wheel.domain.model.api.BizPaymentMethod
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch

class BizViewModel(private val bizRepository: BizService) : BaseViewModel() {
    /**
     * The selected group; null means no business group is in use.
     */
    private var bizGroup: BizGroup2? = null
    private var pendingBizGroupKey: String? = null
    /**
     * Numbers each setBizGroup call. If calls 1 and 2 overlap, call 1's block finds 1 != 2 when
     * its fetch returns and is dropped, so only the latest selection is emitted.
     */
    private var payInitRequest = 0
    val bizGroupId: String? get() = bizGroup?.id

    /**
     * Taken from the profile's payPoint, and used as the point-pay answer when no pay-init info
     * was fetched.
     */
    var bizIsPayByPoint: Boolean = false
    /** The business pay type a reserve retry carries over from the earlier call (null: not set). */
    var bizPayType: ZenriRa.PayType? = null
    var bizPayInitInfo: BizPayInitInfo? = null

    private val _hasZenriRa = MutableLiveData<Pair<Boolean, Boolean>>() // hasZenriRa, isGeneralUser
    val hasZenriRa: LiveData<Pair<Boolean, Boolean>> get() = _hasZenriRa

    private val _updateBizGroup = MutableLiveData<BizGroupState>()
    val updateBizGroup: LiveData<BizGroupState> get() = _updateBizGroup

    private val _bizLogoUrl = MutableLiveData<String>()
    val bizLogoUrl: LiveData<String> get() = _bizLogoUrl

    private val _groups = MutableLiveData<List<BizGroup2>>()
    val groups: LiveData<List<BizGroup2>> get() = _groups

    private fun clearBizGroup() = 
        setBizGroup(null, false)

    /**
     * Clearing goes through setBizGroup(null, false). It has no id to fetch with, so it emits a
     * state with a null group and a null prevBizGroup only if none was selected.
     */
    fun updateZenriRaState(hasZenriRa: Boolean, isGeneralUser: Boolean) {
        if (!hasZenriRa) {
            clearBizGroup() // 그룹을 사용할 수 없는 경우 기존 그룹 초기화
        }
        _hasZenriRa.value = hasZenriRa to isGeneralUser
    }

    init {
        initBiz()
    }

    private fun initBiz() {
        viewModelScope.launch {
            try {
                val zenriRa = bizRepository.getProfile(AppConstants.SERVICE_ID,true)
                val isGeneralUser = zenriRa.userType == ZenriRa.UserType.GENERAL
                _bizLogoUrl.postValue(zenriRa.logoUrl ?: "")

                // Groups count as usable only for CONNECTED or BLOCKED profiles that have at least
                // one group. A CONNECTED profile with an empty list is treated as having none and
                // clears the selection.
                val hasGroupList = (zenriRa.status == ZenriRa.ProfileStatus.CONNECTED || zenriRa.status == ZenriRa.ProfileStatus.BLOCKED)
                        && zenriRa.groups.isNotEmpty()
                if(hasGroupList) {
                    bizIsPayByPoint = zenriRa.payPoint
                    updateZenriRaState(true, isGeneralUser)
                } else {
                    bizIsPayByPoint = false
                    updateZenriRaState(false, isGeneralUser)
                }
            } catch (e: CancellationException) {
                // Cancellation is rethrown so that a cancelled scope is not reported as an error
                // toast.
                throw e
            } catch (e: Throwable) {
                ErrorHandlingObserver.showDefaultErrorToast(e)
            }
        }
    }
    fun fetchGroups() {
        viewModelScope.launch {
            try {
                // postValue delivers later, so _groups.value can still hold the old list right
                // after this runs.
                _groups.postValue( bizRepository.getBizGroups(AppConstants.SERVICE_ID))
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                ErrorHandlingObserver.showDefaultErrorToast(e)
            }
        }
    }

    /** Back on the home: the groups are read again (the biz home may have changed them). */
    fun onResume() {
        fetchGroups()
    }

    fun hasBizGroup() = bizGroup != null

    /**
     * Selects the loaded group with this id (a reserve retry's group). An id that is not among
     * the loaded groups leaves the current group as it is.
     */
    fun setSelectedGroupId(groupId: String) {
        val loaded = _groups.value ?: return
        val group = loaded.firstOrNull { it.id == groupId } ?: return
        // hasMoreGroup is true only when more than one group is loaded.
        setBizGroup(group, loaded.size > 1)
    }

    fun setBizGroup(
        bizGroup: BizGroup2?,
        hasMoreGroup: Boolean,
        bizReason: String? = null,
        zenriRaId: String? = null
    ) {
        // Snapshot taken before overwriting, so the emitted state can carry the previous group.
        val prevBizGroup = this.bizGroup?.copy()
        this.bizGroup = bizGroup
        pendingBizGroupKey = bizReason
        val request = ++payInitRequest
        launch {
            // This must finish first, because isPayByPoint and the emitted state both read the
            // fetched pay-init info.
            val groupId = zenriRaId ?: bizGroup?.id
            // zenriRaId, when given, takes precedence over the group's id. With both null nothing
            // is fetched and payInitInfo stays null.
            val payInitInfo = groupId?.let { fetchPayInitInfo(it) }
            if (request != payInitRequest) return@launch
            bizPayInitInfo = payInitInfo

            val isPayByPoint = payInitInfo?.let {
                // Point pay is true only when the payment is not integrated and the method is
                // PERSONAL_CARD. For example, integrated payment gives false whatever the method
                // is.
                !(it.isIntegratedPayment || it.getBizPaymentMethod() != BizPaymentMethod.PERSONAL_CARD)
            } ?: bizIsPayByPoint

            _updateBizGroup.value = BizGroupState(
                bizGroup = bizGroup,
                prevBizGroup = prevBizGroup,
                bizReason = bizReason,
                hasMoreGroup = hasMoreGroup,
                bizIsPayByPoint = isPayByPoint,
                bizPayInitInfo = payInitInfo
            )
        }
    }

    /**
     * Stores the result directly, with no staleness check and no emitted state.
     */
    suspend fun getBizPayInitInfo(bizGroupId: String?) {
        bizPayInitInfo = fetchPayInitInfo(bizGroupId)
    }

    private suspend fun fetchPayInitInfo(bizGroupId: String?): BizPayInitInfo? {
        return try {
            // A null group id is sent as an empty string.
            bizRepository.getPayInitInfo(
                groupId = bizGroupId ?: "",
                productCode = AppConstants.SERVICE_ID
            )
        } catch (e: Exception) {
            // Any failure gives null pay-init info, which makes setBizGroup fall back to
            // bizIsPayByPoint.
            null
        }
    }
}
