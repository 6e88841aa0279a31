package app.rx

import io.reactivex.functions.Consumer

/** A click/stream consumer written as a Kotlin lambda; the emitted value is not used. */
fun interface FunctionConsumerJ : Consumer<Any>
