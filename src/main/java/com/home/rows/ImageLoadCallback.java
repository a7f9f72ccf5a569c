package com.home.rows;

import com.c.marketing.base.ItemInfo;
import com.imaging.request.ImageTask;
import com.imaging.request.TaskResult;
import com.logging.AppLog;

/**
 * Completes the ad slot when its image request ends. Failure hides the slot; success keeps it
 * visible and attaches the ad click for the given item and link. Start and cancel leave the slot
 * as it is.
 */
public final class ImageLoadCallback implements ImageTask.Listener {
    public final SectionDetailPresenter.SectionDetailViewHolder holder;
    public final ItemInfo itemInfo;
    public final String linkUrl;

    public ImageLoadCallback(SectionDetailPresenter.SectionDetailViewHolder sectionDetailViewHolder, ItemInfo itemInfo, String str) {
        this.holder = sectionDetailViewHolder;
        this.itemInfo = itemInfo;
        this.linkUrl = str;
    }

    @Override
    public void onError(ImageTask request, Throwable throwable) {
        AppLog.debug("Top-MK --- fail", null, null, 6);
        this.holder.adLayout.setVisibility(8);
    }

    @Override
    public void onSuccess(ImageTask request, TaskResult.Metadata metadata) {
        this.holder.adLayout.setVisibility(0);
        // The click handler is attached only after a successful load. A failed image never gets
        // one from this request.
        this.holder.adLayout.setOnClickListener(new AdClickListener(this.itemInfo, this.linkUrl));
    }

    @Override
    public void onStart(ImageTask request) {
    }

    @Override
    public void onCancel(ImageTask request) {
    }
}
