package app.call.composable

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.model.Place
import app.model.Stop
import renbeza.button.RenbezaButtons
import resources.StringResources
import unnamed.RenbezaTheme

@Composable
private fun PlaceHistoryRow(
    place: Place,
    stop: Stop,
    onClick: () -> Unit,
    onButtonClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The whole row is one click target, and merged semantics make screen readers announce it as a
    // single button.
    Box(
        modifier = modifier
            .clickable { onClick() }
            .semantics(mergeDescendants = true) { role = Role.Button },
        contentAlignment = Alignment.TopStart
    ) {
        Row(
            modifier = Modifier
                .fillMaxSize()
                .padding(vertical = 16.dp, horizontal = 20.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = place.name,
                    color = RenbezaTheme.colors.neutral1,
                    style = RenbezaTheme.typography.body1
                )

                // With no address, only the name is shown.
                place.address?.let {
                    Text(
                        text = it,
                        color = RenbezaTheme.colors.neutral3,
                        style = RenbezaTheme.typography.body2
                    )
                }
            }

            Spacer(modifier = Modifier.width(16.dp))

            RenbezaButtons.OutlinedH36(
                onClick = onButtonClick,
                modifier = Modifier.semantics(mergeDescendants = false) { role = Role.Button }
            ) {
                Text(
                    text = if (stop == Stop.PickUp) {
                        stringResource(StringResources.splyt_from)
                    } else {
                        stringResource(StringResources.splyt_to)
                    }
                )
            }
        }

        // The Box stacks its children, so the divider sits over the bottom of the row's padding
        // rather than adding height below it.
        Divider(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp)
                .align(Alignment.BottomCenter),
            color = RenbezaTheme.colors.bg
        )
    }
}
