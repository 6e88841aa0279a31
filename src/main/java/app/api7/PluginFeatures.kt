package app.api7

/**
 * Marks a plugin (or a command) that takes part in the host's extra features: the host hands
 * feature-only commands only to plugins that carry this mark too.
 */
interface PluginFeatures
