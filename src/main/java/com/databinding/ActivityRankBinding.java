/*
 * Binds the ranking screen's title bar and vertical grid from a root view.
 */
package com.databinding;

import android.view.View;
import androidx.leanback.widget.VerticalGridView;
import com.c.ui.widget.XuTitleBar;
import com.hhk.tv1.R;

/** View binding of layout activity_rank. */
public final class ActivityRankBinding {
    private final View rootView;
    public final XuTitleBar toolbar;
    public final VerticalGridView verticalGrid;

    private ActivityRankBinding(View rootView, XuTitleBar toolbar, VerticalGridView verticalGrid) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.verticalGrid = verticalGrid;
    }

    public View getRoot() {
        return rootView;
    }

    public static ActivityRankBinding bind(View rootView) {
        // Both lookups happen here, once. A missing id gives a null field, and a view of another
        // class throws ClassCastException.
        return new ActivityRankBinding(rootView, rootView.findViewById(R.id.toolbar), rootView.findViewById(R.id.vertical_grid));
    }
}
