/*
 * Holds the user-page menu data as static immutable lists built once at class load. sectionMenus
 * has two sections, one with a header and seven entries and one without a header and a single
 * entry. rightMenus has five entries.
 */
package com.app.core;

import kotlin.collections.CollectionsKt;
import com.c.data.Header;
import com.c.data.RightMenu;
import com.c.data.SectionUserMenu;
import com.hhk.tv1.R;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class UserMenus {

    @NotNull
    public static final UserMenus INSTANCE = new UserMenus();

    @NotNull
    public static final List<RightMenu> rightMenus;

    @NotNull
    public static final List<SectionUserMenu> sectionMenus;

    static {
        // Each RightMenu takes a title, a drawable resource, a route string and false. The second
        // section's Header is null, so it has no heading.
        sectionMenus = CollectionsKt.listOf(new SectionUserMenu(new Header("常用功能", null, null, null, null, null, null, null, null, null, null, 0, null, null), CollectionsKt.listOf(new RightMenu("我的收藏", R.drawable.userd_heart_tick, "user/favor", false), new RightMenu("观看历史", R.drawable.userd_clock, "user/history", false), new RightMenu("我的消息", R.drawable.userd_message_notif, "user/msg", false), new RightMenu("设置", R.drawable.userd_setting, "setting/app", false), new RightMenu("帮助中心", R.drawable.maind_message_question, "help", false), new RightMenu("关于我们", R.drawable.maind_award, "about", false), new RightMenu("故障反馈", R.drawable.maind_danger, "feedback", false))), new SectionUserMenu(null, CollectionsKt.listOf(new RightMenu("APP安装", R.drawable.maind_main_component, "app/install", false))));
        // These entries pass an empty route where the section entries pass a route string.
        rightMenus = CollectionsKt.listOf(new RightMenu("超清点播", R.drawable.videod_video, "", false), new RightMenu("免广告", R.drawable.videod_video_play, "", false), new RightMenu("国外大片", R.drawable.videod_video_tick, "", false), new RightMenu("新片抢先看", R.drawable.userd_okb, "", false), new RightMenu("免费观影", R.drawable.videod_video_time, "", false));
    }
}
