/*
 * Calls onSelect with the fixed station's id and name only when the incoming index differs from
 * the one in the shared IntRef, then stores that index.
 */
package ui.poidetail.item

import app.review2.CompositePoiElectroInfo
import kotlin.jvm.internal.Ref

/**
 * 选择变化处理器
 *
 * 处理站点选择变化。
 */
internal class SelectionChangeHandler(
    private val lastIndex: Ref.IntRef,
    private val onSelect: (Int, String) -> Unit,
    private val info: CompositePoiElectroInfo,
) : (Int) -> Unit {
    override fun invoke(index: Int) {
        if (lastIndex.element != index) {
            onSelect(info.stationId, info.stationName)
        }
        lastIndex.element = index
    }
}
