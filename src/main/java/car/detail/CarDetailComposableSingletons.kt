/*
 * Holds fixed pieces of screen content as stored composable lambdas that capture no state, so each
 * value is one shared instance. Eight are list-item blocks (dividers, a license item, a section
 * title and a caption), and the last is row content showing a single label. Text comes from string
 * resources looked up during composition.
 */
package car.detail

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import compose.widget.text.RenbezaText
import app.resources6.StringIds
import androidx.compose.ui.res.stringResource
import unnamed.RenbezaTheme

object CarDetailComposableSingletons {
  internal val `lambda-1`: @Composable LazyItemScope.() -> Unit = { SectionDivider(24.dp, 24.dp) }

  internal val `lambda-2`: @Composable LazyItemScope.() -> Unit = { LicenseItem() }

  internal val `lambda-3`: @Composable LazyItemScope.() -> Unit = { SectionDivider(24.dp, 24.dp) }

  internal val `lambda-4`: @Composable LazyItemScope.() -> Unit = { SectionDivider(20.dp, 16.dp) }

  /**
   * The title is looked up with stringResource each time this runs, so it follows the current
   * configuration's locale.
   */
  internal val `lambda-5`: @Composable LazyItemScope.() -> Unit = {
    SectionTitle(
        stringResource(StringIds.rentcar_select_offer_option))
  }

  internal val `lambda-6`: @Composable LazyItemScope.() -> Unit = { SectionDivider(16.dp, 16.dp) }

  internal val `lambda-7`: @Composable LazyItemScope.() -> Unit = { SectionDivider(16.dp, 16.dp) }

  internal val `lambda-8`: @Composable LazyItemScope.() -> Unit = {
    val modifier = Modifier.padding(horizontal = 20.dp).padding(bottom = 60.dp)
    val text = stringResource(StringIds.rentcar_car_profile_image_guide_description)
    RenbezaText(
            text = text,
            modifier = modifier,
            color = RenbezaTheme.colors.neutral5,
            style = RenbezaTheme.typography.caption1,
        )
  }

  /**
   * The RowScope receiver means this can only be placed in a row-scoped content slot, unlike the
   * list-item blocks above.
   */
  internal val `lambda-9`: @Composable RowScope.() -> Unit = {
    Text(stringResource(StringIds.rentcar_car_profile_see_details))
  }
}
