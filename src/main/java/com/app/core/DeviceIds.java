/*
 * Collects device identifiers and hardware and OS facts for an Android app, and keeps the stable
 * ones in an MMKV store named "device". init must run first: it saves the Application that
 * getAndroidId reads, then calls getDeviceId2, which chooses and saves a device id and records
 * when it was created. getUuid2 creates a random UUID once and saves it. The three Lazy fields
 * each compute their value once, on first read. gaid is always empty, while encodedInfo and
 * jsonInfo build the same thirteen-field JSON from Build, system display metrics, the Android ID,
 * the uuid and gaid, and encodedInfo Base64-encodes it.
 */
package com.app.core;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.res.Resources;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.random.Random;
import com.tencent.mmkv.MMKV;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.UUID;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

@SuppressLint("HardwareIds")
public final class DeviceIds {

    @NotNull
    public static final DeviceIds INSTANCE = new DeviceIds();
    /**
     * Null until init sets it. getAndroidId throws UninitializedPropertyAccessException while it
     * is null, so init must run before any id getter or any read of encodedInfo or jsonInfo.
     */
    public static Application application = null;

    @NotNull
    public static final Lazy gaid = LazyKt.lazy(EmptyStringProvider.INSTANCE);

    @NotNull
    public static final Lazy encodedInfo = LazyKt.lazy(EncodedDeviceInfo.INSTANCE);

    @NotNull
    public static final Lazy jsonInfo = LazyKt.lazy(JsonDeviceInfo.INSTANCE);

    public static final class EmptyStringProvider extends kotlin.jvm.internal.Lambda<String> implements kotlin.jvm.functions.Function0<String> {
        public static final EmptyStringProvider INSTANCE = new EmptyStringProvider();

        public EmptyStringProvider() {
            super(0);
        }

        @Override
        @NotNull
        public final String invoke() {
            return "";
        }
    }

    // Device info as a JSON object, Base64-encoded without line wraps.
    public static final class EncodedDeviceInfo extends kotlin.jvm.internal.Lambda<String> implements kotlin.jvm.functions.Function0<String> {
        public static final EncodedDeviceInfo INSTANCE = new EncodedDeviceInfo();

        public EncodedDeviceInfo() {
            super(0);
        }

        @Override
        public final String invoke() {
            String abi;
            String brand = Build.MANUFACTURER;
            String str3 = Build.MODEL;
            // On API 21 and later SUPPORTED_ABIS is joined with commas, so
            // {"arm64-v8a","armeabi-v7a"} gives "arm64-v8a,armeabi-v7a". A limit of -1 means no
            // truncation, so "..." is never added. Older releases combine CPU_ABI and CPU_ABI2 and
            // skip empty ones, so a device with neither yields "".
            if (Build.VERSION.SDK_INT >= 21) {
                String[] SUPPORTED_ABIS = Build.SUPPORTED_ABIS;
                Intrinsics.checkNotNullExpressionValue(SUPPORTED_ABIS, "SUPPORTED_ABIS");
                abi = ArraysKt.joinToString(SUPPORTED_ABIS, ",", "", "", -1, "...", null);
            } else {
                ArrayList arrayList = new ArrayList();
                String CPU_ABI = Build.CPU_ABI;
                if (!TextUtils.isEmpty(CPU_ABI)) {
                    Intrinsics.checkNotNullExpressionValue(CPU_ABI, "CPU_ABI");
                    arrayList.add(CPU_ABI);
                }
                String CPU_ABI2 = Build.CPU_ABI2;
                if (!TextUtils.isEmpty(CPU_ABI2)) {
                    Intrinsics.checkNotNullExpressionValue(CPU_ABI2, "CPU_ABI2");
                    arrayList.add(CPU_ABI2);
                }
                abi = CollectionsKt.joinToString(arrayList, ",", "", "", -1, "...", null);
            }
            // Requires init. getUuid2 may create and save a new uuid as a side effect of building
            // this JSON.
            String androidId = DeviceIds.getAndroidId();
            String strValueOf2 = String.valueOf(Resources.getSystem().getDisplayMetrics().widthPixels);
            String strValueOf3 = String.valueOf(Resources.getSystem().getDisplayMetrics().heightPixels);
            // Configuration.orientation is an int constant, such as 1 for portrait or 2 for
            // landscape, and is stored as the string "1" or "2".
            String strValueOf4 = String.valueOf(Resources.getSystem().getConfiguration().orientation);
            String str5 = Build.VERSION.RELEASE;
            String strValueOf5 = String.valueOf(Build.VERSION.SDK_INT);
            String uuid2 = DeviceIds.getUuid2();
            String str6 = (String) DeviceIds.gaid.getValue();
            // Every value is a String, so numbers appear as JSON strings, for example
            // "resolutionX":"1920". "type" and "osName" are fixed constants whatever the device
            // reports.
            Pair[] pairArr = new Pair[13];
            pairArr[0] = new Pair("brand", brand);
            pairArr[1] = new Pair("model", str3);
            pairArr[2] = new Pair("type", "phone");
            pairArr[3] = new Pair("resolutionX", strValueOf2);
            pairArr[4] = new Pair("resolutionY", strValueOf3);
            pairArr[5] = new Pair("orientation", strValueOf4);
            pairArr[6] = new Pair("osName", "tv");
            pairArr[7] = new Pair("osVersion", str5);
            pairArr[8] = new Pair("osLevel", strValueOf5);
            pairArr[9] = new Pair("abi", abi);
            pairArr[10] = new Pair("androidId", androidId);
            pairArr[11] = new Pair("uuid", uuid2);
            pairArr[12] = new Pair("gaid", str6);
            String jSONObject = new JSONObject(MapsKt.mapOf(pairArr)).toString();
            Intrinsics.checkNotNullExpressionValue(jSONObject, "JSONObject(map).toString()");
            byte[] bytes = jSONObject.getBytes(Charsets.UTF_8);
            Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
            String strEncodeToString = Base64.encodeToString(bytes, 2);
            return strEncodeToString;
        }
    }

