package app.compose2

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import app.ui.util.format

/**
 * Reads LocalContext, so this works only during composition.
 */
@Composable fun stringResourceFormat(resId: Int, dictionary: Array<Pair<String, Any>>): String = resId.format(LocalContext.current, *dictionary).toString()
