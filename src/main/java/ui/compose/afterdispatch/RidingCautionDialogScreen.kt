/*
 * Shows a full-screen dialog pinned to the top of the window, with a back control and a scrollable
 * block of a fixed heading followed by the caller's description text. The caller owns visibility:
 * both the system dismiss request and a tap on the back control call the same onDismissRequest,
 * and the dialog only closes if the caller stops composing it. The description is split on newline
 * characters so that each line becomes its own Text in the order it appears.
 */
package ui.compose.afterdispatch

import androidx.compose.ui.tooling.preview.Preview
import android.view.Gravity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.DialogWindowProvider
import app.resources8.DrawableResources
import app.resources8.StringIds
import unnamed.RenbezaTheme

/**
 * Renders the dialog with a three-word, two-line-free sample description and a no-op dismiss, so
 * the preview shows a single description line.
 */
@Preview
@Composable
fun PreviewRidingCautionDescriptionDialog() {
    RidingCautionDescriptionDialog(
        description = "하하하하 아아아아 나나나나",
        onDismissRequest = {},
    )
}

@Composable
fun RidingCautionDescriptionDialog(
    description: String,
    modifier: Modifier = Modifier,
    onDismissRequest: () -> Unit,
) {
    // Turning off usePlatformDefaultWidth lets fillMaxSize below span the whole screen width
    // instead of the platform's narrower dialog width.
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = DialogProperties(
            usePlatformDefaultWidth = false,
        ),
    ) {
        // Pin the dialog window to the top of the screen
        (LocalView.current.parent as DialogWindowProvider).window.setGravity(Gravity.TOP)
        // For example, "a\nb" gives two lines, and "a\n" gives "a" plus an empty line. An empty
        // description still yields one empty entry.
        val descriptions: List<String> = description.split("\n")
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(color = RenbezaTheme.colors.primary2),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Back button
            Column(
                modifier = Modifier
                    .padding(start = 20.dp, end = 20.dp)
                    .width(56.dp)
                    .height(56.dp)
                    .clickable {
                        // Goes through the same callback as a system dismiss, so the caller
                        // decides whether the dialog actually closes.
                        onDismissRequest()
                    }
                    .semantics(mergeDescendants = false) {
                        // The image inside passes a null content description, so this label and
                        // role are what accessibility services read for the control.
                        contentDescription = "뒤로가기"
                        role = Role.Button
                    },
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start,
            ) {
                Image(
                    painter = painterResource(DrawableResources.ic_24_back_black),
                    contentDescription = null,
                )
            }

            // Padding follows verticalScroll, so the side insets belong to the scrolled content
            // and move with it.
            Column(
                modifier = Modifier
                    .verticalScroll(rememberScrollState())
                    .padding(start = 20.dp, end = 20.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                val heading: String = stringResource(StringIds.taxi_after_dispatch_caution_description)

                Spacer(modifier = Modifier.height(20.dp))

                Text(
                    text = heading,
                    modifier = Modifier.semantics(mergeDescendants = false) {
                        contentDescription = heading
                        // Marks the title as a heading so that screen readers can jump to it.
                        heading()
                    },
                    color = RenbezaTheme.colors.neutral1,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold,
                )

                Spacer(modifier = Modifier.height(16.dp))

                // Emits one Text per split line. Lines are not joined back together, so an empty
                // entry still takes up a row.
                descriptions.map {
                    Text(
                        text = it,
                        color = RenbezaTheme.colors.neutral2,
                        fontSize = 14.sp,
                    )
                }

                // Leaves space below the last description line once the content is scrolled to the
                // end.
                Spacer(modifier = Modifier.height(20.dp))
            }
        }
    }
}
