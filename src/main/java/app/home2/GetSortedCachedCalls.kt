/*
 * Turns each emission of the cached-call observer into a sorted copy, so collectors see the new
 * order whenever the cache emits.
 */
package app.home2

import app.call2.CachedCall
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GetSortedCachedCalls(
    private val getCachedCall: CallCacheObserver,
) {
    operator fun invoke(): Flow<List<CachedCall>> {
        return getCachedCall()
            .map {
                // On-demand calls first, then by reservation time, then most recently updated first.
                val onDemandFirst = compareBy<CachedCall> {
                    // compareBy puts false before true, so reversing it places ON_DEMAND calls
                    // ahead of every other type.
                    it.type == CachedCall.CallType.ON_DEMAND
                }.reversed()
                // Non-reservation calls count as 0 in the second key, so they come before
                // reservations with a positive reservedAt, and a reservation at 300 comes before
                // one at 500.
                it.sortedWith(
                    onDemandFirst
                        .thenComparing(
                            Comparator { left, right ->
                                compareValues(
                                    if (left.type == CachedCall.CallType.RESERVATION) left.reservedAt else 0,
                                    if (right.type == CachedCall.CallType.RESERVATION) right.reservedAt else 0,
                                )
                            },
                        )
                        .thenComparing(
                            Comparator { left, right ->
                                compareValues(right.updatedAt, left.updatedAt)
                            },
                        ),
                )
            }
    }
}
