package com.kakao.parking.presentation.search

import android.content.Intent
import android.os.Parcelable
import app.runtime.AppRuntime
import com.kakao.parking.search.SearchParkingLotFragment
import com.kakao.t.library.locationsearch.model.Coordinate
import kotlinx.parcelize.Parcelize

/**
 * What the parking search returned: a point to pick on the map ([Location]; none from the map
 * button, which leaves the map where it is), or a place whose lots are to be listed ([Keyword]).
 */
sealed class SearchInfo : Parcelable {
    abstract val destination: Coordinate?

    @Parcelize
    data class Location(override val destination: Coordinate?) : SearchInfo()

    @Parcelize
    data class Keyword(override val destination: Coordinate, val name: String) : SearchInfo()

    companion object {
        const val EXTRA_SEARCH_INFO = "EXTRA_SEARCH_INFO"

        /**
         * Reads the search screen's result: the search info itself where it was put, else the
         * place the search screen returns (its name, and its point as a coordinate or in KATEC).
         * A point without a name is a map pick; nothing is read from an empty result.
         */
        fun from(data: Intent): SearchInfo? {
            @Suppress("DEPRECATION")
            data.getParcelableExtra<SearchInfo>(EXTRA_SEARCH_INFO)?.let { return it }
            val name = data.getStringExtra("key_vertical_search_keyword")
            @Suppress("DEPRECATION")
            val coordinate = data.getSerializableExtra(SearchParkingLotFragment.KEY_COORDINATE) as? Coordinate
                ?: katecCoordinate(data)
                ?: return null
            return if (name.isNullOrEmpty()) Location(coordinate) else Keyword(coordinate, name)
        }

        private fun katecCoordinate(data: Intent): Coordinate? {
            if (!data.hasExtra("key_vertical_search_dest_x") || !data.hasExtra("key_vertical_search_dest_y")) return null
            val x = data.getIntExtra("key_vertical_search_dest_x", 0)
            val y = data.getIntExtra("key_vertical_search_dest_y", 0)
            val wgs84 = AppRuntime.delegate.location.katecToWgs84(x, y)
            return Coordinate(wgs84.latitude, wgs84.longitude)
        }
    }
}
