/*
 * Holds composable lambdas that show labels and four variants of TripInformationSection over a
 * colored background. The label lambdas take a K_2 receiver and show auto-sized text from string
 * resources. Lambdas 6 to 9 each stack a full-size Spacer in the primary1 color under the section
 * inside a Box and pass no-op click handlers. They differ only in the trip they pass: the sample
 * trip as is, with passStatus NONE, with NONE and flagged set, or null. The fields are mutable
 * vars, so reassigning one changes what every later caller renders.
 */
package app.riding

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.bike.res.BikeStringIds
import app.resources8.DrawableResources
import com.brisavik.newbike.domain.model.Trip
import compose.widget.text.RenbezaAutoSizeText
import k0.Image
import o0.K_2
import o0.Spacer
import resources2.painterResource
import resources2.stringResource
import unnamed.RenbezaTheme

// Shared composable lambdas used by the riding device information view.
object RidingDeviceInfoComposables {

    /**
     * The icon has a null contentDescription, so accessibility services skip it and only the fare
     * label is announced.
     */
    internal var lambda_1: @Composable K_2.() -> Unit = {
        RenbezaAutoSizeText(text = stringResource(BikeStringIds.bike_fare))
        Image(
            painter = painterResource(DrawableResources.ic_24_circle_question),
            contentDescription = null,
        )
    }

    internal var lambda_2: @Composable K_2.() -> Unit = {
        RenbezaAutoSizeText(text = stringResource(BikeStringIds.bike_distance))
    }

    internal var lambda_3: @Composable K_2.() -> Unit = {
        RenbezaAutoSizeText(text = stringResource(BikeStringIds.bike_device_information_available_time))
    }

    internal var lambda_4: @Composable K_2.() -> Unit = {
    }

    internal var lambda_5: @Composable K_2.() -> Unit = {
    }

    internal var lambda_6: @Composable () -> Unit = {
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.TopStart,
        ) {
            // The Spacer is declared first in the Box, so it is drawn beneath the section.
            Spacer(modifier = Modifier.background(RenbezaTheme.colors.primary1).fillMaxSize())

            (getSampleTrip().copy(passStatus = Trip.PassStatus.NONE)).let {
                // The copy keeps every other field of the sample trip and changes only passStatus.
                // The align modifier places this child at the bottom center instead of the Box's
                // TopStart default.
                TripInformationSection(
                    trip = it,
                    onCleverPassInfoClick = { },
                    onReportInfoClick = { },
                    modifier = Modifier.fillMaxWidth().align(Alignment.BottomCenter),
                )
            }
        }
    }

    internal var lambda_7: @Composable () -> Unit = {
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.TopStart,
        ) {
            Spacer(modifier = Modifier.background(RenbezaTheme.colors.primary1).fillMaxSize())
            // This is the sample trip unchanged, the baseline that the copies in lambda_6 and
            // lambda_8 are changed from.
            TripInformationSection(
                trip = getSampleTrip(),
                onCleverPassInfoClick = { },
                onReportInfoClick = { },
                modifier = Modifier.fillMaxWidth().align(Alignment.BottomCenter),
            )
        }
    }

    internal var lambda_8: @Composable () -> Unit = {
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.TopStart,
        ) {
            Spacer(modifier = Modifier.background(RenbezaTheme.colors.primary1).fillMaxSize())

            (getSampleTrip().copy(passStatus = Trip.PassStatus.NONE, flagged = true))
                .let {
                    // Two fields are overridden together here: passStatus becomes NONE and flagged
                    // becomes true.
                    TripInformationSection(
                        trip = it,
                        onCleverPassInfoClick = { },
                        onReportInfoClick = { },
                        modifier = Modifier.fillMaxWidth().align(Alignment.BottomCenter),
                    )
                }
        }
    }

    internal var lambda_9: @Composable () -> Unit = {
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.TopStart,
        ) {
            Spacer(modifier = Modifier.background(RenbezaTheme.colors.primary1).fillMaxSize())

            // A null trip is passed here, which shows the section's rendering when no trip is
            // present.
            TripInformationSection(
                trip = null,
                onCleverPassInfoClick = { },
                onReportInfoClick = { },
                modifier = Modifier.fillMaxWidth().align(Alignment.BottomCenter),
            )
        }
    }
}
