package typography

import androidx.compose.ui.text.style.BaselineShift

/** The baseline shift the design system gives mixed-size text runs: they stay on the baseline. */
object BaselineDefaults {
    val baselineShift: BaselineShift = BaselineShift.None
}
