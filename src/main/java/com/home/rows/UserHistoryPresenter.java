/*
 * Leanback presenter for user history tiles. Creating a holder inflates item_user_history, and
 * binding draws a VodCommon item's static image and title.
 */
package com.home.rows;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;

import com.c.data.VodCommon;
import com.c.leanback.ui.ImgConstraintLayout;
import com.hhk.tv1.R;
import com.images.ImageBinder;
import com.views.ViewInflater;

public final class UserHistoryPresenter extends Presenter {
    public final class HistoryViewHolder extends Presenter.ViewHolder {
        public final ImageView posterImage;
        public final TextView titleText;

        /**
         * The poster and title views are looked up once here so each bind reuses them.
         */
        public HistoryViewHolder(View view) {
            super(view);
            View findViewById = view.findViewById(R.id.img_vod);
            this.posterImage = (ImageView) findViewById;
            View findViewById2 = view.findViewById(R.id.lyt_img);
            ImgConstraintLayout imageLayout = (ImgConstraintLayout) findViewById2;
            View findViewById3 = view.findViewById(R.id.txt_title);
            this.titleText = (TextView) findViewById3;
        }
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        // Other item types are skipped, leaving a recycled tile's earlier poster and title in
        // place.
        if (item instanceof VodCommon) {
            HistoryViewHolder historyViewHolder = (HistoryViewHolder) viewHolder;
            // ImageBinder.bindStatic is handed the poster view and the item's static image.
            ImageBinder.bindStatic(historyViewHolder.posterImage, ((VodCommon) item).getImageStatic());
            historyViewHolder.titleText.setText(((VodCommon) item).getTitle());
        }
    }

    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        // item_user_history is inflated with the parent passed along, and the holder caches its
        // views.
        View inflate = ViewInflater.inflate(viewGroup, "parent", R.layout.item_user_history, viewGroup, false);
        return new HistoryViewHolder(inflate);
    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
    }
}
