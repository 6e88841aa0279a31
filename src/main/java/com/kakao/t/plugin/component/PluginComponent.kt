package com.kakao.t.plugin.component

/**
 * The host-side services a plugin screen is handed through its Koin scope. The older bike riding
 * screen only looks it up; it reads no member of it.
 */
interface PluginComponent
