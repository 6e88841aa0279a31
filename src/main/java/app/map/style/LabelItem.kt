/*
 * Describes a label layer: its key, clickability, and the Kakao vector map ordering, competition,
 * z-order and animation settings.
 */
package app.map.style

import com.kakao.vectormap.label.CompetitionType
import com.kakao.vectormap.label.CompetitionUnit
import com.kakao.vectormap.label.OrderingType

interface LabelItem {
    val key: String
    val clickable: Boolean
    val orderingType: OrderingType
    val competitionType: CompetitionType
    val competitionUnit: CompetitionUnit
    val zOrder: Int
    val isAnimate: Boolean
}
