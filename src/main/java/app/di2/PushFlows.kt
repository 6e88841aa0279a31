/*
 * Defines a Koin qualifier named "push flow" to tell apart same-typed bindings.
 */
package app.di2

import org.koin.core.qualifier.named

val pushFlow = named("push flow")
