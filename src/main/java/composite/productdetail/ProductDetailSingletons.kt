/*
 * Holds a composable lambda that renders CompositeProductScreen with mock state and no-op
 * callbacks.
 */
package composite.productdetail

import androidx.compose.runtime.Composable
import app.productdetail.ProductDetailUiState

internal object ProductDetailSingletons {
    val lambda1 = @Composable {
        CompositeProductScreen(ProductDetailUiState().mockData, {}, {}, {}, {})
    }
}
