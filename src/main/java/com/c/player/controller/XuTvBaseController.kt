package com.c.player.controller

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.AttrRes
import xyz.doikki.videoplayer.controller.BaseVideoController

/**
 * A player controller whose constructor inflates [getLayoutId] into itself (BaseVideoController's initView),
 * so a subclass's property initializers find the layout's views.
 */
abstract class XuTvBaseController @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0
) : BaseVideoController(context, attrs, defStyleAttr)
