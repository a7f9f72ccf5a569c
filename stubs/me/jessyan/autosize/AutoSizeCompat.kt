// Stand-in for AndroidAutoSize's me.jessyan.autosize.AutoSizeCompat (the library is not served here): only the
// member the app calls. It sets the resources' density so that the screen is DESIGN_WIDTH_DP wide, as the
// library does for an app designed at that width (the design width is a GUESS: a 960 dp TV layout).
package me.jessyan.autosize

import android.content.res.Resources

object AutoSizeCompat {
    /**
     * Fixed here, where AndroidAutoSize reads design_width_in_dp from the manifest.
     */
    private const val DESIGN_WIDTH_DP = 960f

    @JvmStatic
    fun autoConvertDensityOfGlobal(resources: Resources) {
        val metrics = resources.displayMetrics
        val density = metrics.widthPixels / DESIGN_WIDTH_DP
        val fontScale = metrics.scaledDensity / metrics.density
        metrics.density = density
        metrics.densityDpi = (density * 160).toInt()
        metrics.scaledDensity = density * fontScale
    }
}
