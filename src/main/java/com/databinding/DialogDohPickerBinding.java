/*
 * Inflates or binds the DoH picker dialog's layout and exposes its provider grid.
 */
package com.databinding;

import android.view.LayoutInflater;
import android.view.View;
import androidx.leanback.widget.VerticalGridView;

/** Binding of dialog_doh_picker.xml, written by hand in the shape ViewBinding generates. */
public final class DialogDohPickerBinding {
    private final View rootView;

    public final VerticalGridView dohList;

    private DialogDohPickerBinding(View rootView) {
        this.rootView = rootView;
        this.dohList = rootView.findViewById(com.hhk.tv1.R.id.doh_list);
    }

    public View getRoot() {
        return rootView;
    }

    public static DialogDohPickerBinding inflate(LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes are not applied and the view is not
        // attached. The caller must add it somewhere, for example as dialog content.
        return bind(inflater.inflate(com.hhk.tv1.R.layout.dialog_doh_picker, null, false));
    }

    public static DialogDohPickerBinding bind(View rootView) {
        return new DialogDohPickerBinding(rootView);
    }
}
