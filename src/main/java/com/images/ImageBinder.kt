/*
 * Thin wrappers over Coil: views load through the ImageView.load extension, and prefetch uses the
 * application's shared image loader.
 */
package com.images

import android.net.Uri
import android.widget.ImageView
import coil.Coil
import coil.load
import coil.request.ImageRequest
import com.app.core.AppContext
import com.c.data.StaticImage
import com.hhk.tv1.R

object ImageBinder {
    /** Loads [image] from the image host into [iv], with placeholder art until it comes or when it fails. */
    @JvmStatic
    fun bindStatic(iv: ImageView, image: StaticImage) {
        iv.load(image.imageUrl()) {
            // The same drawable covers both loading and failure.
            placeholder(R.drawable.image_placeholder)
            error(R.drawable.image_placeholder)
        }
    }

    /** Shows the drawable [res] in [iv]. */
    @JvmStatic
    fun bindResource(iv: ImageView, res: Int) {
        iv.load(res)
    }

    /** Fetches the image at [uri] into the image cache ahead of its use. */
    @JvmStatic
    fun prefetch(uri: Uri) {
        val ctx = AppContext.application
        // The request has no target, so its result only fills the loader's caches; the returned
        // Disposable is not kept, so it cannot be cancelled.
        Coil.imageLoader(ctx).enqueue(ImageRequest.Builder(ctx).data(uri).build())
    }
}
