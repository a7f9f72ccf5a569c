/*
 * Looks up every view of the settings layout once, by id, when bind is called, and keeps them in
 * final public fields so the screen code can reach them without searching again. The caller owns
 * and passes in the already inflated root view, and getRoot hands back that same view. No field is
 * checked for null here, so a layout that lacks one of these ids leaves that field null.
 */
package com.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.c.ui.widget.XuTitleBar;

/** Binding of activity_setting.xml, written by hand in the shape ViewBinding generates. */
public final class SettingBinding {
    /**
     * The view every lookup starts from; views outside its tree are never found.
     */
    private final View rootView;

    public final XuTitleBar titleBar;
    public final View setSearch;
    public final View setCache;
    public final TextView cacheSizeText;
    public final View setDoh;
    public final TextView dohNameText;
    public final View setStart;
    public final TextView startText;
    public final View setEnd;
    public final TextView endText;
    public final View setCore;
    public final TextView coreText;
    public final View setVer;
    public final TextView versionText;
    public final View btnReset;
    public final EditText inputText;

    /**
     * Each lookup is cast to the field's declared type, so a view of another class under one of
     * these ids throws ClassCastException here.
     */
    private SettingBinding(View rootView) {
        this.rootView = rootView;
        this.titleBar = rootView.findViewById(com.hhk.tv1.R.id.title_bar);
        this.setSearch = rootView.findViewById(com.hhk.tv1.R.id.set_search);
        this.setCache = rootView.findViewById(com.hhk.tv1.R.id.set_cache);
        this.cacheSizeText = rootView.findViewById(com.hhk.tv1.R.id.cache_size_text);
        this.setDoh = rootView.findViewById(com.hhk.tv1.R.id.set_doh);
        this.dohNameText = rootView.findViewById(com.hhk.tv1.R.id.doh_name_text);
        this.setStart = rootView.findViewById(com.hhk.tv1.R.id.set_start);
        this.startText = rootView.findViewById(com.hhk.tv1.R.id.start_text);
        this.setEnd = rootView.findViewById(com.hhk.tv1.R.id.set_end);
        this.endText = rootView.findViewById(com.hhk.tv1.R.id.end_text);
        this.setCore = rootView.findViewById(com.hhk.tv1.R.id.set_core);
        this.coreText = rootView.findViewById(com.hhk.tv1.R.id.core_text);
        this.setVer = rootView.findViewById(com.hhk.tv1.R.id.set_ver);
        this.versionText = rootView.findViewById(com.hhk.tv1.R.id.version_text);
        this.btnReset = rootView.findViewById(com.hhk.tv1.R.id.btn_reset);
        this.inputText = rootView.findViewById(com.hhk.tv1.R.id.input_text);
    }

    public View getRoot() {
        return rootView;
    }

    public static SettingBinding bind(View rootView) {
        return new SettingBinding(rootView);
    }
}
