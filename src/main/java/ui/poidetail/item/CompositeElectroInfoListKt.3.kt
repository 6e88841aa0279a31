package ui.poidetail.item

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Divider
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import app.design.typography.TDesignColors
import app.design.typography.TypographyTokens
import app.electro.model.PlugType
import modifiers.singleClickable

/**
 * A clickable tile with a 16dp charge icon and an optional count beneath it.
 */
@Composable
private fun ElectroMenu(
    modifier: Modifier,
    chargeIconResId: Int,
    chargeIconContentDesc: String,
    count: Int? = null,
    onClick: () -> Unit,
) {
    Surface(
        modifier = modifier.singleClickable { onClick() },
    ) {
        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight(),
        ) {
            val (icon, quantity) = createRefs()

            Image(
                modifier = Modifier
                    .size(16.dp)
                    .constrainAs(icon) {
                        top.linkTo(parent.top)
                        start.linkTo(parent.start)
                    },
                painter = painterResource(id = chargeIconResId),
                contentDescription = chargeIconContentDesc,
            )

            // When count is null, only the icon is drawn and the quantity reference stays unused.
            if (count != null) {
                Text(
                    modifier = Modifier.constrainAs(quantity) {
                        // The count sits below the icon, and both are aligned to the parent's
                        // start.
                        top.linkTo(icon.bottom)
                        start.linkTo(parent.start)
                    },
                    text = count.toString(),
                    style = TypographyTokens.caption1Regular,
                    color = TDesignColors.neutral1,
                )
            }
        }
    }
}

@Composable
private fun ElectroNewChargerAvailable(
    title: String,
    totalCount: Int,
    availableCount: Int,
    plugTypes: List<PlugType>,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = buildAnnotatedString {
                // With totalCount 6 and availableCount 2 this reads "6대중 2대 가능", and only the
                // second part is bold.
                append("${totalCount}대중 ")
                withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                    append("${availableCount}대 가능")
                }
            },
            style = TypographyTokens.body2Regular,
        )

        // The divider and plug names appear only when there are plug types. Otherwise the row
        // holds just the count text.
        if (plugTypes.isNotEmpty()) {
            Divider(
                modifier = Modifier
                    .padding(horizontal = 8.dp)
                    .size(width = 1.dp, height = 14.dp)
                    .background(TDesignColors.neutral5),
            )

            // Joins the display names of every plug type into one comma separated line
            val builder = StringBuilder()
            // stringResource can be called in this loop because forEachIndexed is inline, so the
            // body stays in the composable scope. A plug type with no displayInfos adds no name.
            plugTypes.forEachIndexed { index, plugType ->
                if (plugType.displayInfos.isNotEmpty()) {
                    plugType.displayInfos.forEachIndexed { infoIndex, info ->
                        builder.append(stringResource(info.nameRes))
                        if (infoIndex != plugType.displayInfos.lastIndex) {
                            builder.append(", ")
                        }
                    }
                    // Names are joined across plug types, so [A: x, y] and [B: z] give "x, y, z".
                    if (index != plugTypes.lastIndex) {
                        builder.append(", ")
                    }
                }
            }

            Text(
                text = builder.toString(),
                style = TypographyTokens.body2Regular,
                color = TDesignColors.neutral1,
            )
        }
    }
}
