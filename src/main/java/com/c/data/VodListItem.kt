package com.c.data

/**
 * An entry of a section or block list; the API's "_vod" field picks the concrete type
 * (the polymorphic adapter registered in AppBootstrap).
 */
interface VodListItem
