/*
 * Inflates using this group for layout params, attaching only when attachToRoot is true.
 */
package app.keyboard

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

fun ViewGroup.inflate(resource: Int, attachToRoot: Boolean = false): View {
  return LayoutInflater.from(context).inflate(resource, this, attachToRoot)
}
