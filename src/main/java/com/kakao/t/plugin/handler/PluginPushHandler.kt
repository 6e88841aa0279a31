package com.kakao.t.plugin.handler

/**
 * Marks the push message handler a plugin of the older plugin interface hands the host.
 */
interface PluginPushHandler
