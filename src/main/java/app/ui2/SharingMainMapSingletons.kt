/*
 * Holds a composable lambda that draws SharingMainMapSection filling all available space; being an
 * internal var, code in the same module can reassign it.
 */
package app.ui2

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.kakao.rentcar.sharing.presentation.main.map.SharingMainMapSection

object SharingMainMapSingletons {
  // @formatter:off
  internal var lambda1 : @Composable () -> Unit = { SharingMainMapSection(modifier = Modifier.fillMaxSize()) }
// @formatter:on
}
