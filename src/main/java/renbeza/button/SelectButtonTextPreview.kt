/*
 * Supplies a single fixed text label. The RowScope receiver lets it be called only inside row
 * content lambdas.
 */
package renbeza.button

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Composable
@Preview
internal fun RowScope.SelectButtonTextPreview() {
    Text("선택해주세요.")
}
