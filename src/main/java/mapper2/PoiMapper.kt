/*
 * Converts a vertical search response's POI list into domain PoiResp objects, copying each field
 * and mapping every guide entry to a BasicLocation.
 */
package mapper2

import api.response.poi.VerticalSearchKeywordInfo
import app.poi2.BasicLocation
import app.poi2.PoiResp

fun VerticalSearchKeywordInfo.toDomainModel(): List<PoiResp> {
    // A null poiList yields an empty list rather than null.
    return poiList?.map {
        val poiId: String? = it.poiId
        val name: String? = it.name
        val x: Int = it.x
        val y: Int = it.y
        val addr: String? = it.addr
        val rnAddr: String? = it.rnAddr
        val tel: String? = it.tel
        val guideList2: List<BasicLocation>? = it.guideList?.map { guide ->
            BasicLocation(
                name = guide.name,
                x = guide.x,
                y = guide.y,
                rpflag = guide.rpflag
            )
        }
        val distance: Int = it.distance
        // Null ids, names and addresses become empty strings, while tel and guideList stay
        // nullable and pass through unchanged.
        PoiResp(
            poiId = poiId.orEmpty(),
            name = name.orEmpty(),
            x = x,
            y = y,
            addr = addr.orEmpty(),
            rnAddr = rnAddr.orEmpty(),
            tel = tel,
            guideList = guideList2,
            distance = distance
        )
    } ?: emptyList()
}
