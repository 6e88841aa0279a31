/*
 * Supplies composable lambdas that preview InsuranceFilteringSection with three insurance types,
 * plus one that draws the apply button label. Both previews pass the same full list and the same
 * two selected types. They differ only in the comparison set.
 */
package age.filter.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.resources6.StringIds
import compose.widget.text.RenbezaText
import com.kakao.rentcar.rental.domain.entity.InsuranceType

object InsuranceFilterComposables {

    /**
     * Single-comparison case: two types selected, only the first in the comparison set.
     */
    val insuranceFilterPreviewSingle: @Composable () -> Unit = {
        val totalInsurance = listOf(
            InsuranceType("1", "일반자차"),
            InsuranceType("2", "고급자차"),
            InsuranceType("3", "완전자차")
        )
        val selectedInsurance = setOf(
            InsuranceType("1", "일반자차"),
            InsuranceType("2", "고급자차")
        )
        val selectedComparison = setOf(
            InsuranceType("1", "일반자차")
        )
        InsuranceFilteringSection(totalInsurance, selectedInsurance, selectedComparison)
    }

    /**
     * Multi-comparison case: both selected types are also in the comparison set.
     */
    val insuranceFilterPreviewMulti: @Composable () -> Unit = {
        val totalInsurance = listOf(
            InsuranceType("1", "일반자차"),
            InsuranceType("2", "고급자차"),
            InsuranceType("3", "완전자차")
        )
        val selectedInsurance = setOf(
            InsuranceType("1", "일반자차"),
            InsuranceType("2", "고급자차")
        )
        val selectedComparison = setOf(
            InsuranceType("1", "일반자차"),
            InsuranceType("2", "고급자차")
        )
        InsuranceFilteringSection(totalInsurance, selectedInsurance, selectedComparison)
    }

    /**
     * The RowScope receiver lets this lambda go wherever a row content slot is expected; it shows
     * only the localized apply text.
     */
    val insuranceApplyButton: @Composable RowScope.() -> Unit = {
        RenbezaText(
            text = stringResource(StringIds.rentcar_select_apply)
        )
    }
}
