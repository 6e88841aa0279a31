package ui.dialog

import A1.J_2
import A1.drawText
import app.geometry.Offset
import f1.u0_2
import h1.f_2

private class DrawTextAtEnd(val animatable: Animatable, val layout: J_2, val color: u0_2) : (f_2) -> Unit {
    override fun invoke(draw: f_2): Unit {
        // Negated, so the text moves left as the value grows.
        draw.drawText(layout, color, Offset(-animatable.value, 0f))
    }
}
