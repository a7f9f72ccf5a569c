/*
 * Groups the install entries for both platforms; neither one is optional.
 */
package com.c.data

data class AppInstall(
    val ios: AppItem,
    val android: AppItem
)
