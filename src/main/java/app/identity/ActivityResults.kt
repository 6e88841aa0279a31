/*
 * Lets an Activity hand one Serializable value back to its caller as an OK result under a fixed
 * extra key, then close itself.
 */
package app.identity

import android.app.Activity
import android.content.Intent
import java.io.Serializable

const val NAVIGATOR_RESULT_KEY = "data"

/**
 * Activity를 RESULT_OK로 종료하며 [data]를 [NAVIGATOR_RESULT_KEY]로 전달
 */
fun Activity.closeWithResultForNavigator(data: Serializable) {
	setResult(Activity.RESULT_OK, Intent().putExtra(NAVIGATOR_RESULT_KEY, data))
	finish()
}
