/*
 * Text callback that forwards each new string to onTextChanged together with the fixed scene.
 */
package app.call.composable

import app.scene.MapScene

private class TextCallbackAdapter(
    private val onTextChanged: (MapScene, String) -> Unit,
    private val scene: MapScene,
) : (String) -> Unit {
    override fun invoke(text: String) {
        onTextChanged(scene, text)
    }
}
