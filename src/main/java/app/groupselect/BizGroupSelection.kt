/*
 * Pairs a BizGroup2 with a list of reason strings, empty by default.
 */
package app.groupselect

import app.biz2.BizGroup2

data class BizGroupSelection(
    val group: BizGroup2,
    val useReason: List<String> = emptyList()
)
