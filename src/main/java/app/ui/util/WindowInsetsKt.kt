package app.ui.util

import androidx.core.graphics.Insets
import androidx.core.view.WindowInsetsCompat

/** The space the system bars and the keyboard take, whichever is larger on each side. */
fun WindowInsetsCompat.getSystemBarAndImeInsets(): Insets =
    getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.ime())
