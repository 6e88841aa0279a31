package ui.dialog

import A1.J_2
import A1.drawText
import app.geometry.Offset
import f1.u0_2
import h1.f_2

private class DrawTextAtOffset(val animatable: Animatable, val layout: J_2, val color: u0_2) : (f_2) -> Unit {
    override fun invoke(draw: f_2): Unit {
        // Negated, so a growing animated value shifts the text left.
        draw.drawText(layout, color, Offset(-animatable.value, 0f))
    }
}
