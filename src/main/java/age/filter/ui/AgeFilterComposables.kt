/*
 * Holds a composable lambda that renders the age filtering dialog with DriverMinAge.TWENTY_SIX as
 * its starting value.
 */
package age.filter.ui

import androidx.compose.runtime.Composable
import com.kakao.rentcar.rental.domain.entity.DriverMinAge

object AgeFilterComposables {
    val ageFilterPreview: @Composable () -> Unit = {
        AgeFilteringDialogScreen(initialDriverMinAge = DriverMinAge.TWENTY_SIX)
    }
}
