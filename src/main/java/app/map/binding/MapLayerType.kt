package app.map.binding

import app.map.style.LabelItem
import com.kakao.vectormap.label.CompetitionType
import com.kakao.vectormap.label.CompetitionUnit
import com.kakao.vectormap.label.OrderingType

/**
 * The label layers of the parking map; each marker names its layer by key. Labels are ordered by
 * the rank ParkingLabelStyleProvider gives, and layers drawn later (a higher zOrder) lie on top:
 * a clicked marker above the lots, the lots above the centre marker.
 */
enum class MapLayerType(
    override val key: String,
    override val clickable: Boolean,
    override val zOrder: Int,
) : LabelItem {
    PARKING_CENTER("parking_center", false, 0),
    PARKING_LOT("parking_lot", true, 1),
    PARKING_LOT_LOCAL("parking_lot_local", true, 2),
    PARKING_LOT_CLICK("parking_lot_click", true, 3),
    PARKING_LOT_LOCAL_CLICK("parking_lot_local_click", true, 4);

    override val orderingType: OrderingType get() = OrderingType.Rank
    override val competitionType: CompetitionType get() = CompetitionType.None
    override val competitionUnit: CompetitionUnit get() = CompetitionUnit.IconAndText
    override val isAnimate: Boolean get() = false
}
