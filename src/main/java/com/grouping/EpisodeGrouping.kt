/*
 * Example: 45 episodes give (1, 20, 0, 19), (21, 40, 20, 39) and (41, 45, 40, 44); 20 or fewer
 * give no groups.
 */
package com.grouping

import com.c.data.EpisodeGroupItem
import com.c.data.VodEpisodeItem

object EpisodeGrouping {
    /** Episodes in a group. */
    const val GROUP_SIZE = 20

    /**
     * The list cut into groups of [GROUP_SIZE] (the last may be shorter), each with its first and last list index
     * and the numbers shown in its title (1-based); none when the list fits one group.
     */
    fun toGroups(list: List<VodEpisodeItem>): List<EpisodeGroupItem> =
        if (list.size <= GROUP_SIZE) emptyList()
        else list.indices.chunked(GROUP_SIZE).map { EpisodeGroupItem(it.first() + 1, it.last() + 1, it.first(), it.last()) }
}
