/*
 * Holds call readiness with the selectable groups, empty unless Ready.
 */
package app.groupselect

import app.biz2.BizGroup2
import app.biz2.MakeCallReadiness

data class GroupListInfo(
    val readyForCall: MakeCallReadiness,
    val list: List<BizGroup2>
)
