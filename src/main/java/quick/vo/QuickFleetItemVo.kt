/*
 * Pairs a display fleet with integer name and description values and two resource ids for selected
 * and unselected states.
 */
package quick.vo

import com.kakao.logistics.domain.model.item.DisplayFleet

data class QuickFleetItemVo(
    val displayFleet: DisplayFleet,
    val name: Int,
    val desc: Int,
    val selectedResId: Int,
    val unSelectedResId: Int,
)
