/*
 * Binds the activity_tg layout's back text, logo, title, description, web text, tip and QR image
 * once, from an inflated root.
 */
package com.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/** Binding of activity_tg.xml, written by hand in the shape ViewBinding generates. */
public final class ActivityTgBinding {
    private final View rootView;

    public final TextView txtBack;
    public final ImageView imgLogo;
    public final TextView txtTitle;
    public final TextView txtDesc;
    public final TextView txtWeb;
    public final TextView txtTip;
    public final ImageView imgQrcode;

    private ActivityTgBinding(View rootView) {
        this.rootView = rootView;
        // Each field is filled here and never reassigned. A missing id leaves it null, and a view
        // of another class throws ClassCastException.
        this.txtBack = rootView.findViewById(com.hhk.tv1.R.id.txt_back);
        this.imgLogo = rootView.findViewById(com.hhk.tv1.R.id.img_logo);
        this.txtTitle = rootView.findViewById(com.hhk.tv1.R.id.txt_title);
        this.txtDesc = rootView.findViewById(com.hhk.tv1.R.id.txt_desc);
        this.txtWeb = rootView.findViewById(com.hhk.tv1.R.id.txt_web);
        this.txtTip = rootView.findViewById(com.hhk.tv1.R.id.txt_tip);
        this.imgQrcode = rootView.findViewById(com.hhk.tv1.R.id.img_qrcode);
    }

    public View getRoot() {
        return rootView;
    }

    /**
     * Every call builds a new binding and repeats the seven lookups, so keep the result.
     */
    public static ActivityTgBinding bind(View rootView) {
        return new ActivityTgBinding(rootView);
    }
}
