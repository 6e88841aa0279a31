/*
 * Records events from the older wheel screens into an in-memory list, each event being a name with
 * optional properties. The add method and the events getter both synchronize on this object, so
 * readers get a copy taken under the lock while other threads keep adding.
 */
package com.kakao.wheel.analytics

import com.kakao.t.library.searchhistory.SearchHistoryData
import com.kakao.wheel.api.model.receive.RecommendedPlace

/**
 * Event log of the older wheel screens. Events are kept in memory, newest last.
 */
object AnalyticsTracker {

    data class Event(val name: String, val props: Map<String, Any?> = emptyMap())

    private val recorded = mutableListOf<Event>()

    val events: List<Event>
        /**
         * Returns a snapshot, so events added later do not appear in a list already read.
         */
        @Synchronized get() = recorded.toList()

    @Synchronized
    private fun add(event: Event) {
        recorded.add(event)
    }

    fun addExitAppEvent() = add(Event("exit_app"))

    fun addReenterAppEvent() = add(Event("reenter_app"))

    fun addDeleteOriginEvent() = add(Event("delete_origin"))

    fun addDeleteWayPointEvent() = add(Event("delete_waypoint"))

    /**
     * [recommendIndexes] are the 1-based positions of the deleted recommendations.
     */
    fun addDeleteDestinationEvent(
        recommends: List<RecommendedPlace>,
        histories: List<SearchHistoryData>,
        recommendIndexes: List<Int>,
    ) = add(
        Event(
            "delete_destination",
            mapOf(
                "recommend_count" to recommends.size,
                "history_count" to histories.size,
                "recommend_indexes" to recommendIndexes.joinToString(","),
            ),
        ),
    )
}
