/*
 * Provides composable lambdas for a composite parking product request UI. The first five are fixed
 * text pieces, and four of them put a 4dp spacer before their text. The sixth is an empty slot.
 * The seventh renders CompositeProductRequestScreen driven by local state. That screen keeps four
 * remembered MutableState holders and, on each recomposition, copies their values into the state
 * returned by CompositeProductRequestState.mock(). Each screen callback is routed to a private
 * extension that writes one holder, so the screen recomposes with the new values. Days and times
 * toggle membership in a list, while frequency and opinion are replaced outright.
 */
package app.productrequest.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.design.typography.neutral2
import app.design.typography.neutral3
import app.design.typography.primary1
import app.design.typography.TypographyTokens
import compositeproduct.CompositeProductRequestState
import app.resources7.NaviVerticalStringIds
import app.schedule.request.ProductRequest

object ProductRequestLambdas {

    /**
     * Padding start on a bare Spacer gives it a 4dp width, which separates the text from whatever
     * precedes it. Clip with maxLines 1 cuts long text at the edge instead of wrapping it or
     * adding an ellipsis.
     */
    internal val lambda1: @Composable () -> Unit = {
        Spacer(modifier = Modifier.padding(start = 4.dp))

        Text(
            text = stringResource(NaviVerticalStringIds.navi_vertical_composite_parking_product_request_required),
            color = primary1,
            style = TypographyTokens.body2Regular,
            overflow = TextOverflow.Clip,
            maxLines = 1,
        )
    }
    internal val lambda2: @Composable () -> Unit = {
        Spacer(modifier = Modifier.padding(start = 4.dp))

        Text(
            text = stringResource(NaviVerticalStringIds.navi_vertical_composite_parking_product_request_multiple_select),
            color = neutral2,
            style = TypographyTokens.body2Regular,
            overflow = TextOverflow.Clip,
            maxLines = 1,
        )
    }
    internal val lambda3: @Composable () -> Unit = {
        Spacer(modifier = Modifier.padding(start = 4.dp))

        Text(
            text = stringResource(NaviVerticalStringIds.navi_vertical_composite_parking_product_request_multiple_select_time),
            color = neutral2,
            style = TypographyTokens.body2Regular,
            overflow = TextOverflow.Clip,
            maxLines = 1,
        )
    }
    /**
     * Unlike the lambdas above, this one sets no maxLines or overflow, so long text can wrap onto
     * more lines.
     */
    internal val lambda4: @Composable () -> Unit = {
        Spacer(modifier = Modifier.padding(start = 4.dp))

        Text(
            text = stringResource(NaviVerticalStringIds.navi_vertical_composite_parking_product_request_selected),
            color = neutral2,
            style = TypographyTokens.body2Regular,
        )
    }
    /**
     * This text has no leading spacer and uses neutral3.
     */
    internal val lambda5: @Composable () -> Unit = {
        Text(
            text = stringResource(NaviVerticalStringIds.navi_vertical_composite_parking_product_request_example),
            color = neutral3,
            style = TypographyTokens.body2Regular,
        )
    }
    internal val lambda6: @Composable () -> Unit = { }
    /**
     * remember keeps these holders across recompositions. The initial null and empty values mean
     * that no frequency, day, time or opinion is selected.
     */
    internal val lambda7: @Composable () -> Unit = {
        val selectedItem = remember { mutableStateOf<ProductRequest.Frequency?>(null) }

        val days = remember { mutableStateOf<List<ProductRequest.DayType>>(emptyList()) }
        val times = remember { mutableStateOf<List<ProductRequest.TimeOfDay>>(emptyList()) }
        val name = remember { mutableStateOf<String?>(null) }

        CompositeProductRequestScreen(
            uiState = CompositeProductRequestState.mock()
                .copy(
                    howOften = selectedItem.readSelectedItem(),
                    whatDays = days.readDays(),
                    whatTimes = times.readTimes(),
                    opinion = name.readName(),
                ),
            onClickOften = { selectedItem.writeSelectedItem(it) },
            onClickWhatDay = { item -> days.updateDays(item) },
            onClickWhatTime = { times.updateTimes(it) },
            onChangedOpinion = { name.writeName(it) },
            onClickRegister = { },
            onFinish = { },
        )
    }

    private fun MutableState<String?>.readName() = value

    /**
     * The parameter is non-null, so once any text is entered the state never returns to null,
     * although it can become an empty string.
     */
    private fun MutableState<String?>.writeName(name: String) {
        value = name
    }

    private fun MutableState<ProductRequest.Frequency?>.readSelectedItem()
        : ProductRequest.Frequency? = value

    /**
     * Clicking the already chosen frequency keeps it selected, because only days and times toggle.
     */
    private fun MutableState<ProductRequest.Frequency?>.writeSelectedItem(
        item: ProductRequest.Frequency,
    ) {
        value = item
    }

    private fun MutableState<List<ProductRequest.DayType>>.readDays()
        : List<ProductRequest.DayType> = value

    private fun MutableState<List<ProductRequest.TimeOfDay>>.readTimes()
        : List<ProductRequest.TimeOfDay> = value

    // Toggles the day: removes it if already selected, otherwise adds it
    private fun MutableState<List<ProductRequest.DayType>>.updateDays(item: ProductRequest.DayType) {
        // Each call builds a new list. If readDays() is [A], passing A gives [] and passing B
        // gives [A, B]. Because this toggle never adds an item that is already present, the list
        // has no duplicates.
        writeDays(if (readDays().contains(item)) readDays() - item else readDays() + item)
    }

    private fun MutableState<List<ProductRequest.DayType>>.writeDays(
        days: List<ProductRequest.DayType>,
    ) {
        // Assigning a new value makes Compose recompose the lambda that read this state.
        value = days
    }

    // Toggles the time: removes it if already selected, otherwise adds it
    private fun MutableState<List<ProductRequest.TimeOfDay>>.updateTimes(
        item: ProductRequest.TimeOfDay,
    ) {
        // Added items go at the end, so the list keeps the order in which times were clicked.
        writeTimes(if (readTimes().contains(item)) readTimes() - item else readTimes() + item)
    }

    private fun MutableState<List<ProductRequest.TimeOfDay>>.writeTimes(
        times: List<ProductRequest.TimeOfDay>,
    ) {
        // Writing this state causes the screen to recompose with the new times list.
        value = times
    }
}
