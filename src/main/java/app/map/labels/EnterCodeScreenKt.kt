/*
 * Builds a screen for entering a device code for a chosen brand, with a back button in a flat top
 * bar. EnterCodeScreen supplies the scaffold and passes every value and callback straight through
 * to Content, which shows the brand picker row, the code entry section, a status message and a
 * bottom button. Content keeps no copy of the code; each edit goes out through onEnterCodeChanged,
 * and the caller must pass the new enterCode back in. The bottom button is enabled only when the
 * code length matches the brand's template length.
 */
package app.map.labels

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.imePadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.brisavik.newbike.domain.model.Brand
import unnamed.RenbezaTheme
import app.bike.res.BikeStringIds
import app.compose.scaffold.RenbezaScaffold
import app.compose2.throttledClickable
import app.ui.navigation.NavigationButtons
import app.resources8.DrawableResources
import compose.widget.text.RenbezaText
import renbeza.button.RenbezaButtons
import ui.appbar.RenbezaAppBars
import androidx.compose.ui.draw.clip
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.foundation.interaction.MutableInteractionSource

@Composable
fun EnterCodeScreen(
    brand: Brand,
    enterCode: String,
    message: String,
    description: String?,
    onClickBack: () -> Unit,
    onClickSelectBrand: () -> Unit,
    onClickBottomButton: () -> Unit,
    onEnterCodeChanged: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The scaffold's content padding keeps Content clear of the top bar. imePadding then raises
    // the column above the soft keyboard, so the bottom button stays reachable while typing.
    RenbezaScaffold(
        modifier = modifier,
        topBar = {
            RenbezaAppBars.Flat(
                navigationIcon = {
                    NavigationButtons.Back(onClick = onClickBack)
                },
                title = stringResource(id = BikeStringIds.bike_auth_entercode)
            )
        },
    ) { contentPadding ->
        Content(
            brand = brand,
            enterCode = enterCode,
            message = message,
            description = description,
            onClickSelectBrand = onClickSelectBrand,
            onClickBottomButton = onClickBottomButton,
            onEnterCodeChanged = onEnterCodeChanged,
            modifier = Modifier
                .padding(contentPadding)
                .imePadding()
        )
    }
}

@Composable
private fun Content(
    brand: Brand,
    enterCode: String,
    message: String,
    description: String?,
    onClickSelectBrand: () -> Unit,
    onClickBottomButton: () -> Unit,
    onEnterCodeChanged: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // This starts false on every new composition and is set only by the effect below, which runs
    // after composition. So the button is disabled on the first frame even when the lengths
    // already match.
    var isCodeMatched by remember { mutableStateOf(false) }
    LaunchedEffect(enterCode, brand.imeTemplate) {
        // Only lengths are compared, not characters. With the template "A-B-C-D-2-3-4-5-6-7" (19
        // characters), any 19-character code enables the button. This reruns when enterCode or
        // the brand's template changes.
        isCodeMatched = brand.imeTemplate.length == enterCode.length
    }
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Spacer(Modifier.height(16.dp))
        // Tapping anywhere in this row, not just the arrow, calls onClickSelectBrand. The
        // interaction source is remembered so it survives recomposition, and indication is null,
        // so there is no press ripple.
        Row(
            modifier = Modifier
                .throttledClickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = onClickSelectBrand,
                )
                .padding(8.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            // When imageUrl is null, both the logo and the spacer after it are skipped, so the
            // brand name starts at the row's left edge with no empty gap.
            brand.imageUrl?.let {
                AsyncImage(
                    model = it,
                    contentDescription = null,
                    modifier = Modifier
                        .clip(RenbezaTheme.shapes.shape4)
                        .size(24.dp),
                )
                Spacer(Modifier.width(8.dp))
            }
            RenbezaText(
                text = brand.name,
                color = RenbezaTheme.colors.neutral1,
                style = RenbezaTheme.typography.body1,
            )
            Spacer(Modifier.width(8.dp))
            Image(
                imageVector = ImageVector.vectorResource(id = DrawableResources.ic_16_arrow_down),
                contentDescription = null,
            )
        }
        Spacer(Modifier.height(8.dp))
        // Receives the same imeTemplate that the length check uses, and sends edits up unchanged
        // through onEnterCodeChanged.
        DeviceCodeSection(
            enterCode = enterCode,
            imeTemplate = brand.imeTemplate,
            onEnterCodeChanged = onEnterCodeChanged,
        )
        Spacer(Modifier.height(16.dp))
        // A non-null description replaces message and is drawn in primary5. For example,
        // description "x" with message "y" shows "x" in primary5, while a null description shows
        // "y" in neutral1.
        val resultMessage = description ?: message
        val resultColor = if (description != null) RenbezaTheme.colors.primary5 else RenbezaTheme.colors.neutral1
        RenbezaText(
            text = resultMessage,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp),
            color = resultColor,
            style = RenbezaTheme.typography.body2,
            textAlign = TextAlign.Center,
        )
        // A zero-height spacer with weight 1 takes all the column's leftover height, which pushes
        // the button to the bottom of the screen.
        Spacer(modifier = Modifier.height(0.dp).weight(1f))
        // Enabled only by isCodeMatched. The click goes to onClickBottomButton with no check here
        // on the code's characters.
        RenbezaButtons.PrimaryH52(
            modifier = Modifier
                .fillMaxWidth()
                .padding(20.dp),
            enabled = isCodeMatched,
            onClick = onClickBottomButton
        ) {
            RenbezaText(text = stringResource(id = BikeStringIds.bike_auth_entercode_btn))
        }
    }
}
