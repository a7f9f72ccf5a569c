package com.dates

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/** The device's time zone. */
fun defaultTimeZone(): TimeZone = TimeZone.getDefault()

/** This date as text in [pattern] (SimpleDateFormat), in [zone]. */
fun Date.formatTo(pattern: String, zone: TimeZone): String =
    SimpleDateFormat(pattern, Locale.ROOT).apply { timeZone = zone }.format(this)
