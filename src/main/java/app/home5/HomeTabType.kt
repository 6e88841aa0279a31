/*
 * Defines four constants that name the home tab types.
 */
package app.home5

enum class HomeTabType {
  HOME, BIZ_HOME, NOTIFICATION, MY_INFO
}
