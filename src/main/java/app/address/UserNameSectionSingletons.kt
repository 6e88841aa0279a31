/*
 * Keeps two composable lambdas as singletons: one shows the phone input guide text inside a row,
 * the other hosts the user name field with local state.
 */
package app.address

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.stringResource
import app.logistics.strings.LogisticsStringIds

internal object UserNameSectionSingletons {
    internal var lambda1: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(LogisticsStringIds.logistics_address_input_guide_phone))
    }

    internal var lambda2: @Composable () -> Unit = {
        var name by remember { mutableStateOf("wdd") }
        UserNameTextFieldSection(
            name,
            { value -> name = value },
            { },
        )
    }
}
