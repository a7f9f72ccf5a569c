/*
 * Holds a replaceable VodPlaySourcesItem list, empty by default, with a fixed title.
 */
package com.c.data

data class SectionVodSource(
    var data: List<VodPlaySourcesItem> = emptyList(),
    val title: String = ""
)
