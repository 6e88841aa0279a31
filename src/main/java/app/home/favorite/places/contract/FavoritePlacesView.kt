package app.home.favorite.places.contract

import com.kakao.t.core.domain.favorite.model.FavoriteLocation.PlaceCode
import io.reactivex.Observable

interface FavoritePlacesView {
    /** Taps on the retry button of the error view. */
    fun retry(): Observable<Unit>

    /** Taps on an empty slot, asking to register a place there. */
    fun set(): Observable<PlaceCode>

    /** Taps on the delete button of a registered slot. */
    fun delete(): Observable<PlaceCode>
}
