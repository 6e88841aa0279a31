/*
 * Holds three composable lambdas, each rendering one list element on its own with a no-op handler:
 * a GroupItem built from getPreviewItem(), a ChangeTimeItem and a ClearFilterItem.
 */
package grouplist

import androidx.compose.runtime.Composable

internal object GroupListSectionComposables {
    @Suppress("ktlint:standard:function-naming")
    val `lambda-1` = @Composable {
        GroupItem(
            item = getPreviewItem(),
            onClickModel = { }
        )
    }

    @Suppress("ktlint:standard:function-naming")
    val `lambda-2` = @Composable {
        ChangeTimeItem(
            onClickTimePicker = { }
        )
    }

    @Suppress("ktlint:standard:function-naming")
    val `lambda-3` = @Composable {
        ClearFilterItem(
            clear = { }
        )
    }
}
