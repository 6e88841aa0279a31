/*
 * Orders drop-off image metadata so MAP entries come first.
 */
package place2

import app.operatingtime.ValetInfo

// Sorts MAP images before all other image types.
class ImageTypeComparator : Comparator<ValetInfo.DropOff.ImageMeta> {
    override fun compare(a: ValetInfo.DropOff.ImageMeta, b: ValetInfo.DropOff.ImageMeta): Int {
        val aIsNotMap = a.type != ValetInfo.DropOff.ImageMeta.ImageType.MAP
        val bIsNotMap = b.type != ValetInfo.DropOff.ImageMeta.ImageType.MAP
        // Compares "not MAP" flags: false sorts before true, and two MAP or two non-MAP images tie
        // at 0.
        return compareValues(aIsNotMap, bIsNotMap)
    }
}
