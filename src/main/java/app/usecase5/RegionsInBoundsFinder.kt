/*
 * Keeps only the partner's kickboard service regions whose first paid-out boundary overlaps a map
 * rectangle given by two corner locations. Each boundary and the rectangle are drawn as Android
 * Paths, with longitude as x and latitude as y. The two Paths are intersected, and a region is
 * kept when the result is not empty.
 */
package app.usecase5

import android.graphics.Path
import com.brisavik.newbike.domain.model.Location
import com.brisavik.newbike.domain.model.ServiceRegion
import repository2.RegionService

class RegionsInBoundsFinder(
    private val regionRepository: RegionService,
) {

    suspend operator fun invoke(
        partnerName: String,
        topLeft: Location,
        bottomRight: Location
    ): List<ServiceRegion> {
        return regionRepository
            .getKickboardRegions(partnerName)
            .map { it.toRegion() }
            .filter { region ->
                region.paidOutBound?.get(0)?.let { outBound ->
                    // 지역 경계를 Path 로 만들어 화면 영역과 겹치는지 확인
                    val regionPath = Path()
                    // The first point starts the outline and every later point adds a straight
                    // edge, with no explicit close() call.
                    outBound.forEachIndexed { index, location ->
                        if (index == 0) {
                            regionPath.moveTo(location.longitude.toFloat(), location.latitude.toFloat())
                        } else {
                            regionPath.lineTo(location.longitude.toFloat(), location.latitude.toFloat())
                        }
                    }
                    // The rectangle runs top-left, top-right, bottom-right, bottom-left, and op
                    // overwrites regionPath with the shared area.
                    regionPath.op(Path().apply {
                        moveTo(topLeft.longitude.toFloat(), topLeft.latitude.toFloat())
                        lineTo(bottomRight.longitude.toFloat(), topLeft.latitude.toFloat())
                        lineTo(bottomRight.longitude.toFloat(), bottomRight.latitude.toFloat())
                        lineTo(topLeft.longitude.toFloat(), bottomRight.latitude.toFloat())
                    }, Path.Op.INTERSECT)
                    // Only the first boundary list is tested, and a region whose paidOutBound is
                    // null is dropped by the false fallback.
                    !regionPath.isEmpty
                } ?: false
            }
    }

}
