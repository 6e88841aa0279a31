/*
 * Holds composable lambdas that draw the pieces of the empty payment state: vertical spacers, a
 * centered title and subtitle, a decorative image, a header for available services and a lock-icon
 * passcode label. All but one take a LazyItemScope receiver, so they can only be run as lazy list
 * item content; the passcode label takes a RowScope receiver instead. None of them holds state,
 * and the caller decides their order.
 */
package paymentmethod.section

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.material.Text
import compose.widget.text.StyleDecorator
import compose.widget.text.toStyledText
import app.resources8.DrawableResources
import app.resources8.StringIds
import app.agreement.res.AgreementDrawableIds
import unnamed.RenbezaTheme

// Reusable composable blocks of the empty payment section.
object EmptyPaymentSectionLambdas {

    /**
     * Leading 32dp gap above the empty-state content.
     */
    internal val emptyHeadSpacer: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(32.dp))
    }

    /**
     * Emits two Texts, the title then the subtitle, both centered, with an 8dp gap between them.
     * Only the title goes through toStyledText, with ColorHighlight spread from a one-element
     * array as its single decorator.
     */
    internal val emptyTitleText: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = stringResource(StringIds.home_payment_management_empty_title_1).toStyledText(
                *arrayOf(StyleDecorator.ColorHighlight)
            ),
            style = RenbezaTheme.typography.title1B,
            color = RenbezaTheme.colors.neutral1,
            textAlign = TextAlign.Center,
        )
        Spacer(Modifier.height(8.dp))
        Text(
            text = stringResource(StringIds.home_payment_management_empty_title_2),
            style = RenbezaTheme.typography.body1,
            color = RenbezaTheme.colors.neutral2,
            textAlign = TextAlign.Center,
        )
    }

    /**
     * The null contentDescription marks the image as decorative. Padding comes before size, so the
     * 32dp vertical padding sits outside the 160dp image, giving 224dp of height in all.
     */
    internal val emptyImage: @Composable LazyItemScope.() -> Unit = {
        Image(
            painter = painterResource(AgreementDrawableIds.img_160_3d_30),
            contentDescription = null,
            Modifier
                .padding(vertical = 32.dp)
                .size(160.dp)
        )
    }

    /**
     * 32dp gap between the image and the following content.
     */
    internal val emptyMidSpacer: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(32.dp))
    }

    /**
     * The column fills the width and aligns to the start, so this header sits on the left rather
     * than centered like the title, and the 8dp spacer inside keeps a gap below it.
     */
    internal val availableServiceSection: @Composable LazyItemScope.() -> Unit = {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier.fillMaxWidth(),
        ) {
            Text(
                text = stringResource(StringIds.home_payment_management_available_service),
                style = RenbezaTheme.typography.body2B,
                color = RenbezaTheme.colors.neutral2,
            )
            Spacer(Modifier.height(8.dp))
        }
    }

    /**
     * 48dp gap near the end of the section.
     */
    internal val emptyBottomSpacer: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(48.dp))
    }

    /**
     * The RowScope receiver means this is meant as row content. It places a lock icon, a 4dp gap,
     * then the label text, which has no explicit style.
     */
    internal val passcodeSetupLabel: @Composable RowScope.() -> Unit = {
        Image(painter = painterResource(DrawableResources.ic_24_lock_big_line), contentDescription = null)
        Spacer(Modifier.width(4.dp))
        Text(stringResource(StringIds.base_passcode_setup_passcode))
    }

    /**
     * Final 20dp gap at the very end.
     */
    internal val emptyTailSpacer: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(20.dp))
    }
}
