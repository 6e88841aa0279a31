/*
 * Renders ProductTypeSection once with ProductType.M and false as fixed sample arguments.
 */
package app.order.composables

import androidx.compose.runtime.Composable
import com.kakao.logistics.domain.model.order.ProductType

/**
 * ProductTypeSection 에서 쓰는 Composable 람다
 */
object ProductTypeSectionLambdas {
    internal val lambda1: @Composable (() -> Unit) = @Composable {
        ProductTypeSection(ProductType.M, false)
    }
}
