package com.kakao.splyt.core.push

import com.kakao.t.plugin.handler.PluginPushHandler

/**
 * The push handler the older splyt plugin hands the host.
 */
class PushMessageHandler : PluginPushHandler
