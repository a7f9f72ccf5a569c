package com.promo

import androidx.lifecycle.ViewModel
import com.c.data.Tg

/** The promo page's state: the loaded promo, which its video and poster pages read. */
class TgViewModel : ViewModel() {
    var promoInfo: Tg? = null
}
