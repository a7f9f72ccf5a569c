/*
 * Looks up the feedback screen's title bar, text, QR tip and QR image once, at bind, and holds
 * them with the root.
 */
package com.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.c.ui.widget.XuTitleBar;

/** Binding of activity_feedback.xml, written by hand in the shape ViewBinding generates. */
public final class ActivityFeedbackBinding {
    private final View rootView;

    public final XuTitleBar titleBar;
    public final TextView txtContent;
    public final TextView txtQrcodeTip;
    public final ImageView imgQrcode;

    private ActivityFeedbackBinding(View rootView) {
        this.rootView = rootView;
        // A missing id leaves the field null; a view of another class throws ClassCastException
        // here.
        this.titleBar = rootView.findViewById(com.hhk.tv1.R.id.title_bar);
        this.txtContent = rootView.findViewById(com.hhk.tv1.R.id.txt_content);
        this.txtQrcodeTip = rootView.findViewById(com.hhk.tv1.R.id.txt_qrcode_tip);
        this.imgQrcode = rootView.findViewById(com.hhk.tv1.R.id.img_qrcode);
    }

    public View getRoot() {
        return rootView;
    }

    public static ActivityFeedbackBinding bind(View rootView) {
        return new ActivityFeedbackBinding(rootView);
    }
}
