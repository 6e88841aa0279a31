/*
 * Shows the step progress section once for each sample percentage in a scrolling list, each with a
 * caption of the raw value above it and a 30dp gap below.
 */
package orderdetail.map.section

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.order.vo.OrderStepProgressVo

// Sample content listing the step progress section at several progress values.
object StepProgressSectionSingletons {
  internal val lambda1: @Composable () -> Unit = {
    val progressList = listOf(7.5f, 15f, 25f, 65f, 75f, 0f)
    LazyColumn {
      items(progressList) { progress ->
        Text("progress : $progress")
        // Percentages are divided into fractions before they reach the section, so 7.5 becomes
        // 0.075 and 65 becomes 0.65, while the caption still shows the undivided value.
        val stepProgressVo = OrderStepProgressVo(progress / 100f, "접수 19:00", "픽업 20:00", "배송 21:00 ")
        StepProgressSection(stepProgressVo)
        Spacer(Modifier.height(30.dp))
      }
    }
  }
}
