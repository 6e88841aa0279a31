package guide

import com.kakao.parking.AppContextHolder
import com.kakao.parking.data.model.ParkingLot
import com.kakao.taxi.R

/**
 * The guide lines shown under a screen's form. For the on-site pick these are the fixed bottom
 * descriptions; the lot's own on-site info is added by the screen itself.
 */
object GuideDescriptions {

    fun getDescriptionList(
        type: GuideType,
        parkingLot: ParkingLot?,
        startAt: Long?,
        endAt: Long?
    ): List<String> {
        val context = AppContextHolder.getApplicationContext()
        return when (type) {
            GuideType.ON_SITE_PICK -> listOf(
                R.string.parking_on_site_pick_bottom_desc_1,
                R.string.parking_on_site_pick_bottom_desc_2,
                R.string.parking_on_site_pick_bottom_desc_3,
            ).map { context.getString(it) }
        }
    }
}