    // Device info as a plain JSON string.
    public static final class JsonDeviceInfo extends kotlin.jvm.internal.Lambda<String> implements kotlin.jvm.functions.Function0<String> {
        public static final JsonDeviceInfo INSTANCE = new JsonDeviceInfo();

        public JsonDeviceInfo() {
            super(0);
        }

        @Override
        @NotNull
        public final String invoke() {
            String abi;
            String brand = Build.MANUFACTURER;
            String str = Build.MODEL;
            // Builds the same fields as EncodedDeviceInfo, so a field change has to be made in
            // both classes to keep the two forms matching.
            if (Build.VERSION.SDK_INT >= 21) {
                String[] SUPPORTED_ABIS = Build.SUPPORTED_ABIS;
                Intrinsics.checkNotNullExpressionValue(SUPPORTED_ABIS, "SUPPORTED_ABIS");
                abi = ArraysKt.joinToString(SUPPORTED_ABIS, ",", "", "", -1, "...", null);
            } else {
                ArrayList arrayList = new ArrayList();
                String CPU_ABI = Build.CPU_ABI;
                if (!TextUtils.isEmpty(CPU_ABI)) {
                    Intrinsics.checkNotNullExpressionValue(CPU_ABI, "CPU_ABI");
                    arrayList.add(CPU_ABI);
                }
                String CPU_ABI2 = Build.CPU_ABI2;
                if (!TextUtils.isEmpty(CPU_ABI2)) {
                    Intrinsics.checkNotNullExpressionValue(CPU_ABI2, "CPU_ABI2");
                    arrayList.add(CPU_ABI2);
                }
                abi = CollectionsKt.joinToString(arrayList, ",", "", "", -1, "...", null);
            }
            String androidId = DeviceIds.getAndroidId();
            String strValueOf3 = String.valueOf(Resources.getSystem().getDisplayMetrics().widthPixels);
            String strValueOf4 = String.valueOf(Resources.getSystem().getDisplayMetrics().heightPixels);
            String strValueOf5 = String.valueOf(Resources.getSystem().getConfiguration().orientation);
            String str3 = Build.VERSION.RELEASE;
            String strValueOf6 = String.valueOf(Build.VERSION.SDK_INT);
            String uuid2 = DeviceIds.getUuid2();
            String str4 = (String) DeviceIds.gaid.getValue();
            Pair[] pairArr = new Pair[13];
            pairArr[0] = new Pair("brand", brand);
            pairArr[1] = new Pair("model", str);
            pairArr[2] = new Pair("type", "phone");
            pairArr[3] = new Pair("resolutionX", strValueOf3);
            pairArr[4] = new Pair("resolutionY", strValueOf4);
            pairArr[5] = new Pair("orientation", strValueOf5);
            pairArr[6] = new Pair("osName", "tv");
            pairArr[7] = new Pair("osVersion", str3);
            pairArr[8] = new Pair("osLevel", strValueOf6);
            pairArr[9] = new Pair("abi", abi);
            pairArr[10] = new Pair("androidId", androidId);
            pairArr[11] = new Pair("uuid", uuid2);
            pairArr[12] = new Pair("gaid", str4);
            String jSONObject = new JSONObject(MapsKt.mapOf(pairArr)).toString();
            Intrinsics.checkNotNullExpressionValue(jSONObject, "JSONObject(map).toString()");
            // The unencoded text, for example {"brand":"…","model":"…",…}, which is what
            // encodedInfo turns into Base64.
            return jSONObject;
        }
    }

