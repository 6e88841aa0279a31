package pass.home

import androidx.compose.runtime.Composable

/**
 * The selected value 13 equals the second PassTab's number, so change both together.
 */
internal object PassViewComposables {
    // Sample pass home tab content with the "my pass" tab selected
    internal val `lambda-1`: @Composable () -> Unit = {
        PassHomeTabView(
            listOf(
                PassTab(10, "구매하기"),
                PassTab(13, "내 이용권")
            ),
            13,
            emptyList(),
            emptyList(),
            emptyList(),
            true,
            {},
            {},
            {},
            {},
            {}
        )
    }
}
