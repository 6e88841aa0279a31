package com.braroto.oss.barista.tabs

/**
 * One tab of an [ANTabBar]: the name shown on the tab and the tag (the tab's slug) the bar
 * attaches to its view and hands back through its listener.
 */
class ANTabBarItem(var name: String, var tag: String) {

    /** The tab's slug: the tag it was created with. */
    val slug: String
        get() = tag
}
