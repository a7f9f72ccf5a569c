/*
 * Finds the app-install screen's four views once, in bind, and keeps them in final fields beside
 * the root.
 */
package com.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/** Binding of activity_app_install.xml, written by hand in the shape ViewBinding generates. */
public final class ActivityAppInstallBinding {
    private final View rootView;

    public final TextView txtApkVersion;
    public final TextView txtApkTip;
    public final ImageView imgIosQrcode;
    public final ImageView imgApkQrcode;

    private ActivityAppInstallBinding(View rootView) {
        this.rootView = rootView;
        // A missing id leaves a field null, and a view of another class throws ClassCastException
        // here. Nothing else is checked at bind.
        this.txtApkVersion = rootView.findViewById(com.hhk.tv1.R.id.txt_apk_version);
        this.txtApkTip = rootView.findViewById(com.hhk.tv1.R.id.txt_apk_tip);
        this.imgIosQrcode = rootView.findViewById(com.hhk.tv1.R.id.img_ios_qrcode);
        this.imgApkQrcode = rootView.findViewById(com.hhk.tv1.R.id.img_apk_qrcode);
    }

    public View getRoot() {
        return rootView;
    }

    public static ActivityAppInstallBinding bind(View rootView) {
        return new ActivityAppInstallBinding(rootView);
    }
}
