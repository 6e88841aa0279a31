/*
 * Models an address search result as a sealed type with two cases, a bare address and a named
 * place. Both carry guide info and traffic events, and each fills title and subtitle from its own
 * fields, so either case can be shown through Titled without branching.
 */
package com.kakao.t.library.placesearch.model.local

import app.nowhere.model.GeoPoint

/**
 * 주소 검색 결과입니다.
 */
sealed class SearchResult : Addressable, Titled {

    /**
     * 안내 정보
     */
    abstract val guide: Guide

    /**
     * 교통 이벤트 목록
     */
    abstract val trafficEvents: List<TrafficEvent>

    /**
     * 주소로 부터 얻은 상세 정보입니다.
     */
    data class Address(
        override val location: GeoPoint,
        override val type: Addressable.Type,
        override val address: String,

        override val guide: Guide,
        override val trafficEvents: List<TrafficEvent>
    ) : SearchResult() {
        // Declared in the body, so it is left out of equals, hashCode and the copy parameters, yet
        // copy() with a new address still recomputes it.
        override val title: String = address
        // Stays null: the setter is private and nothing in the class assigns it.
        override var subtitle: String? = null
            private set
    }

    /**
     * 장소 정보
     */
    data class Place(
        val id: String,
        val name: String,
        override val location: GeoPoint,
        override val phoneNumber: String?,
        override val type: Addressable.Type,
        override val address: String,
        override val flag: String?,
        override val distance: Int?,

        override val guide: Guide,
        override val trafficEvents: List<TrafficEvent>
    ) : SearchResult(), Navigable, Callable, Distanced {
        override val title: String = name
        /**
         * Unlike Address, a place shows its name as title and its address below it.
         */
        override val subtitle: String? = address
    }
}
