package com.collections

/** The shared empty list. */
object EmptyItems : List<Nothing> by emptyList()
