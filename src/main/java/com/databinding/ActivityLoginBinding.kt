/*
 * Collects the login screen's code and QR tabs, panels and texts from a root view in one bind
 * call. JvmStatic lets Java call bind on the class as well.
 */
package com.databinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.hhk.tv1.R

/** The views of activity_login.xml used by the code. */
class ActivityLoginBinding private constructor(
    val root: View,
    val tabCode: TextView,
    val tabQrcode: TextView,
    val lytCode: View,
    val txtCodeTip: TextView,
    val txtCode: TextView,
    val txtOpCode: TextView,
    val lytQrcode: View,
    val txtQrcodeTip: TextView,
    val imgQrcode: ImageView,
    val txtOp: TextView,
    val txtBottom: TextView,
) {
    companion object {
        /**
         * Each findViewById takes its view class from the matching constructor parameter, so a
         * view of another class fails here with ClassCastException.
         */
        @JvmStatic
        fun bind(root: View) = ActivityLoginBinding(
            root,
            root.findViewById(R.id.tab_code),
            root.findViewById(R.id.tab_qrcode),
            root.findViewById(R.id.lyt_code),
            root.findViewById(R.id.txt_code_tip),
            root.findViewById(R.id.txt_code),
            root.findViewById(R.id.txt_op_code),
            root.findViewById(R.id.lyt_qrcode),
            root.findViewById(R.id.txt_qrcode_tip),
            root.findViewById(R.id.img_qrcode),
            root.findViewById(R.id.txt_op),
            root.findViewById(R.id.txt_bottom),
        )
    }
}
