package app.di2

import HG.named

/**
 * One shared top-level value, so every user gets the same name.
 */
val pushFlow = named("push flow")
