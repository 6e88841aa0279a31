/*
 * Converts fetched Call records into CachedCall items, keeps them as an in-memory list and
 * publishes snapshots through a StateFlow. Calls the user removed are remembered as
 * "productCode-id" keys in LocalCache, so update filters them out of every later fetched list.
 * Each mutation (update, remove, clear) replaces the list and then launches an emission on
 * ApplicationScope.
 */
package app.call2

import app.util.ApplicationScope
import com.kakao.t.library.call.repository.model.Call
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicBoolean
import android.net.Uri

class CallCache(private val localCache: LocalCache) {

    val suppressNotification = AtomicBoolean(false)

    /**
     * The key joins product code and id with a hyphen, so product "taxi" with id "42" gives
     * "taxi-42".
     */
    private fun callKey(call: CachedCall) = "${call.productCode}-${call.id}"

    /**
     * Always replaced by a new list rather than mutated, so lists handed out by get and by
     * emissions are not changed afterwards.
     */
    private var calls = emptyList<CachedCall>()
    private val changedFlow = MutableStateFlow(emptyList<CachedCall>())

    private fun removeRemovedCalls() {
        calls = calls.filterNot { localCache.removedCalls.contains(callKey(it)) }
    }

    private fun findCall(origin: List<CachedCall>, productCode: String, id: String) =
        origin.find { it.productCode == productCode && it.id == id }

    private fun emitChanged() {
        // The snapshot is taken when the coroutine runs, not when emitChanged is called, so rapid
        // changes may emit only the latest list.
        ApplicationScope.launch {
            changedFlow.emit(calls.toList())
        }
    }

    fun changed() = changedFlow.asStateFlow()

    fun clear() {
        calls = emptyList()
        emitChanged()
    }

    fun get(activeOnly: Boolean = false): List<CachedCall> =
        if (activeOnly) calls.filter { it.active } else calls.toList()

    fun remove(productCode: String, id: String): Boolean {
        val call = findCall(calls, productCode, id) ?: return false

        // Only inactive calls are recorded, so an active call stays in the list even though true
        // is returned.
        if (!call.active && !localCache.removedCalls.contains(callKey(call))) {
            localCache.removedCalls = localCache.removedCalls + callKey(call)
        }

        removeRemovedCalls()
        emitChanged()

        return true
    }

    fun size() = calls.size

    private fun toCallItem(call: Call) = CachedCall(
        productCode = call.product_code,
        id = call.id,
        title = call.title,
        type = when (call.type) {
            "ondemand" -> CachedCall.CallType.ON_DEMAND
            "reservation" -> CachedCall.CallType.RESERVATION
            else -> CachedCall.CallType.UNKNOWN
        },
        status = CallState2.Ready(call.state ?: "이용중"),
        origin = call.content.origin,
        stops = call.content.stop_over?.split(Regex("""\s*,\s*"""))
            ?: emptyList(),
        destination = call.content.destination,
        extras = call.options.map { it.field to it.value },
        landingUrl = call.landing_url?.let { Uri.parse(it) },
        active = call.is_active,
        updatedAt = call.updated_at,
        reservedAt = call.reserved_at,
        bizCall = call.biz_call,
        tags = call.tag?.map { it.name } ?: emptyList(),
        suggestion = call.suggestion?.let {
            CachedCall.Suggestion(title = it.title, landingUrl = it.landing_url)
        },
    )

    // Keeps only the stored removal keys that no cached call carries.
    private fun pruneRemovedCalls() {
        val keys = calls.map { callKey(it) }
        localCache.removedCalls = localCache.removedCalls.filterNot { keys.contains(it) }
    }

    fun update(calls: List<Call>) {
        this.calls = calls.map { toCallItem(it) }

        removeRemovedCalls()
        pruneRemovedCalls()
        emitChanged()
    }
}
