/*
 * Renders CompositePredictGraph from OccupancyState.mock(), passing the mock's prediction list and
 * guide lines, to preview the occupancy graph without live data.
 */
package ui.poidetail.item

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import parking.occupancy.OccupancyState

// Composable lambda used by the predict result preview.
object PredictResultComposables {
    internal var lambda_1: @Composable () -> Unit = {
        val predict = OccupancyState.mock()
        CompositePredictGraph(
            modifier = Modifier,
            predicts = predict.predictResult.predictList,
            guideLines = predict.guideLines
        )
    }
}
