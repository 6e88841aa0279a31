/*
 * Shows a dialog body where the user picks insurance types from a row of chips and confirms the
 * choice with one button. InsuranceFilteringDialogScreen reads the current selection from the view
 * model's state and passes it on to InsuranceFilteringSection, along with the full list and the
 * starting selection. Tapping a chip only calls onInsuranceTypeClick, so a chip's highlight
 * changes only after the view model's state changes. The confirm button passes the selection shown
 * at that moment to onSelectionChange.
 */
package age.filter.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import renbeza.button.RenbezaButtons
import com.kakao.rentcar.rental.domain.entity.InsuranceType
import compose.widget.text.RenbezaText
import app.resources6.StringIds
import com.airbnb.mvrx.compose.collectAsState
import unnamed.RenbezaTheme
import app.compose2.rememberThrottled
import app.compose2.throttledClickable

@Composable
fun InsuranceFilteringDialogScreen(
    viewModel: InsuranceFilteringViewModel,
    totalInsurance: List<InsuranceType>,
    initSelectedInsurance: Set<InsuranceType>,
    onInsuranceTypeClick: (InsuranceType) -> Unit = {},
    onSelectionChange: (Set<InsuranceType>) -> Unit = {},
) {
    // Collecting the state makes this composable recompose on each state change, so the chips and
    // button always draw the latest selection.
    val state by viewModel.collectAsState()
    val selectedInsurance = state.selectedInsurance

    InsuranceFilteringSection(
        totalInsurance = totalInsurance,
        initSelectedInsurance = initSelectedInsurance,
        selectedInsurance = selectedInsurance,
        onInsuranceTypeClick = onInsuranceTypeClick,
        onSelectionChange = onSelectionChange,
    )
}

/**
 * Holds no state of its own; the caller owns both selections. The button check compares whole sets
 * with equals, but chip highlighting compares only codes. Two types with the same code can
 * therefore make the button state and the chip highlights disagree.
 */
@Composable
internal fun InsuranceFilteringSection(
    totalInsurance: List<InsuranceType>,
    initSelectedInsurance: Set<InsuranceType>,
    selectedInsurance: Set<InsuranceType>,
    modifier: Modifier = Modifier,
    onInsuranceTypeClick: (InsuranceType) -> Unit = {},
    onSelectionChange: (Set<InsuranceType>) -> Unit = {},
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(top = 32.dp, bottom = 20.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        RenbezaText(
            text = stringResource(StringIds.rentcar_select_car_insurance_filter),
            style = RenbezaTheme.typography.title2B,
            color = RenbezaTheme.colors.neutral1,
            textAlign = TextAlign.Center,
        )
        // The padding comes before horizontalScroll, so the 20dp side inset stays fixed while the
        // chips scroll inside it when they are wider than the screen.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp)
                .padding(top = 24.dp, bottom = 40.dp)
                .horizontalScroll(rememberScrollState()),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Chips appear in the order of totalInsurance. An empty list leaves the row empty, but
            // the title and button still show.
            totalInsurance.forEach { insuranceType ->
                // Selection is matched by insurance code
                FilterItemSection(
                    text = insuranceType.text,
                    isSelected = selectedInsurance.map { it.code }.contains(insuranceType.code),
                    onClick = { onInsuranceTypeClick(insuranceType) },
                )
            }
        }
        // Enabled only when the selection differs from the initial one
        RenbezaButtons.PrimaryH52(
            onClick = rememberThrottled { onSelectionChange(selectedInsurance) },
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp),
            enabled = selectedInsurance != initSelectedInsurance,
        ) {
            // The button label uses the same string resource as the title.
            RenbezaText(text = stringResource(StringIds.rentcar_select_car_insurance_filter))
        }
    }
}

/**
 * Draws one chip whose border, background and text colours all depend on isSelected.
 */
@Composable
private fun FilterItemSection(
    text: CharSequence,
    isSelected: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    // The modifier order matters. Clipping first keeps the click ripple inside shape4. Padding
    // last puts the 10dp and 8dp inset inside the clickable area, so taps on the padding still
    // count. The text is converted with toString, so only its plain characters are shown.
    RenbezaText(
        text = text.toString(),
        modifier = modifier
            .clip(RenbezaTheme.shapes.shape4)
            .border(
                width = 1.dp,
                color = if (isSelected) RenbezaTheme.colors.primary1 else RenbezaTheme.colors.neutral5,
                shape = RenbezaTheme.shapes.shape4,
            )
            .background(
                color = if (isSelected) RenbezaTheme.colors.primary6 else RenbezaTheme.colors.primary2,
                shape = RenbezaTheme.shapes.shape4,
            )
            .throttledClickable(onClick = onClick)
            .padding(horizontal = 10.dp, vertical = 8.dp),
        style = RenbezaTheme.typography.body2,
        color = if (isSelected) RenbezaTheme.colors.primary1 else RenbezaTheme.colors.neutral1,
        textAlign = TextAlign.Center,
    )
}
