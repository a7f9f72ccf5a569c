/*
 * Chooses a row presenter for an ItemHolder from the type of its section.
 */
package com.presenter

import androidx.leanback.widget.Presenter
import androidx.leanback.widget.PresenterSelector
import com.c.data.SectionBanner

/**
 * The row presenter of an [ItemHolder] by its section's type: a banner section as a banner row,
 * the other home sections as lines, the search screen's rows (no section) as titled rows.
 */
class SectionRowSelector : PresenterSelector() {
    /**
     * One titled presenter per selector; the other two are shared objects.
     */
    private val titled = ItemPresenter()

    override fun getPresenter(item: Any): Presenter = when ((item as ItemHolder).section) {
        null -> titled
        is SectionBanner -> BannerRowPresenter
        else -> LineRowPresenter
    }

    /**
     * Lists every presenter this selector can return, so the row adapter knows all the row view
     * types.
     */
    override fun getPresenters(): Array<Presenter> = arrayOf(titled, BannerRowPresenter, LineRowPresenter)
}
