/*
 * Holds reusable composable lambdas: content slots for select and dropdown buttons, plus two
 * preview screens that place those slots inside buttons. Each preview keeps one remembered boolean
 * that a switch flips and that feeds the enabled flag of both of its buttons, so toggling the
 * switch shows the enabled and disabled looks. The slots are RowScope extensions, so their icon
 * and text are laid out inside the caller's row.
 */
package button.select

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.resources8.DrawableResources
import app.ui.switchwidget.RenbezaSwitch

/**
 * Each property is an object val, so each lambda is created once and every caller shares the same
 * instance.
 */
object ComposableSingletons {
    /**
     * A null contentDescription marks the icon as decorative, so accessibility services skip it.
     */
    internal val arrowRightIcon: @Composable() (RowScope.() -> Unit) =
        {
            Icon(
                painter = painterResource(DrawableResources.ic_16_arrow_right_big),
                contentDescription = null
            )
        }

    internal val foldIcon: @Composable() (RowScope.() -> Unit) =
        {
            Icon(
                painter = painterResource(DrawableResources.ic_16_fold_gray),
                contentDescription = null
            )
        }

    internal val selectText: @Composable() (RowScope.() -> Unit) =
        {
            Text("선택해주세요.")
        }

    /**
     * The 8.dp end padding keeps the icon from touching the text that follows it in the same row.
     */
    internal val iconAndText: @Composable() (RowScope.() -> Unit) =
        {
            Icon(
                painterResource(DrawableResources.ic_24_booking_date_gray), null,
                modifier = Modifier.padding(end = 8.dp)
            )
            Text("선택해주세요.")
        }

    /**
     * id starts as true, so both buttons first render enabled; remember keeps the value across
     * recompositions of this preview.
     */
    internal val selectButtonPreview: @Composable() () -> Unit = {
        var id by remember { mutableStateOf(true) }

        Column(
            modifier =
                Modifier
                    .background(Color.White)
                    .padding(20.dp)
                    .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            //스위치를 이용해 버튼을 체크해볼 수 있다.
            RenbezaSwitch(checked = id, onCheckedChange = { id = !id })

            // A 10.dp gap separates the switch from the first button and, below, the two buttons
            // from each other.
            Spacer(modifier = Modifier.height(10.dp))

            // onClick does nothing here; only enabled changes, driven by the switch.
            RenbezaSelectButton(
                onClick = {},
                modifier = Modifier.fillMaxWidth(),
                enabled = id,
                content = selectText)

            Spacer(modifier = Modifier.height(10.dp))

            // Reads the same id as the first button, so one switch toggle changes both buttons
            // together.
            RenbezaSelectButton(
                onClick = {},
                modifier = Modifier.fillMaxWidth(),
                enabled = id,
                content = iconAndText)
        }
    }

    /**
     * Same text as selectText, but a separate value used only by the dropdown preview.
     */
    internal val dropdownSelectText: @Composable() (RowScope.() -> Unit) =
        {
            Text("선택해주세요.")
        }

    internal val dropdownIconAndText: @Composable() (RowScope.() -> Unit) =
        {
            Icon(
                painterResource(DrawableResources.ic_24_booking_date_gray), null,
                modifier = Modifier.padding(end = 8.dp)
            )
            Text("선택해주세요.")
        }

    /**
     * Follows the same layout as selectButtonPreview, but its remembered id belongs to this
     * preview, so toggling one preview's switch does not affect the other.
     */
    internal val dropdownPreview: @Composable() () -> Unit = {
        var id by remember { mutableStateOf(true) }

        Column(
            modifier =
                Modifier
                    .background(Color.White)
                    .padding(20.dp)
                    .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            //스위치를 이용해 버튼을 체크해볼 수 있다.
            RenbezaSwitch(checked = id, onCheckedChange = { id = !id })

            Spacer(modifier = Modifier.height(10.dp))

            RenbezaSelectDropdownButton(
                onClick = {},
                modifier = Modifier.fillMaxWidth(),
                enabled = id,
                content = dropdownSelectText,
            )

            Spacer(modifier = Modifier.height(10.dp))

            // Shares this preview's id with the button above, so both dropdowns enable and disable
            // together.
            RenbezaSelectDropdownButton(
                onClick = {},
                modifier = Modifier.fillMaxWidth(),
                enabled = id,
                content = dropdownIconAndText)
        }
    }
}
