package app.parking.mapper

import api.response.poi.VerticalSearchKeywordInfo
import app.lorbeto.toKatec
import com.kakao.t.library.core.model.SearchResult
import geo.Wgs84Coordinate

fun SearchResult.Place.toNavi(): VerticalSearchKeywordInfo.PoiInfo {
    // PoiInfo x and y hold KATEC values, so the WGS84 lat and lng are converted first.
    val katec = Wgs84Coordinate(this.location.lat, this.location.lng).toKatec()
    // The single source address fills both addr and rnAddr. A missing distance becomes 0.
    return VerticalSearchKeywordInfo.PoiInfo(
        poiId = this.id,
        name = this.name,
        x = katec.x,
        y = katec.y,
        addr = this.address,
        rnAddr = this.address,
        distance = this.distance ?: 0,
        guideList = null,
    )
}
