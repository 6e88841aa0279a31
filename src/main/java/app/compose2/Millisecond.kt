/*
 * Wraps an Int in its own type, mostly stored unboxed at runtime.
 */
package app.compose2

import kotlin.jvm.JvmInline

/**
 * The JVM requires this annotation on every value class.
 */
@JvmInline
value class Millisecond(val value:Int)
