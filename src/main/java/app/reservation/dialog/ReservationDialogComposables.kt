/*
 * Holds ready-made composable slot contents for reservation and bike dialogs: a warning icon,
 * one-line text labels, a bell-and-text badge and a looping Lottie guide animation. Each value is
 * a composable lambda stored in a Kotlin object, so it is built once, when the object is first
 * accessed, and every caller gets the same instance. Lambdas with a RowScope receiver can only be
 * invoked inside a Row scope, such as a Material button's content slot. The plain ones fit any
 * composable slot. None takes parameters or keeps state of its own beyond what Compose remembers
 * where it is invoked.
 */
package app.reservation.dialog

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.bike.res.BikeStringIds
import app.bike.res.RawResources
import app.resources8.DrawableResources
import app.resources8.StringIds
import app.ui.image.RenbezaImage
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import compose.widget.text.RenbezaText
import unnamed.RenbezaTheme

/**
 * All fields are internal, so only code in the same module can read them, and the object declares
 * nothing besides these lambdas.
 */
public object ReservationDialogComposables {
    /**
     * The null content description marks the warning icon as decorative, so accessibility services
     * skip it. lambda_5, lambda_15 and lambda_18 draw the same image.
     */
    internal val lambda_1: @Composable () -> Unit = {
        Image(
            painter = painterResource(DrawableResources.ic_48_warning),
            contentDescription = null
        )
    }

    /**
     * Sets only the text, passing no colour or style. lambda_3 and lambda_6 show this same string.
     */
    internal val lambda_2: @Composable RowScope.() -> Unit = {
        RenbezaText(
            text = stringResource(BikeStringIds.bike_reservation_cancel_dialog_cancel)
        )
    }

    internal val lambda_3: @Composable RowScope.() -> Unit = {
        RenbezaText(
            text = stringResource(BikeStringIds.bike_reservation_cancel_dialog_cancel)
        )
    }

    /**
     * Shows the base_close label, the same text that lambda_7 shows.
     */
    internal val lambda_4: @Composable RowScope.() -> Unit = {
        RenbezaText(
            text = stringResource(StringIds.base_close)
        )
    }

    internal val lambda_5: @Composable () -> Unit = {
        Image(
            painter = painterResource(DrawableResources.ic_48_warning),
            contentDescription = null
        )
    }

    internal val lambda_6: @Composable RowScope.() -> Unit = {
        RenbezaText(
            text = stringResource(BikeStringIds.bike_reservation_cancel_dialog_cancel)
        )
    }

    internal val lambda_7: @Composable RowScope.() -> Unit = {
        RenbezaText(
            text = stringResource(StringIds.base_close)
        )
    }

    /**
     * Modifier order matters here. The first padding lies outside the clip and background, so it
     * acts as an unfilled 18dp vertical margin. Clip, background and border then share the circle
     * shape, and the last padding insets the content 12dp horizontally and 8dp vertically inside
     * the border. Moving the outer padding after the background would colour the margin as well.
     */
    internal val lambda_8: @Composable () -> Unit = {
        Row(
            modifier = Modifier
                .padding(horizontal = 0.dp, vertical = 18.dp)
                .clip(RenbezaTheme.shapes.circle)
                .background(
                    color = RenbezaTheme.colors.primary6,
                    shape = RenbezaTheme.shapes.circle
                )
                .border(
                    width = 1.dp,
                    color = RenbezaTheme.colors.primary1_3,
                    shape = RenbezaTheme.shapes.circle
                )
                .padding(
                    horizontal = 12.dp,
                    vertical = 8.dp
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The Row's CenterVertically alignment centres this 16dp bell icon against the caption
            // text, with a 2dp spacer between them.
            RenbezaImage(
                resId = DrawableResources.ic_16_bell_blue,
                modifier = Modifier.size(16.dp),
                contentDescription = null
            )

            Spacer(modifier = Modifier.width(2.dp))

            RenbezaText(
                text = stringResource(BikeStringIds.bike_device_information_ring_beep),
                color = RenbezaTheme.colors.neutral1,
                style = RenbezaTheme.typography.caption1
            )
        }
    }

    /**
     * Shows the base_confirm label, which lambda_19 repeats.
     */
    internal val lambda_9: @Composable RowScope.() -> Unit = {
        RenbezaText(
            text = stringResource(StringIds.base_confirm)
        )
    }

    internal val lambda_10: @Composable RowScope.() -> Unit = {
        RenbezaText(
            text = stringResource(BikeStringIds.bike_reservation_device_not_found_dialog_not_found)
        )
    }

    internal val lambda_11: @Composable () -> Unit = @Composable {
        // rememberLottieComposition returns a state whose value stays null until the raw resource
        // is parsed, so nothing is drawn at first. An iteration count of Int.MAX_VALUE keeps the
        // animation repeating for as long as it stays in composition.
        LottieAnimation(
            composition = rememberLottieComposition(
                LottieCompositionSpec.RawRes(RawResources.animation_bike_reservation_start_guide)
            ).value,
            iterations = Int.MAX_VALUE
        )
    }

    internal val lambda_12: @Composable RowScope.() -> Unit = {
        RenbezaText(
            text = stringResource(BikeStringIds.bike_reservation_check_device_dialog_confirm)
        )
    }

    internal val lambda_13: @Composable RowScope.() -> Unit = {
        RenbezaText(
            text = stringResource(BikeStringIds.bike_reservation_check_device_dialog_again)
        )
    }

    /**
     * Only renders this label and stores no choice itself.
     */
    internal val lambda_14: @Composable RowScope.() -> Unit = {
        RenbezaText(
            text = stringResource(BikeStringIds.bike_do_not_show_again)
        )
    }

    internal val lambda_15: @Composable () -> Unit = {
        Image(
            painter = painterResource(DrawableResources.ic_48_warning),
            contentDescription = null
        )
    }

    /**
     * lambda_16 and lambda_17 show the two label strings from the pass-using dialog string group.
     */
    internal val lambda_16: @Composable RowScope.() -> Unit = {
        RenbezaText(
            text = stringResource(BikeStringIds.bike_pass_using_dialog_ok)
        )
    }

    internal val lambda_17: @Composable RowScope.() -> Unit = {
        RenbezaText(
            text = stringResource(BikeStringIds.bike_pass_using_dialog_no)
        )
    }

    internal val lambda_18: @Composable () -> Unit = {
        Image(
            painter = painterResource(DrawableResources.ic_48_warning),
            contentDescription = null
        )
    }

    /**
     * Shows the same base_confirm label as lambda_9.
     */
    internal val lambda_19: @Composable RowScope.() -> Unit = {
        RenbezaText(
            text = stringResource(StringIds.base_confirm)
        )
    }
}
