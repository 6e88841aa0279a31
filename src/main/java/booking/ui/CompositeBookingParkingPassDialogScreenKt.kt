/*
 * Renders the body of a bottom sheet as one centered column: a decorative image, a title, a
 * bordered card holding two text blocks split by a divider, two dotted notes, and a checkbox row.
 * Each main text comes from the optional copy object when that field is non-null, and from a
 * string resource otherwise. The checkbox state is not held here: the caller passes isChecked and
 * receives toggles through onCheckChange, and it must recompose with the new value for the box to
 * change.
 */
package booking.ui

import app.design.typography.bg
import app.design.typography.neutral1
import app.design.typography.neutral2
import app.design.typography.neutral3
import app.design.typography.neutral4
import app.design.typography.neutral6
import app.design.typography.primary1
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.buttons.CheckboxDefaults
import app.buttons.Checkbox
import app.design.typography.TDesignTheme
import app.design.typography.TypographyTokens
import com.kakao.taxi.R
import app.ui.compose2.DotText
import app.ui.compose2.applyBold
import app.ui.compose2.applyHighlightAndBold
import parking.recommend.ParkingPassRegisterRecommendCopy

/**
 * Stateless content. Passing copy as null uses every resource default, including the second sub
 * line, while the first sub line is then left out.
 */
@Composable
fun BookingParkingPassBottomSheetContent(
    isChecked: Boolean,
    onCheckChange: (Boolean) -> Unit,
    copy: ParkingPassRegisterRecommendCopy?,
) {

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // The image is decorative: a null description plus cleared semantics keeps screen readers
        // from stopping on it.
        Image(
            painter = painterResource(R.drawable.navi_img_56_3d_14),
            contentDescription = null,
            modifier = Modifier.clearAndSetSemantics {}
        )

        Spacer(modifier = Modifier.height(4.dp))
        // The fallback is per field, so a copy with only some fields set mixes server text and
        // resource text, and the same styling call runs whichever source supplies the title.
        Text(
            text = (
                copy?.headMainCopy
                    ?: stringResource(R.string.navi_vertical_composite_booking_parking_pass_dialog_title)
            ).applyHighlightAndBold(),
            modifier = Modifier.fillMaxWidth(),
            style = TypographyTokens.title2Bold,
            textAlign = TextAlign.Center
        )
        Spacer(modifier = Modifier.height(20.dp))

        Surface(
            modifier = Modifier.fillMaxWidth()
                .border(
                    width = 1.dp,
                    color = neutral6,
                    shape = RoundedCornerShape(4.dp)
                )
                .clip(RoundedCornerShape(4.dp)),
            color = bg
        ) {
            Column(
                modifier = Modifier.fillMaxWidth().padding(18.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // neutral1 is passed to applyBold while the text's own color is neutral2, giving
                // the styled parts a different color from the rest.
                Text(
                    text = (
                        copy?.body0MainCopy
                            ?: stringResource(R.string.navi_vertical_composite_booking_parking_pass_dialog_desc1)
                    ).applyBold(neutral1),
                    modifier = Modifier.fillMaxWidth(),
                    style = TypographyTokens.headlineRegular,
                    color = neutral2,
                    textAlign = TextAlign.Center
                )

                // This sub line has no resource default. It is shown only when copy and its
                // body0SubCopy are both non-null, so a null copy hides it.
                copy?.body0SubCopy?.let {
                    Text(
                        text = it,
                        modifier = Modifier.fillMaxWidth().padding(top = 4.dp),
                        color = neutral2,
                        textAlign = TextAlign.Center,
                        style = TypographyTokens.caption1Regular,
                    )
                }

                // Equal 14dp spacers above and below the divider keep the two text blocks evenly
                // separated.
                Spacer(modifier = Modifier.height(14.dp))

                Divider(
                    modifier = Modifier.fillMaxWidth().padding(start = 4.dp, end = 4.dp).height(1.dp),
                    color = neutral6
                )

                Spacer(modifier = Modifier.height(14.dp))

                Text(
                    text = (
                        copy?.body1MainCopy
                            ?: stringResource(R.string.navi_vertical_composite_booking_parking_pass_dialog_desc2)
                    ).applyBold(neutral1),
                    modifier = Modifier.fillMaxWidth(),
                    style = TypographyTokens.headlineRegular,
                    color = neutral2,
                    textAlign = TextAlign.Center
                )

                // The default sub copy is used only when no copy is given at all
                (if (copy != null) copy.body1SubCopy
                else stringResource(R.string.navi_vertical_composite_booking_parking_pass_dialog_desc2_sub))?.let {
                    // A non-null copy whose body1SubCopy is null shows no line here, even though a
                    // resource default exists.
                    Text(
                        text = it,
                        modifier = Modifier.fillMaxWidth().padding(top = 4.dp),
                        color = neutral2,
                        textAlign = TextAlign.Center,
                        style = TypographyTokens.caption1Regular
                    )
                }
            }
        }

        Spacer(modifier = Modifier.height(14.dp))

        Column(
            modifier = Modifier.wrapContentSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Both notes always come from string resources and ignore copy.
            DotText(
                text = stringResource(R.string.navi_vertical_composite_booking_parking_pass_dialog_desc3),
                color = neutral3
            )
            DotText(
                text = stringResource(R.string.navi_vertical_composite_booking_parking_pass_dialog_desc4),
                color = neutral3
            )
        }

        Spacer(modifier = Modifier.height(16.dp))

        // The label is read once and reused for the visible text and the spoken description, so
        // both always match.
        val doNotShowOneMonthText = stringResource(R.string.navi_vertical_composite_booking_parking_pass_dialog_do_not_show_one_month)
        // The status word follows isChecked on each recomposition, so the description updates
        // after the caller passes the new state.
        val statusText = if (isChecked) "체크됨" else "체크안됨"
        // For example, an unchecked box gives the label, a comma and a space, then the unchecked
        // status word, read as one phrase.
        val customDescription = "$doNotShowOneMonthText, $statusText"
        
        // The whole row is the touch target and the single accessibility node. A tap sends the
        // negated current value, so true becomes false and false becomes true.
        Row(
            modifier = Modifier
                .clickable { onCheckChange(!isChecked) }
                .semantics {
                    contentDescription = customDescription
                },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The box's semantics are cleared so that only the row's description is announced, but
            // its own onCheckedChange forwards to the same callback, so a tap on the box also
            // toggles.
            Checkbox(
                checked = isChecked,
                onCheckedChange = onCheckChange,
                modifier = Modifier.size(20.dp).clearAndSetSemantics {  },
                colors = CheckboxDefaults.colors(
                    checkedBoxColor = primary1,
                    uncheckedBoxColor = neutral4
                ),
                cornerRadius = 4.dp,
                borderWidth = 1.3.dp
            )

            Spacer(modifier = Modifier.width(6.dp))

            // Cleared semantics stop the label from being read a second time after the row's
            // description.
            Text(
                text = doNotShowOneMonthText,
                modifier = Modifier.clearAndSetSemantics {},
                style = TypographyTokens.body2Regular,
                color = neutral2
            )
        }

    }

}

/**
 * The preview uses a null copy and an unchecked box, so it shows only resource defaults, with the
 * second sub line shown and the first left out. Its callback does nothing, so tapping never
 * changes the preview.
 */
@Preview
@Composable
fun PreviewBookingParkingPassBottomSheetContent() {
    TDesignTheme(
        content = {
            BookingParkingPassBottomSheetContent(
                isChecked = false,
                onCheckChange = {},
                copy = null
            )
        }
    )
}
