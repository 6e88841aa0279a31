package location.util

import com.kakao.t.library.core.model.SearchResult
import com.kakao.t.library.locationsearch.model.Pointable

fun SearchResult.toPointableWith(
    source: Pointable.Source,
    name: String? = null,
    prefix: String = ""
): Pointable {
    // A non-null name overrides this.name in both name and displayName. A place keeps its flag, or
    // an empty flag when it has none.
    return when (this) {
        is SearchResult.Place -> Pointable.Place(
            id = id,
            name = name ?: this.name,
            address = address,
            displayName = prefix + (name ?: this.name),
            coordinate = location.toCoordinate(),
            flag = flag.orEmpty(),
            source = source
        )

        is SearchResult.Address -> Pointable.RoadNameAddress(
            address = address,
            coordinate = location.toCoordinate(),
            displayName = prefix + address,
            source = source
        )
    }
}
