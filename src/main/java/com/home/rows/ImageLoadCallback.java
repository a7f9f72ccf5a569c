/*
 * Coil listener for the detail row's ad image: it ties the ad layout's visibility and click
 * handling to whether the image loaded.
 */
package com.home.rows;

import com.c.marketing.base.ItemInfo;
import coil.request.ImageRequest;
import coil.request.ImageResult;
import com.log.Logger;

public final class ImageLoadCallback implements ImageRequest.Listener {
    public final SectionDetailPresenter.SectionDetailViewHolder holder;
    public final ItemInfo itemInfo;
    public final String linkUrl;

    public ImageLoadCallback(SectionDetailPresenter.SectionDetailViewHolder sectionDetailViewHolder, ItemInfo itemInfo, String str) {
        this.holder = sectionDetailViewHolder;
        this.itemInfo = itemInfo;
        this.linkUrl = str;
    }

    @Override
    public void onError(ImageRequest request, Throwable throwable) {
        Logger.debug("Top-MK --- fail");
        // GONE (8), so a failed image leaves no empty ad frame, and no click listener is attached.
        this.holder.adLayout.setVisibility(8);
    }

    @Override
    public void onSuccess(ImageRequest request, ImageResult.Metadata metadata) {
        this.holder.adLayout.setVisibility(0);
        // The click listener is attached only here, once the image is showing, and carries the ad
        // item and link given at construction.
        this.holder.adLayout.setOnClickListener(new AdClickListener(this.itemInfo, this.linkUrl));
    }

    /**
     * Start and cancel leave the layout as the bind left it, which was VISIBLE.
     */
    @Override
    public void onStart(ImageRequest request) {
    }

    @Override
    public void onCancel(ImageRequest request) {
    }
}
