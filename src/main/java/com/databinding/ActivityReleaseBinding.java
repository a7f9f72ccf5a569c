/*
 * Binds the release screen's state container, paged grid, tab row and title bar from an inflated
 * root, finding each id once, in bind.
 */
package com.databinding;

import android.view.View;
import android.view.ViewGroup;
import com.c.leanback.ui.TabHorizontalGridView;
import com.c.leanback.ui.VerticalGridPageView;
import com.c.ui.widget.XuTitleBar;
import com.hhk.tv1.R;

/** View binding of layout activity_release. */
public final class ActivityReleaseBinding {
    private final View rootView;
    /**
     * Typed only as ViewGroup, so any container class in the layout binds here.
     */
    public final ViewGroup lytState;
    public final VerticalGridPageView gridList;
    public final TabHorizontalGridView tabList;
    public final XuTitleBar titleBar;

    private ActivityReleaseBinding(View rootView, ViewGroup lytState, VerticalGridPageView gridList,
            TabHorizontalGridView tabList, XuTitleBar titleBar) {
        this.rootView = rootView;
        this.lytState = lytState;
        this.gridList = gridList;
        this.tabList = tabList;
        this.titleBar = titleBar;
    }

    public View getRoot() {
        return rootView;
    }

    public static ActivityReleaseBinding bind(View rootView) {
        // A missing id gives a null field, and a view of another class throws ClassCastException
        // at this call.
        return new ActivityReleaseBinding(rootView, rootView.findViewById(R.id.lyt_state),
                rootView.findViewById(R.id.grid_list), rootView.findViewById(R.id.tab_list),
                rootView.findViewById(R.id.title_bar));
    }
}
