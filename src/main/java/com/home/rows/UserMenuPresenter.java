/*
 * Leanback presenter for user menu entries. Each RightMenu item shows an icon from a resource id
 * and a name, and clicking the entry goes to a MenuClickListener built for that item.
 */
package com.home.rows;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;

import com.c.data.RightMenu;
import com.c.leanback.ui.ImgConstraintLayout;
import com.hhk.tv1.R;
import com.images.ImageBinder;
import com.menu.MenuClickListener;
import com.views.ViewInflater;

public final class UserMenuPresenter extends Presenter {
    public final class MenuViewHolder extends Presenter.ViewHolder {
        public final TextView nameText;
        public final ImageView iconImage;
        public final ImgConstraintLayout itemLayout;

        /**
         * The entry layout, name and icon are looked up once, and the layout serves as the click
         * target.
         */
        public MenuViewHolder(View view) {
            super(view);
            View findViewById = view.findViewById(R.id.lyt_item);
            this.itemLayout = (ImgConstraintLayout) findViewById;
            View findViewById2 = view.findViewById(R.id.txt_name);
            this.nameText = (TextView) findViewById2;
            View findViewById3 = view.findViewById(R.id.img_icon);
            this.iconImage = (ImageView) findViewById3;
        }
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        // The cast comes before the type check, so this presenter must only receive holders it
        // created.
        MenuViewHolder menuViewHolder = (MenuViewHolder) viewHolder;
        if (item instanceof RightMenu) {
            ImageBinder.bindResource(menuViewHolder.iconImage, ((RightMenu) item).getResId());
            menuViewHolder.nameText.setText(((RightMenu) item).getName());
            // A fresh listener is set on every bind, replacing the one from the item this holder
            // showed before, so a click always acts on the current entry.
            menuViewHolder.itemLayout.setOnClickListener(new MenuClickListener((RightMenu) item));
        }
    }

    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        // item_user_menu is inflated with the parent passed along.
        View inflate = ViewInflater.inflate(viewGroup, "parent", R.layout.item_user_menu, viewGroup, false);
        return new MenuViewHolder(inflate);
    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
    }
}
