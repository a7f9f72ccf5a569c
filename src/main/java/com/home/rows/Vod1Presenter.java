/*
 * Leanback presenter for Vod1 poster tiles. Creating a holder inflates item_vod1 and caches the
 * poster, title and two label views, and binding fills them from a Vod1 item, hiding each label
 * whose text is blank.
 */
package com.home.rows;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;

import com.c.data.Vod1;
import com.c.leanback.ui.ImgConstraintLayout;
import com.hhk.tv1.R;
import com.images.ImageBinder;
import com.text.StringChecks;
import com.views.ViewInflater;

public final class Vod1Presenter extends Presenter {
    public final class Vod1ViewHolder extends Presenter.ViewHolder {
        public final ImageView posterImage;
        public final TextView titleText;
        public final TextView topRightText;
        public final TextView bottomText;

        public Vod1ViewHolder(View view) {
            super(view);
            View findViewById = view.findViewById(R.id.img_vod);
            this.posterImage = (ImageView) findViewById;
            View findViewById2 = view.findViewById(R.id.lyt_img);
            ImgConstraintLayout imageLayout = (ImgConstraintLayout) findViewById2;
            View findViewById3 = view.findViewById(R.id.txt_title);
            this.titleText = (TextView) findViewById3;
            View findViewById4 = view.findViewById(R.id.txt_right);
            this.topRightText = (TextView) findViewById4;
            View findViewById5 = view.findViewById(R.id.txt_bottom);
            this.bottomText = (TextView) findViewById5;
        }
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        // Other item types leave the tile unchanged.
        if (item instanceof Vod1) {
            Vod1ViewHolder vod1ViewHolder = (Vod1ViewHolder) viewHolder;
            // ImageBinder.bindStatic is given the poster view and the item's static image.
            ImageBinder.bindStatic(vod1ViewHolder.posterImage, ((Vod1) item).getImageStatic());
            vod1ViewHolder.titleText.setText(((Vod1) item).getTitle());
            vod1ViewHolder.topRightText.setText(((Vod1) item).getTopRightLabel());
            // Visibility is set on every bind, not only when hiding: 0 (VISIBLE) when
            // StringChecks.isBlank reports the label non-blank, else 8 (GONE). Example: a
            // top-right label of "HD" shows the badge, and binding an item with a blank label into
            // the same recycled tile hides it again.
            vod1ViewHolder.topRightText.setVisibility(!StringChecks.isBlank(((Vod1) item).getTopRightLabel()) ? 0 : 8);
            vod1ViewHolder.bottomText.setText(((Vod1) item).getBottomLabel());
            // The bottom label follows the same rule on its own, so a tile may show either label,
            // both or neither.
            vod1ViewHolder.bottomText.setVisibility(!StringChecks.isBlank(((Vod1) item).getBottomLabel()) ? 0 : 8);
        }
    }

    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        // item_vod1 is inflated with the parent passed along, and the holder looks up its views
        // once.
        View inflate = ViewInflater.inflate(viewGroup, "parent", R.layout.item_vod1, viewGroup, false);
        return new Vod1ViewHolder(inflate);
    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
    }
}
