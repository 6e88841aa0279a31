/*
 * Holds one stored composable that renders NowHereUploadImageSection with a fixed File item and a
 * remove handler that does nothing.
 */
package nowhere.ui

import androidx.compose.runtime.Composable
import java.io.File

internal object NowHereUploadImageSingletons {
  val `lambda-1`: @Composable () -> Unit = {
    NowHereUploadImageSection(
      item = File(""),
      onRemoveItemClick = { },
    )
  }
}
