/*
 * Common sealed parent, so that every banner variant can share one list type.
 */
package app.banner

sealed class Banner
