/*
 * Draws two pill-shaped buttons that show a label, then an arrow image 13 dp later, and run the
 * caller's onClick when the row is tapped. Both read only text and arrowIcon from their type
 * argument, so the icon choice lives in that type rather than here. ChargerMoreButton uses a
 * bordered primary2 surface with 36 dp corners and primary1 text. MoreButton uses a borderless
 * primary6 surface with 20 dp corners and primary3 text. Neither holds state, and the caller picks
 * which type to pass on each recomposition.
 */
package poidetail.item.common

import app.design.typography.primary1
import app.design.typography.primary1_3
import app.design.typography.primary2
import app.design.typography.primary3
import app.design.typography.primary6
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import app.design.typography.TypographyTokens
import app.text.styled.semanticsMerge
import app.ui.compose2.singleClickable

@Composable
fun ChargerMoreButton(
    modifier: Modifier = Modifier,
    type: IconText,
    onClick: () -> Unit,
) {

    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(36.dp),
        color = primary2,
        border = BorderStroke(1.dp, primary1_3),
    ) {
        // The click handler is applied before the padding, so the 22 dp by 12 dp padding is part
        // of the tappable area inside the rounded surface.
        Row(
            modifier =
            Modifier
                .singleClickable {
                    onClick()
                }
                .padding(
                    horizontal = 22.dp,
                    vertical = 12.dp,
                ),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Center,
        ) {
            Text(
                text = type.text,
                style = TypographyTokens.body2Regular,
                color = primary1,
            )
            Spacer(Modifier.width(13.dp))
            Image(
                painterResource(id = type.arrowIcon),
                contentDescription= type.text
            )
        }
    }
}

@Composable
fun MoreButton(
    modifier: Modifier = Modifier,
    type: ButtonType,
    onClick: () -> Unit,
) {

    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(20.dp),
        color = primary6
    ) {
        Row(
            modifier =
            Modifier
                .singleClickable {
                    onClick()
                }
                .padding(
                    horizontal = 22.dp,
                    vertical = 12.dp,
                )
                .semanticsMerge(role = Role.Button),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Center,
        ) {
            Text(
                text = type.text,
                style = TypographyTokens.body2Regular,
                color = primary3,
            )
            Spacer(Modifier.width(13.dp))
            // The null description leaves the arrow undescribed, so the label Text alone carries
            // the button's meaning.
            Image(painterResource(id = type.arrowIcon), contentDescription = null)
        }
    }
}
