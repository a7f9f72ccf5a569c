/*
 * The gender values a profile can carry, with Unknown as the fallback.
 */
package com.c.data

/** A user's gender; unknown JSON values read as [Unknown] (MoshiFactory). */
enum class Gender {
    Unknown,
    Male,
    Female,
}
