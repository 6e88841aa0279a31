package app.home2

import app.call2.CachedCall
import app.call2.CachedCall.CallType
import app.call2.CallCache
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * 홈 화면용 콜 카드 목록 정렬 유스케이스.
 *
 * - 제안 콜(suggestion != null)이 항상 맨 위.
 * - 그 아래는 예약(reservedAt 있는 것 먼저, reservedAt asc, updatedAt desc) → 온디맨드(updatedAt desc) 순.
 */
class CallSortingUseCase(
    private val callCache: CallCache,
) {
    /**
     * Suggested calls keep their cache order and are never sorted. Among the rest, only
     * RESERVATION and ON_DEMAND calls are shown; other types are dropped.
     */
    operator fun invoke(): Flow<List<CachedCall>> =
        callCache.changed()
            .map { list ->
                val (suggestions, others) = list.partition { it.suggestion != null }
                val grouped = others.groupBy { it.type }
                suggestions + reservationSorted(grouped) + onDemandSorted(grouped)
            }

    /** 온디맨드 콜: [updatedAt] DESC */
    private fun onDemandSorted(grouped: Map<CallType, List<CachedCall>>) =
        grouped[CallType.ON_DEMAND].orEmpty().sortedWith(UpdatedAtComparator)

    /** 예약 콜: [reservedAt] null 여부 → [reservedAt] 비교 → [updatedAt] DESC */
    private fun reservationSorted(grouped: Map<CallType, List<CachedCall>>) =
        grouped[CallType.RESERVATION].orEmpty()
            .sortedWith(UpdatedAtThenReservedComparator(ReservedThenUpdatedComparator(ReservedFirstComparator)))

    private object UpdatedAtComparator : Comparator<CachedCall> {
        // Arguments are swapped so the most recently updated call comes first.
        override fun compare(o1: CachedCall, o2: CachedCall): Int = compareValues(o2.updatedAt, o1.updatedAt)
    }

    /** [reservedAt]이 있는 항목을 앞으로 (false=0 < true=1) */
    private object ReservedFirstComparator : Comparator<CachedCall> {
        /**
         * Calls with reservedAt come first, because false (set) sorts before true (null).
         */
        override fun compare(o1: CachedCall, o2: CachedCall) = compareValues(o1.reservedAt == null, o2.reservedAt == null)
    }

    private class ReservedThenUpdatedComparator(private val base: Comparator<CachedCall>) : Comparator<CachedCall> {
        /**
         * A zero from base means both calls have reservedAt or both lack it. The earlier
         * reservedAt then comes first.
         */
        override fun compare(o1: CachedCall, o2: CachedCall): Int = base.compare(o1, o2).let { if (it == 0) compareValues(o1.reservedAt, o2.reservedAt) else it }
    }

    private class UpdatedAtThenReservedComparator(private val base: Comparator<CachedCall>) : Comparator<CachedCall> {
        /**
         * Last tie-break: the newer updatedAt comes first. Ties beyond that keep cache order
         * because sortedWith is stable.
         */
        override fun compare(o1: CachedCall, o2: CachedCall): Int = base.compare(o1, o2).let { if (it == 0) compareValues(o2.updatedAt, o1.updatedAt) else it }
    }
}
