/*
 * Bundles a checkmark path, a path measure and a drawing path, each newly allocated by default.
 */
package app.buttons

import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathMeasure

private class CheckmarkPaths(
    val checkPath: Path = Path(),
    val pathMeasure: PathMeasure = PathMeasure(),
    val pathToDraw: Path = Path()
)
