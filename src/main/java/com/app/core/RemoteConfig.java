/*
 * Exposes remote configuration values through PrefDelegate objects. Each delegate reads one shared
 * static HashMap, keyed by the Kotlin property name passed in. A getter hands its delegate the
 * KProperty at a fixed index in delegatedProperties, and the delegate returns the stored value or
 * its default. imageStyle reads the same map directly by key.
 */
package com.app.core;

import com.c.data.InitData;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class RemoteConfig {

    @NotNull
    public static InitData initData = new InitData();
    public static boolean initialized;

    @NotNull
    public static final RemoteConfig INSTANCE = new RemoteConfig();

    @NotNull
    public static final PrefDelegate helpUrl = new PrefDelegate("", null, 2);

    @NotNull
    public static final PrefDelegate qrcodeUrl = new PrefDelegate("", null, 2);

    @NotNull
    public static final PrefDelegate playTip = new PrefDelegate("", null, 2);

    /**
     * The int defaults box to Integer and logInterval's 60L boxes to Long. The getters cast
     * through Number, so a stored numeric value of another boxed type still converts.
     */
    @NotNull
    public static final PrefDelegate connectPlayApiInterval = new PrefDelegate(5, null, 2);

    @NotNull
    public static final PrefDelegate connectPlayTipInterval = new PrefDelegate(300, null, 2);

    @NotNull
    public static final PrefDelegate loginApiInterval = new PrefDelegate(3, null, 2);

    @NotNull
    public static final PrefDelegate logInterval = new PrefDelegate(60L, null, 2);

    @NotNull
    public static final PrefDelegate enableVip = new PrefDelegate(Boolean.FALSE, null, 2);
    /**
     * Indices matter because the name at each index is the lookup key: helpUrl 0, qrcodeUrl 1,
     * playTip 2, herald 3, connectPlayApiInterval 4, connectPlayTipInterval 5, loginApiInterval 6,
     * logInterval 7, enableVip 8.
     */
    public static final KProperty<?>[] delegatedProperties = {property("helpUrl", "getHelpUrl()Ljava/lang/String;", 0), property("qrcodeUrl", "getQrcodeUrl()Ljava/lang/String;", 0), property("playTip", "getPlayTip()Ljava/lang/String;", 0), property("herald", "getHerald()Ljava/lang/String;", 0), property("connectPlayApiInterval", "getConnectPlayApiInterval()I", 0), property("connectPlayTipInterval", "getConnectPlayTipInterval()I", 0), property("loginApiInterval", "getLoginApiInterval()I", 0), property("logInterval", "getLogInterval()J", 0), property("enableVip", "getEnableVip()Z", 0)};

    private static KProperty<?> property(String name, String signature, int flags) {
        return kotlin.jvm.internal.Reflection.property1(
                new kotlin.jvm.internal.PropertyReference1Impl(RemoteConfig.class, name, signature, flags));
    }

    /** The values the delegates read: the same map as PrefDelegate.store. */
    public static final class Values {
        public static final java.util.Map<String, Object> map = PrefDelegate.store;
    }

    public static final class PrefDelegate<T> {
        public final T defaultValue;
        @Nullable
        public final String key;
        @NotNull
        public static final HashMap<String, Object> store = new HashMap<>();

        @NotNull
        public static final PrefDelegate unset = null;

        /**
         * Keeps obj as the default and sets key to null, so lookups use the property name;
         * helpUrl, for example, reads store.get("helpUrl").
         */
        public PrefDelegate(Object obj, String str, int i2) {
            this.defaultValue = (T) obj;
            this.key = null;
        }

        // Reads the stored value by key, or by property name when no key is set, else the default.
        public T getValue(@NotNull Object obj, @NotNull KProperty<?> property) {
            Intrinsics.checkNotNullParameter(property, "property");
            HashMap<String, Object> hashMap = store;
            String str = this.key;
            if (str == null) {
                str = property.getName();
            }
            // A key mapped to null is treated the same as a missing key and falls back to the
            // default.
            T t = (T) hashMap.get(str);
            if (t == null) {
                t = this.defaultValue;
            }
            return t;
        }
    }

    public final boolean getEnableVip2() {
        // Index 8 names "enableVip". With nothing stored the default FALSE gives false, and a
        // stored non-Boolean value throws ClassCastException here.
        return ((Boolean) enableVip.getValue(this, delegatedProperties[8])).booleanValue();
    }

    @NotNull
    public final String getQrcodeUrl() {
        return (String) qrcodeUrl.getValue(this, delegatedProperties[1]);
    }

    @NotNull
    public final String getHelpUrl() {
        return (String) helpUrl.getValue(this, delegatedProperties[0]);
    }

    /** Seconds between two login polls. */
    public final int getLoginApiInterval() {
        // Index 6 names "loginApiInterval". With nothing stored this returns the default 3, and a
        // stored Long 10 returns 10.
        return ((Number) loginApiInterval.getValue(this, delegatedProperties[6])).intValue();
    }

    /** The colour the state pages tint their error image with, from the remote config; 0 leaves it untinted. */
    public static int imageStyle() {
        Object style = PrefDelegate.store.get("imageStyle");
        // Bypasses the delegates. An absent or non-numeric value gives 0, so a stored Long 5 gives
        // 5 and a stored String "5" gives 0.
        return style instanceof Number ? ((Number) style).intValue() : 0;
    }
}
