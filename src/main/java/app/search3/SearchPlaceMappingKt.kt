package app.search3

import place.search.CategorizedPlace
import com.kakao.t.library.core.model.Guide
import com.kakao.t.library.core.model.SearchResult

/**
 * A null flag becomes an empty one; a category search result carries no traffic information.
 */
fun CategorizedPlace.toSearchResult(): SearchResult {
	return SearchResult.Place(
		id = id,
		name = name,
		location = location,
		phoneNumber = phoneNumber,
		type = type,
		address = address,
		flag = flag ?: "",
		distance = distance,
		guide = Guide.None,
		trafficEvents = emptyList(),
		trafficRegulations = emptyList(),
	)
}
