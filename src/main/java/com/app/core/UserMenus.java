package com.app.core;

import com.V3.n;
import com.c.data.Header;
import com.c.data.RightMenu;
import com.c.data.SectionUserMenu;
import com.hhk.tv1.R;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Both menu lists are built once, when the class is first loaded, and are shared by all users.
 */
public final class UserMenus {

    @NotNull
    public static final UserMenus INSTANCE = new UserMenus();

    @NotNull
    public static final List<RightMenu> rightMenus;

    @NotNull
    public static final List<SectionUserMenu> sectionMenus;

    static {
        // The first section has a header and seven entries, each with a drawable and a route
        // string. The second section has no header and a single entry.
        sectionMenus = n.c(new SectionUserMenu(new Header("常用功能", null, null, null, null, null, null, null, null, null, null, null, null, null, 16382, null), n.c(new RightMenu("我的收藏", R.drawable.userd_heart_tick, "user/favor", false, 8, null), new RightMenu("观看历史", R.drawable.userd_clock, "user/history", false, 8, null), new RightMenu("我的消息", R.drawable.userd_message_notif, "user/msg", false, 8, null), new RightMenu("设置", R.drawable.userd_setting, "setting/app", false, 8, null), new RightMenu("帮助中心", R.drawable.maind_message_question, "help", false, 8, null), new RightMenu("关于我们", R.drawable.maind_award, "about", false, 8, null), new RightMenu("故障反馈", R.drawable.maind_danger, "feedback", false, 8, null))), new SectionUserMenu(null, n.b(new RightMenu("APP安装", R.drawable.maind_main_component, "app/install", false, 8, null))));
        // These entries pass null where the section entries pass a route string.
        rightMenus = n.c(new RightMenu("超清点播", R.drawable.videod_video, null, false, 12, null), new RightMenu("免广告", R.drawable.videod_video_play, null, false, 12, null), new RightMenu("国外大片", R.drawable.videod_video_tick, null, false, 12, null), new RightMenu("新片抢先看", R.drawable.userd_okb, null, false, 12, null), new RightMenu("免费观影", R.drawable.videod_video_time, null, false, 12, null));
    }
}
