package app.endpoint

import org.koin.core.qualifier.named

/**
 * Koin qualifiers; definitions and lookups must share these exact names.
 */
val pluginTable = named("plugintable")
val plugins = named("plugins")
val commands = named("commands")
val messageHandlers = named("messageHandlers")

val splashVideoCacheFactory = named("splashVideoCacheFactory")
