/*
 * Supplies Compose previews of the self-check list: two render a single row, checked and
 * unchecked, and one builds a four-item list from string resources. The interactive preview tints
 * the section background from the last value passed to onCheckChanged, so a check change recolours
 * the whole section.
 */
package confirm.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import kotlinx.collections.immutable.toImmutableList
import rentcar.R
import unnamed.RenbezaTheme

class SelfCheckListSectionComposables {
    @Preview(
        showBackground = true,
        showSystemUi = true
    )
    @Composable fun SelfCheckListSection_Checked_Border_Preview() {
        SelfCheckItemRow("개인 소지품은 모두 챙겼나요?", true)
    }
    @Preview(showBackground = true)
    @Composable fun SelfCheckListSection_Unchecked_Bg_Preview() {
        SelfCheckItemRow("개인 소지품은 모두 챙겼나요?", false)
    }

    @Preview(showBackground = true, showSystemUi = true)
    @Composable fun SelfCheckListSection_Interactive_Preview() {
        // Starts false, so the section first shows the bg colour; remember keeps the value across
        // recompositions of this preview.
        var isCheck by remember { mutableStateOf(false) }
        // Every item keeps the default isChecked of false, and this preview never rebuilds the
        // list with other flags; only the background follows the callback.
        SelfCheckListSection(
            selfCheckList = listOf(
                SelfCheckItem(R.string.sharing_return_self_check_item_1),
                SelfCheckItem(R.string.sharing_return_self_check_item_2),
                SelfCheckItem(R.string.sharing_return_self_check_item_3),
                SelfCheckItem(R.string.sharing_return_self_check_item_4),
            ).toImmutableList(),
            onCheckChanged = { checked -> isCheck = checked },
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    if (isCheck) RenbezaTheme.colors.primary1
                    else RenbezaTheme.colors.bg
                )
                .padding(20.dp)
        )
    }
}
