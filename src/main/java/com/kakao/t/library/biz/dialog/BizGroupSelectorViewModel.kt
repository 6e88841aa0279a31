package com.kakao.t.library.biz.dialog

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.biz.convert.BizService
import app.biz2.BizGroup2
import app.lifecycle.SingleUpdateLiveData
import com.kakao.t.library.biz.data.model.BizGroup
import java.io.Serializable
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Shared by the biz group selector and its host: loads the business groups of a product and
 * reports the group the user picks (with the payload the host passed) or that the user cancelled.
 */
class BizGroupSelectorViewModel(private val bizService: BizService) : ViewModel() {

    /** A pick: the product code, the group and the host's payload. */
    data class Selection(val productCode: String, val group: BizGroup, val payload: Serializable?)

    private val mutableGroups = MutableLiveData<Pair<String, List<BizGroup>>>()
    /** The product code and its groups, once loaded. */
    val groups: LiveData<Pair<String, List<BizGroup>>> = mutableGroups

    private val mutableSelectedGroupId = MutableLiveData<String?>()
    val selectedGroupId: LiveData<String?> = mutableSelectedGroupId

    private val selection = SingleUpdateLiveData<Selection>()
    val groupSelectedEvent: LiveData<Selection> = selection

    private val canceled = SingleUpdateLiveData<Unit>()
    val groupSelectCanceledEvent: LiveData<Unit> = canceled

    fun fetchGroups(productCode: String) {
        viewModelScope.launch {
            try {
                val list = bizService.getBizGroups(productCode, true).map { it.toBizGroup() }
                mutableGroups.value = productCode to list
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Timber.w(e)
                mutableGroups.value = productCode to emptyList()
            }
        }
    }

    fun groupSelected(productCode: String, group: BizGroup, payload: Serializable?) {
        mutableSelectedGroupId.value = group.id
        selection.value = Selection(productCode, group, payload)
    }

    fun groupSelectCanceled() {
        canceled.value = Unit
    }

    private fun BizGroup2.toBizGroup() = BizGroup(
        id = id,
        name = name,
        hasBudget = hasBudget,
        balance = balance,
        isRequiredUseCode = isRequiredUseCode,
        useCodeDescription = useCodeDescription,
        items = items,
        status = BizGroup.Status.valueOf(status.name),
        corporationExtId = corporationExtId,
        isUnpaid = isUnpaid,
        verticals = verticals
    )
}
