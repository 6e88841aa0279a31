/*
 * Provides a Compose preview of the system check card section showing a two-line message split by
 * a newline.
 */
package confirm.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

class SystemCheckListSectionComposables {
    @Preview(showBackground = true, showSystemUi = true)
    @Composable fun SystemCheckListSection_Simple_Preview() {
        SystemCheckCardSection(
            text = "차량 문이 열려있어요\n전좌석문을 확인해 주세요"
        )
    }
}
