package com.kakao.t.library.pluginimpls.data.remote.connection.model

/** A message sent on the host's connection socket; type names the command. */
open class Base(val type: String)
