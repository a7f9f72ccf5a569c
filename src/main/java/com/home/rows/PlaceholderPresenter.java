/*
 * Leanback presenter for Vod1Placeholder tiles. Creating a holder inflates item_vod1_placeholder,
 * and binding writes the placeholder's title, or a fixed fallback label, into its text view.
 */
package com.home.rows;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;

import com.c.data.Vod1Placeholder;
import com.c.leanback.ui.ImgConstraintLayout;
import com.hhk.tv1.R;
import com.views.ViewInflater;

public final class PlaceholderPresenter extends Presenter {
    public final class PlaceholderViewHolder extends Presenter.ViewHolder {
        public final TextView moreText;

        /**
         * The holder keeps the txt_more view so each bind can set text without another lookup.
         */
        public PlaceholderViewHolder(View view) {
            super(view);
            View findViewById = view.findViewById(R.id.lyt_img);
            ImgConstraintLayout imageLayout = (ImgConstraintLayout) findViewById;
            View findViewById2 = view.findViewById(R.id.txt_more);
            this.moreText = (TextView) findViewById2;
        }
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        // Any other item type leaves the view untouched, so a recycled holder keeps its previous
        // text.
        if (item instanceof Vod1Placeholder) {
            TextView textView = ((PlaceholderViewHolder) viewHolder).moreText;
            CharSequence title = ((Vod1Placeholder) item).getTitle();
            // Only an empty title of length 0 falls back to the fixed label; a title of one space
            // is shown as is.
            textView.setText(title.length() == 0 ? "查看更多" : title);
        }
    }

    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        // item_vod1_placeholder is inflated through ViewInflater with the parent passed along.
        View inflate = ViewInflater.inflate(viewGroup, "parent", R.layout.item_vod1_placeholder, viewGroup, false);
        return new PlaceholderViewHolder(inflate);
    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
    }
}
