/*
 * Holds three LazyItemScope item lambdas for spacing inside a lazy list, plus a preview of
 * ParkingSearchFilterCard. Every lambda is a mutable object property, so a reassignment affects
 * every later read. In the divider item, padding comes before width and background, so it takes
 * 13dp in total (6 + 1 + 6) while only the inner 1dp by 24dp strip is painted neutral6.
 */
package parking.ui.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.design.typography.neutral6
import app.design.typography.primary2
import app.parking.ui.ObreZaState

internal object ParkingSearchFilterCardSingletons {
  /**
   * Sets only a width, so the item is a 14dp horizontal gap with no height of its own.
   */
  internal var lambda1: @Composable LazyItemScope.() -> Unit = @Composable { Spacer(modifier = Modifier.width(14.dp))
  }


  // Thin vertical divider between filter chips
  internal var lambda2: @Composable LazyItemScope.() -> Unit = @Composable { Spacer(modifier = Modifier
        .padding(horizontal = 6.dp)
        .width(1.dp)
        .height(24.dp)
        .background(color = neutral6)
    )
  }


  /**
   * Same kind of empty gap as the first item, but 50dp wide.
   */
  internal var lambda3: @Composable LazyItemScope.() -> Unit = @Composable { Spacer(modifier = Modifier.width(50.dp))
  }


  // Preview content with mock filter state and no-op callbacks
  internal var lambda4: @Composable () -> Unit = @Composable { Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // Renders the card collapsed, with ObreZaState.Success.mock() as its state. Shape,
        // elevation and color are passed explicitly. Every callback is empty, so taps in the
        // preview have no effect.
        ParkingSearchFilterCard(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(16.dp),
            elevation = 3.dp,
            color = primary2,
            uiState = ObreZaState.Success.mock(),
            expanded = false,
            onToggleTypeFilter = {},
            onToggleOptionFilter = {},
            onClickDetailFilter = {},
            onClickDateFilter = {},
            onClickBack = {},
            onClickSearch = {},
            onClickPass = {},
        )
    }
  }

}
