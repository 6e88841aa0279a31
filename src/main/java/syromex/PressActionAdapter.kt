package syromex

import app.geometry.f_2

internal class PressActionAdapter(
    private val onPress: () -> Unit,
) : (f_2) -> Unit {
    /**
     * The press offset is dropped, and onPress runs once per call regardless.
     */
    override fun invoke(offset: f_2) {
        onPress()
    }
}
