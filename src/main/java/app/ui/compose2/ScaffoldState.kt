/*
 * Holds the drawer, bottom sheet and snackbar states together as one object.
 */
package app.ui.compose2

import androidx.compose.material.DrawerState
import androidx.compose.material.SnackbarHostState

class ScaffoldState(
    val drawerState: DrawerState,
    val bottomSheetState: BottomSheetState,
    val snackbarHostState: SnackbarHostState
)
