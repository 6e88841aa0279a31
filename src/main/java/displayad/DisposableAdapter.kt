/*
 * Lets a DisposableResource be returned as a DisposableEffect result by forwarding dispose to it.
 */
package displayad

import androidx.compose.runtime.DisposableEffectResult
import resource.DisposableResource

class DisposableAdapter(

    private val handle: DisposableResource

) : DisposableEffectResult {

    override fun dispose() {

        handle.dispose()

    }

}
