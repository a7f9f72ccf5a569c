/*
 * Builds a player config with logging off and players made by AndroidMediaPlayerFactory, then sets
 * it as the global config held by VideoViewManager.
 */
package com.app.startup;

import android.app.Application;

import org.jetbrains.annotations.NotNull;

import xyz.doikki.videoplayer.player.AndroidMediaPlayerFactory;
import xyz.doikki.videoplayer.player.VideoViewConfig;
import xyz.doikki.videoplayer.player.VideoViewManager;

public final class VideoPlayerInit {
    public static final void init(@NotNull Application app) {
        VideoViewConfig playerConfig = VideoViewConfig.newBuilder()
                .setLogEnabled(false) //调试的时候请打开日志，方便排错
                .setPlayerFactory(AndroidMediaPlayerFactory.create())
                .build();
        VideoViewManager.setConfig(playerConfig);
    }
}
