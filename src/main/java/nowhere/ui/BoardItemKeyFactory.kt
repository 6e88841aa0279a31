/*
 * Builds a list key from index and section key, so index 2 with key "top" gives "2_top".
 */
package nowhere.ui

private object BoardItemKeyFactory : (Int, NowHereSection) -> String {
    override fun invoke(index: Int, item: NowHereSection): String = "${index}_${item.key}"
}
