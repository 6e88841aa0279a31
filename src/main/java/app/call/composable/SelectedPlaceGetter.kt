package app.call.composable

import androidx.compose.runtime.State
import app.place.PredefinedLocation

/** Reads the currently selected place from its state. */
internal class SelectedPlaceGetter(
  private val state: State<PredefinedLocation?>,
) : () -> PredefinedLocation? {
  /**
   * Reads the state on every call rather than keeping one captured value.
   */
  override fun invoke(): PredefinedLocation? = state.value
}
