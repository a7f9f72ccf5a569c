// Stand-in for the app's native string decoder com.c.NativeUtil (a JNI library that is not in the tree). It decodes
// nothing: decode throws, so AppBootstrap.initCore logs the failure and carries on with its fallback.
package com.c

object NativeUtil {
    @JvmStatic
    fun decode(data: ByteArray): ByteArray = throw UnsupportedOperationException("NativeUtil: no native decoder here")
}
