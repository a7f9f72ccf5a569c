/*
 * Reacts to focus on a section detail holder's video area. Gaining focus shows the tip layout and
 * tip text, losing focus hides only the text, and every change restarts the holder's delayed tip
 * task.
 */
package com.home.rows;

import android.view.View;

public final class DetailFocusListener implements View.OnFocusChangeListener {
    public final SectionDetailPresenter.SectionDetailViewHolder holder;

    public DetailFocusListener(SectionDetailPresenter.SectionDetailViewHolder sectionDetailViewHolder) {
        this.holder = sectionDetailViewHolder;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        SectionDetailPresenter.SectionDetailViewHolder sectionDetailViewHolder = this.holder;
        if (hasFocus) {
            sectionDetailViewHolder.tipLayout.setVisibility(0);
        }
        sectionDetailViewHolder.tipText.setVisibility(hasFocus ? 0 : 8);
        // Removing before posting keeps a single pending run, due 4000 ms after the latest focus
        // change.
        view.removeCallbacks(sectionDetailViewHolder.hideTipRunnable);
        view.postDelayed(sectionDetailViewHolder.hideTipRunnable, 4000);
    }
}
