package app.compose2

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import app.ui.util.format

/**
 * Reads LocalContext, so this works only during composition.
 */
@Composable fun stringResourceFormat(resId: Int, dictionary: Array<Pair<String, Any>>): String = resId.format(LocalContext.current, *dictionary).toString()

/** The same for a string resource id as receiver: `R.string.x.stringResourceFormat("key" to value)`. */
@Composable @JvmName("stringResourceFormatOf") fun Int.stringResourceFormat(vararg dictionary: Pair<String, Any>): String = stringResourceFormat(this, arrayOf(*dictionary))

/** The form most callers use: `stringResourceFormat(R.string.x, "key" to value)`. */
@Composable @JvmName("stringResourceFormatVararg") fun stringResourceFormat(resId: Int, vararg dictionary: Pair<String, Any>): String = stringResourceFormat(resId, arrayOf(*dictionary))
