/*
 * Extension helpers for an AppCompatActivity: two build and commit a fragment transaction through
 * supportFragmentManager, and one installs a toolbar as the action bar and then configures it.
 */
package app.ui5

import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

fun AppCompatActivity.addFragmentToActivity(
    fragment: Fragment,
    tag: String
) {
    supportFragmentManager.beginTransaction().apply {
        add(fragment, tag)
    }.commit()
}

fun AppCompatActivity.replaceFragmentInActivity(
    fragment: Fragment,
    frameId: Int
) {
    supportFragmentManager.beginTransaction().apply {
        replace(frameId, fragment)
    }.commit()
}

fun AppCompatActivity.setupActionBar(
    toolbarId: Int,
    action: ActionBar.() -> Unit
) {
    setSupportActionBar(findViewById(toolbarId))
    // The action block runs only when supportActionBar is non-null after setSupportActionBar, so
    // its receiver is always that installed bar.
    supportActionBar?.run {
        action()
    }
}
