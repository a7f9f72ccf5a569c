/*
 * List item that carries a single string in data.
 */
package com.c.data

data class SectionFooter(val data: String) : VodListItem
