/*
 * Describes an episode index range, its position range and selection state.
 */
package com.c.data

data class EpisodeGroupItem(
    val startIndex:Int,
    val endIndex:Int,
    val startPosition:Int,
    val endPosition:Int,
    val isSelected:Boolean = false,
){
    /**
     * Indices below 10 get a leading zero, so 3 and 12 give "03-12".
     */
    val titleName = String.format("%s-%s", if (startIndex<10) "0$startIndex" else "$startIndex",if (endIndex<10) "0$endIndex" else "$endIndex")
}
