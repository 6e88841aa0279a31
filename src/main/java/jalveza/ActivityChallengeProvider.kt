/*
 * Obtains a challenge token by launching the JalveZa contract's intent through ProxyActivity and
 * handing the result to the callback.
 */
package jalveza

import android.app.Activity
import android.content.Context
import app.navigation.JalveZaContract
import base.ui.ProxyActivity

class ActivityChallengeProvider(private val context: Context) : ChallengeProvider {
    @Deprecated("RequestJalveZa 사용할 것")
    override fun challenge(callback: (token: String?) -> Unit) {
        ProxyActivity.startActivityForResult(context, JalveZaContract().createIntent(context, Unit)) { resultCode, data ->
            if (resultCode == Activity.RESULT_OK && data?.hasExtra("data") == true) {
                callback(data.getSerializableExtra("data") as String?)
            } else {
                callback(null)
            }
        }
    }
}
