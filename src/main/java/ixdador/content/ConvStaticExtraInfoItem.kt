/*
 * Lazy-list item that shows ConvStaticExtraInfoSection with the order's guideText, using the order
 * fixed at construction.
 */
package ixdador.content

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.ixdador.section.ConvStaticExtraInfoSection
import com.kakao.logistics.domain.model.conv.ConvOrder

class ConvStaticExtraInfoItem(
    private val order: ConvOrder,
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        ConvStaticExtraInfoSection(order.guideText)
    }
}
