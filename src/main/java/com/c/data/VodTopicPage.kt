/*
 * One page of topic items, with a next string that defaults to empty.
 */
package com.c.data

data class VodTopicPage(val items: List<VodCommon>, val next: String = "")
