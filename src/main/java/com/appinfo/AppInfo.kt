package com.appinfo

import android.content.Context
import androidx.core.content.pm.PackageInfoCompat

/** The installed app's version code. */
fun Context.versionCode(): Long = PackageInfoCompat.getLongVersionCode(packageManager.getPackageInfo(packageName, 0))

/** The installed app's version name ("" when the manifest gives none). */
fun Context.versionName(): String = packageManager.getPackageInfo(packageName, 0).versionName.orEmpty()
