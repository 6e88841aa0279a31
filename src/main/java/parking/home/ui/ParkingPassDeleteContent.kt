/*
 * Builds the body of a bottom sheet that confirms deleting parking passes. It stacks a centered
 * message, a horizontal banner list of the given PassGuide items, an acknowledgement checkbox row
 * and a pair of buttons. The only local state is the checkbox flag, and the positive button stays
 * disabled while that flag is false. Both button taps are passed straight to the caller's
 * listeners, so the caller decides what each one does.
 */
package parking.home.ui

import androidx.compose.ui.text.style.TextAlign
import app.buttons.Checkbox
import app.buttons.CheckboxDefaults
import app.buttons.NegativeButton
import app.buttons.WarningButton
import app.design.typography.neutral2
import app.design.typography.neutral4
import app.design.typography.primary1
import app.design.typography.TDesignTheme
import app.design.typography.TypographyTokens
import app.resources7.NaviVerticalStringIds
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import parking.ui.common.ParkingPassBannerListContent
import parking7.PassGuide

@Composable
fun ParkingPassDeleteBottomSheetContent(
    onPositiveListener: () -> Unit,
    onNegativeListener: () -> Unit,
    passGuides: List<PassGuide>
) {
    // Starts false each time the content enters composition. remember keeps the value across
    // recompositions, but it resets if the sheet leaves composition and comes back.
    var isChecked by remember {
        mutableStateOf(false)
    }
    Column(
        modifier = Modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = stringResource(id = NaviVerticalStringIds.navi_vertical_parking_pass_delete_message),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp),
            color = neutral2,
            style = TypographyTokens.body1Regular,
            textAlign = TextAlign.Center,
        )
        Spacer(modifier = Modifier.height(8.dp))
        // The fixed 170dp height reserves the same space whatever the size of passGuides,
        // including an empty list. The 20dp content padding applies on every side inside that
        // height.
        ParkingPassBannerListContent(
            modifier = Modifier
                .fillMaxWidth()
                .height(170.dp),
            itemModifier = Modifier.fillMaxWidth(),
            itemSpacing = 10.dp,
            contentPadding = PaddingValues(20.dp),
            parkingPassBannerList = passGuides
        )
        // The label is resolved here because stringResource may only be called during composition,
        // and the semantics lambda below is not a composable context.
        val checkStr = stringResource(id = NaviVerticalStringIds.navi_vertical_parking_pass_delete_check)
        // Making the whole row clickable lets a tap on the label text toggle the flag as well.
        // clearAndSetSemantics drops the children's own semantics, so accessibility services see
        // one button node carrying the label and the selected state, instead of a separate
        // checkbox and text.
        Row(
            modifier = Modifier
                .clickable(
                    onClick = { isChecked = !isChecked },
                )
                .clearAndSetSemantics {
                    contentDescription = checkStr
                    role = Role.Button
                    selected = isChecked
                },
            verticalAlignment = Alignment.CenterVertically
        ) {
            // onCheckedChange ignores the value it is given and flips the flag instead. This way
            // the checkbox and the row click both change the same state the same way.
            Checkbox(
                checked = isChecked,
                onCheckedChange = { isChecked = !isChecked },
                modifier = Modifier.size(size = 20.dp),
                colors = CheckboxDefaults.colors(
                    checkedBoxColor = primary1,
                    uncheckedBoxColor = neutral4
                ),
                cornerRadius = 4.dp,
                borderWidth = 1.3.dp
            )
            Spacer(modifier = Modifier.width(6.dp))
            Text(
                text = stringResource(id = NaviVerticalStringIds.navi_vertical_parking_pass_delete_check),
                color = neutral2,
                style = TypographyTokens.body2Regular
            )
        }
        Spacer(modifier = Modifier.height(36.dp))
        // Each of the two columns has weight 1f, so they split whatever width is left after the
        // 10dp spacer evenly. Both sit inside a fixed 52dp-high row.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(52.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Column(
                modifier = Modifier.weight(weight = 1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                NegativeButton(
                    onClick = { onNegativeListener() },
                    text = stringResource(id = NaviVerticalStringIds.navi_vertical_close)
                )
            }
            Spacer(modifier = Modifier.width(10.dp))
            Column(
                modifier = Modifier.weight(weight = 1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            )
            {
                // Tying enabled to isChecked blocks the positive action until the user ticks the
                // acknowledgement. Unticking it disables the button again.
                WarningButton(
                    onClick = { onPositiveListener() },
                    text = stringResource(id = NaviVerticalStringIds.navi_vertical_parking_pass_delete_positive),
                    enabled = isChecked
                )
            }
        }
    }
}

@Preview
@Composable
fun ParkingDiscountBottomSheetContentPreview() {
    TDesignTheme {
    }
}
