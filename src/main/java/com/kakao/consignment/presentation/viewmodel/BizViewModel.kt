/*
 * Loads the user's business profile for consignment and tracks the selected business group,
 * publishing results through LiveData. initBiz checks whether the profile qualifies, then either
 * publishes it or clears the group. setBizGroup stores the selection at once, then fetches
 * pay-init info in a coroutine and emits an UpdateBizGroup event carrying both the new and
 * previous group. A counter ensures only the newest selection's fetch publishes. getBizDiscount
 * fetches a discount independently and posts it only on success.
 */
package com.kakao.consignment.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.biz.convert.BizService
import app.ext.getBizPaymentMethod
import app.biz2.BizGroup2
import app.biz2.BizPayInitInfo
import app.biz2.ZenriRa
import com.kakao.consignment.domain.model.api.BizDiscount
import com.kakao.consignment.domain.model.api.BizPaymentMethod
import com.kakao.consignment.domain.model.api.ServiceType
import com.kakao.consignment.domain.model.wrapper.executeApiResult
import app.norlario.ErrorHandlingObserver
import app.dispatch.UpdateBizGroup
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch
import app.call.usecase.GetBizDiscountUseCase

class BizViewModel(
    private val bizRepository: BizService,
    private val getBizDiscountUseCase: GetBizDiscountUseCase,
) : BaseViewModel() {

    /**
     * Overwritten by the latest non-superseded fetch in setBizGroup; becomes null when that fetch
     * fails.
     */
    var bizPayInitInfo: BizPayInitInfo? = null
    /**
     * Set by initBiz from the profile, and used by setBizGroup as the fallback when no pay-init
     * info is available.
     */
    var bizIsPayByPoint: Boolean = false

    private var bizGroup: BizGroup2? = null
    private var bizGroupName: String? = null
    /**
     * Incremented on every setBizGroup call so that each fetch can tell whether a newer selection
     * has started since it began.
     */
    private var payInitRequest = 0

    private val _zenriRa = MutableLiveData<ZenriRa?>()
    val zenriRa: LiveData<ZenriRa?> = _zenriRa

    private val _updateBizGroup = MutableLiveData<UpdateBizGroup>()
    val updateBizGroup: LiveData<UpdateBizGroup> = _updateBizGroup

    val bizDiscount = MutableLiveData<BizDiscount?>()
    val bizGroupId: String? get() = bizGroup?.id

    private fun clearBizGroup() = setBizGroup(null, groupName = null, groupId = null)

    /**
     * True if any group in the profile lists the "CONSIGNMENT" vertical.
     */
    private fun ZenriRa.hasConsignmentVertical(): Boolean =
        groups.any { it.verticals.contains("CONSIGNMENT") }

    /**
     * A null profile also resets the selected group, which triggers a fresh setBizGroup fetch and
     * event.
     */
    private fun updateZenriRa(zenriRa: ZenriRa?) {
        if (zenriRa == null) {
            clearBizGroup()
        }
        _zenriRa.value = zenriRa
    }

    fun initBiz() {
        viewModelScope.launch {
            try {
                val profile = bizRepository.getProfile(productCode = "CONSIGNMENT")
                // A profile qualifies only when it is CONNECTED or BLOCKED and at least one group
                // has the consignment vertical; any other status is handled like having no
                // profile.
                val hasActiveConsignmentGroup = (
                        profile.status == ZenriRa.ProfileStatus.CONNECTED ||
                                profile.status == ZenriRa.ProfileStatus.BLOCKED
                        ) &&
                        profile.hasConsignmentVertical()
                if (hasActiveConsignmentGroup) {
                    bizIsPayByPoint = profile.payPoint
                    updateZenriRa(profile)
                } else {
                    bizIsPayByPoint = false
                    updateZenriRa(null)
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                ErrorHandlingObserver.showDefaultErrorToast(e)
            }
        }
    }

    fun setBizGroup(
        bizGroup: BizGroup2?,
        groupName: String? = null,
        groupId: String? = null,
    ) {
        // Snapshot of the previous group, taken before it is replaced, and reported as
        // prevBizGroup in the event.
        val oldBizGroup = this@BizViewModel.bizGroup?.copy()
        this@BizViewModel.bizGroup = bizGroup
        this@BizViewModel.bizGroupName = groupName
        // For example, two quick calls get request 1 and 2; when the first fetch finishes, 1 != 2,
        // so it publishes nothing.
        val request = ++payInitRequest
        launch {
            val payInitInfo = try {
                bizRepository.getPayInitInfo(
                    groupId = groupId ?: "",
                    productCode = "CONSIGNMENT",
                )
            } catch (e: Exception) {
                // A failed fetch still emits an event, with null pay-init info.
                null
            }
            // A later selection's fetch supersedes this one.
            if (request != payInitRequest) return@launch
            bizPayInitInfo = payInitInfo
            // Point payment applies only when payment is not integrated and the method is
            // PERSONAL_CARD: for isIntegratedPayment=false with PERSONAL_CARD, !(false || false)
            // gives true.
            val isPayByPoint = if (bizPayInitInfo != null) {
                !(bizPayInitInfo!!.isIntegratedPayment ||
                        bizPayInitInfo!!.getBizPaymentMethod() != BizPaymentMethod.PERSONAL_CARD)
            } else {
                bizIsPayByPoint
            }
            _updateBizGroup.value = UpdateBizGroup(
                bizGroup = bizGroup,
                prevBizGroup = oldBizGroup,
                bizReason = groupName,
                bizIsPayByPoint = isPayByPoint,
                bizPayInitInfo = bizPayInitInfo,
            )
        }
    }

    fun getBizDiscount(
        bizGroupId: String?,
        serviceType: ServiceType = ServiceType.STANDARD,
    ) {
        launch {
            executeApiResult(
                block = {
                    getBizDiscountUseCase(
                        bizGroupId = bizGroupId ?: "",
                        serviceType = serviceType,
                    )
                }
            ) {
                // Only success posts a value; on a failure, bizDiscount keeps its previous value.
                onSuccess {
                    bizDiscount.postValue(it)
                }
                onGatewayException {
                    true
                }
                onNonGatewayException {
                    true
                }
            }
        }
    }
}
