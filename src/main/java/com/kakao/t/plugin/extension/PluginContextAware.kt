package com.kakao.t.plugin.extension

/**
 * Marks a plugin that keeps the context handed to it in onCreate.
 */
interface PluginContextAware
