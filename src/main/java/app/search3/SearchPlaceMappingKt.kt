package app.search3

import place.search.CategorizedPlace
import com.kakao.t.library.core.model.Guide
import com.kakao.t.library.core.model.SearchResult

/**
 * The address fills categoryName, and a null flag becomes an empty category.
 */
fun CategorizedPlace.toSearchResult(): SearchResult {
	return SearchResult.Place(
		id = id,
		name = name,
		location = location,
		phoneNumber = phoneNumber,
		type = type,
		categoryName = address,
		category = flag ?: "",
		distance = distance,
		guide = Guide.None,
		imageUrls = emptyList(),
		products = emptyList(),
	)
}
