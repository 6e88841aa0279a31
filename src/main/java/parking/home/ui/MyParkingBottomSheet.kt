package parking.home.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.parking.ui.CarSelectionState
import app.parking.ui.SheetType
import app.ui.compose2.CommonBottomSheetScaffold
import app.ui.compose2.ScaffoldState

/**
 * The my-parking sheet: the selected car and its parking pass ([MyParkingContent]) in a bottom
 * sheet with no peek (Expanded or Hide). It opens when [sheetType] turns to Hidden (the search
 * card's pass button); the home hides it itself when the type turns to the lot list or detail.
 */
@Composable
internal fun MyParkingBottomSheet(
    contentHeight: Dp,
    scaffoldState: ScaffoldState,
    sheetType: SheetType,
    car: CarSelectionState,
    onClickClose: () -> Unit,
    onClickRegistration: () -> Unit,
    onClickTicket: () -> Unit,
) {
    LaunchedEffect(sheetType) {
        if (sheetType == SheetType.Hidden) scaffoldState.bottomSheetState.expand()
    }
    CommonBottomSheetScaffold(
        scaffoldState = scaffoldState,
        sheetShape = RoundedCornerShape(8.dp, 8.dp, 0.dp, 0.dp),
        sheetBackgroundColor = Color.White,
        sheetPeekHeight = 0.dp,
        backgroundColor = Color.Transparent,
        sheetContent = {
            MyParkingContent(
                modifier = Modifier.fillMaxWidth().heightIn(max = contentHeight),
                carState = car,
                onClickClose = onClickClose,
                onClickMyCarInfo = onClickRegistration,
                onClickParkingPass = onClickTicket,
            )
        },
        content = {},
    )
}
