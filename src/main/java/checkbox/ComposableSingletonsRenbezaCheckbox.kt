/*
 * Builds a column of checkbox examples in the app theme, with shared labels kept as top-level
 * composable lambdas. The column's content keeps one remembered boolean that drives the first,
 * second and sixth checkboxes, and each of them flips it, so clicking any one toggles all three
 * together. The other checkboxes get fixed checked and enabled values and empty callbacks, so they
 * always show the same state.
 */
package checkbox

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material.ProvideTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import unnamed.RenbezaTheme

/**
 * Top-level label lambdas are created once, so each recomposition passes the same instance to the
 * checkbox rows. Their text carries no style of its own and takes the one provided by the
 * enclosing column.
 */
internal val lambda_1: @Composable RowScope.() -> Unit = { Text("파란 체크"  ) }

internal val lambda_2: @Composable RowScope.() -> Unit = { Text("빨간 체크"  ) }

internal val lambda_3: @Composable RowScope.() -> Unit = { Text("Unchecked"  ) }

internal val lambda_4: @Composable RowScope.() -> Unit = { Text("Disabled checked"  ) }

internal val lambda_5: @Composable RowScope.() -> Unit = { Text("Disabled unchecked"  ) }

internal val lambda_6: @Composable RowScope.() -> Unit = { Text("Without Box"  ) }

internal val lambda_7: @Composable RowScope.() -> Unit = { Text("Without Box unchecked"  ) }

/**
 * The checked state starts true and survives recomposition through remember. The toggling
 * callbacks ignore the value they receive and negate the current state, so true becomes false and
 * the next click makes it true again.
 */
internal val lambda_8: @Composable () -> Unit = {

    val textStyle = RenbezaTheme.typography.body1.copy(color = RenbezaTheme.colors.neutral1)
    var checked by remember { mutableStateOf(true) }

    Column(
        modifier = Modifier.background(RenbezaTheme.colors.primary2),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Every Text inside, including the label lambdas, takes body1 in the neutral1 color as its
        // default style.
        ProvideTextStyle(
            value = textStyle,
            content = {

                RenbezaCheckbox(
                    checked = checked,
                    onCheckedChange = { checked = !checked },
                    content = lambda_1
                )

                RenbezaCheckbox(
                    checked = checked,
                    onCheckedChange = { checked = !checked },
                    checkboxImageResource = RenbezaCheckboxDefaults.checkboxRedImageResource(),
                    content = lambda_2
                )

                RenbezaCheckbox(
                    checked = false,
                    onCheckedChange = { },
                    content = lambda_3
                )

                RenbezaCheckbox(
                    checked = true,
                    enabled = false,
                    onCheckedChange = { },
                    content = lambda_4
                )

                RenbezaCheckbox(
                    checked = false,
                    enabled = false,
                    onCheckedChange = { },
                    content = lambda_5
                )

                Spacer(modifier = Modifier.height(6.dp))

                RenbezaCheckboxWithoutBox(
                    checked = checked,
                    onCheckedChange = { checked = !checked },
                    content = lambda_6
                )

                RenbezaCheckboxWithoutBox(
                    checked = false,
                    enabled = true,
                    onCheckedChange = { },
                    content = lambda_7
                )

            }
        )

    }
}