    /**
     * Keeps deviceId, uuid and deviceCreatedAt, each under its own name, in the MMKV instance
     * returned by getMmkv(). A missing deviceCreatedAt reads as 0, which registerTimestamp treats as unset.
     */
    public static final class DeviceStore {
        @NotNull
        public static final DeviceStore INSTANCE = new DeviceStore();

        @NotNull
        public static final Lazy mmkv = LazyKt.lazy(MmkvProvider.INSTANCE);

        public static final class MmkvProvider extends kotlin.jvm.internal.Lambda<MMKV> implements kotlin.jvm.functions.Function0<MMKV> {
            public static final MmkvProvider INSTANCE = new MmkvProvider();

            public MmkvProvider() {
                super(0);
            }

            @Override
            public final MMKV invoke() {
                // Opened once on first getMmkv. Every DeviceStore read and write then shares this
                // one instance.
                return MMKV.mmkvWithID("device");
            }
        }

        @NotNull
        public MMKV getMmkv() {
            Object value = mmkv.getValue();
            Intrinsics.checkNotNullExpressionValue(value, "<get-mmkv>(...)");
            return (MMKV) value;
        }

        /**
         * Overwrites unconditionally. registerTimestamp only keeps an existing value because it
         * checks for one first.
         */
        public final void setDeviceCreatedAt(long j) {
            getMmkv().encode("deviceCreatedAt", j);
        }
    }

    @SuppressLint("HardwareIds")
    @NotNull
    public static final String getAndroidId() {
        Application app = application;
        if (app == null) {
            Intrinsics.throwUninitializedPropertyAccessException("application");
            throw null;
        }
        // Read fresh on each call, not cached. A null result becomes "", which getDeviceId2 treats
        // as unusable.
        String string = Settings.Secure.getString(app.getContentResolver(), "android_id");
        return string == null ? "" : string;
    }

    @NotNull
    public static final String getDeviceId2() {
        String newId;
        DeviceStore deviceStore = DeviceStore.INSTANCE;
        // The default "" together with the blank check below means a missing or whitespace-only
        // stored id counts as absent.
        String storedId = deviceStore.getMmkv().decodeString("deviceId", "");
        if (!StringsKt.isBlank(storedId)) {
            return storedId;
        }
        String androidId = getAndroidId();
        // Without a usable Android ID, fall back to a random 21-character alphanumeric id.
        if (StringsKt.isBlank(androidId) || StringsKt.startsWith(androidId, "0000", false)) {
            StringBuilder sb = new StringBuilder(21);
            for (int i = 0; i < 21; i++) {
                // nextInt(62) gives an index from 0 to 61 into the 62-character alphabet: 0–9 are
                // digits, 10 gives 'a' and 36 gives 'A'.
                sb.append("0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".charAt(Random.Default.nextInt(62)));
            }
            newId = sb.toString();
            Intrinsics.checkNotNullExpressionValue(newId, "result.toString()");
        } else {
            newId = androidId;
        }
        String str = newId;
        // A new creation time is written whenever a new id is chosen, replacing any earlier
        // deviceCreatedAt, so registerTimestamp then returns this moment.
        deviceStore.setDeviceCreatedAt(System.currentTimeMillis());
        // Saving the id makes every later call return early at the stored-id check.
        deviceStore.getMmkv().encode("deviceId", str);
        return str;
    }

    @NotNull
    public static final String getUuid2() {
        DeviceStore deviceStore = DeviceStore.INSTANCE;
        String uuid2 = deviceStore.getMmkv().decodeString("uuid", "");
        if (!StringsKt.isBlank(uuid2)) {
            return uuid2;
        }
        // A 36-character random UUID string. Once saved it is returned on every later call.
        String string = UUID.randomUUID().toString();
        Intrinsics.checkNotNullExpressionValue(string, "randomUUID().toString()");
        deviceStore.getMmkv().encode("uuid", string);
        return string;
    }

    public static final void init(@NotNull Application app) {
        Intrinsics.checkNotNullParameter(app, "app");
        application = app;
        // Called for its side effect: after init the device id and its creation time are already
        // stored. The returned id is discarded.
        getDeviceId2();
    }

    // Returns the stored device creation time, recording the current time if none is stored yet.
    @NotNull
    public static final String registerTimestamp() {
        DeviceStore deviceStore = DeviceStore.INSTANCE;
        long createdAt = deviceStore.getMmkv().decodeLong("deviceCreatedAt", 0L);
        // Only a positive value counts as recorded. The default 0, or any value of 0 or less, is
        // replaced with the current time.
        if (createdAt > 0) {
            return String.valueOf(createdAt);
        }
        long currentTimeMillis = System.currentTimeMillis();
        deviceStore.setDeviceCreatedAt(currentTimeMillis);
        return String.valueOf(currentTimeMillis);
    }
}
