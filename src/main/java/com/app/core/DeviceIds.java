package com.app.core;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.res.Resources;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;

import com.T3.k;
import com.T3.l;
import com.T3.p;
import com.V3.E;
import com.V3.j;
import com.V3.s;
import com.Y1.C;
import com.Y1.D;
import com.Y1.t;
import com.Y1.u;
import com.Y1.w;
import com.Y1.x;
import com.tencent.mmkv.MMKV;
import com.z5.n;

import java.util.ArrayList;
import java.util.UUID;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

/**
 * Reading any device info calls getAndroidId, so init must run first.
 */
@SuppressLint("HardwareIds")
public final class DeviceIds {

    @NotNull
    public static final DeviceIds INSTANCE = null;
    public static Application application = null;

    @NotNull
    public static final k gaid = l.b(EmptyStringProvider.INSTANCE);

    @NotNull
    public static final k encodedInfo = l.b(EncodedDeviceInfo.INSTANCE);

    @NotNull
    public static final k jsonInfo = l.b(JsonDeviceInfo.INSTANCE);

    /**
     * Always returns an empty string, so the "gaid" field in the device info is always empty.
     */
    public static final class EmptyStringProvider extends com.h4.n<String> implements com.g4.a<String> {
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
    public static final class EncodedDeviceInfo extends com.h4.n<String> implements com.g4.a<String> {
        public static final EncodedDeviceInfo INSTANCE = new EncodedDeviceInfo();

        public EncodedDeviceInfo() {
            super(0);
        }

        /**
         * This builds the same 13 fields as JsonDeviceInfo. Keep the two in step when adding or
         * renaming keys.
         */
        @Override
        public final String invoke() {
            String abi;
            String brand = Build.MANUFACTURER;
            String str3 = Build.MODEL;
            // Before API 21 only CPU_ABI and CPU_ABI2 exist. Empty ones are skipped, so with both
            // empty no ABI values are collected.
            if (Build.VERSION.SDK_INT >= 21) {
                String[] SUPPORTED_ABIS = Build.SUPPORTED_ABIS;
                com.h4.l.e(SUPPORTED_ABIS, "SUPPORTED_ABIS");
                abi = j.u(SUPPORTED_ABIS, ",", null, null, 0, null, null, 62);
            } else {
                ArrayList arrayList = new ArrayList();
                String CPU_ABI = Build.CPU_ABI;
                if (!TextUtils.isEmpty(CPU_ABI)) {
                    com.h4.l.e(CPU_ABI, "CPU_ABI");
                    arrayList.add(CPU_ABI);
                }
                String CPU_ABI2 = Build.CPU_ABI2;
                if (!TextUtils.isEmpty(CPU_ABI2)) {
                    com.h4.l.e(CPU_ABI2, "CPU_ABI2");
                    arrayList.add(CPU_ABI2);
                }
                abi = s.B(arrayList, ",", null, null, 0, null, null, 62);
            }
            // Calling getUuid2 here creates and persists a UUID if none is stored yet.
            String androidId = DeviceIds.getAndroidId();
            // These values come from the system resources, not the app's. Orientation is the
            // Configuration constant, for example 1 for portrait and 2 for landscape.
            String strValueOf2 = String.valueOf(Resources.getSystem().getDisplayMetrics().widthPixels);
            String strValueOf3 = String.valueOf(Resources.getSystem().getDisplayMetrics().heightPixels);
            String strValueOf4 = String.valueOf(Resources.getSystem().getConfiguration().orientation);
            String str5 = Build.VERSION.RELEASE;
            String strValueOf5 = String.valueOf(Build.VERSION.SDK_INT);
            String uuid2 = DeviceIds.getUuid2();
            String str6 = (String) DeviceIds.gaid.getValue();
            p[] pairArr = new p[13];
            pairArr[0] = new p("brand", brand);
            pairArr[1] = new p("model", str3);
            pairArr[2] = new p("type", "phone");
            pairArr[3] = new p("resolutionX", strValueOf2);
            pairArr[4] = new p("resolutionY", strValueOf3);
            pairArr[5] = new p("orientation", strValueOf4);
            pairArr[6] = new p("osName", "tv");
            pairArr[7] = new p("osVersion", str5);
            pairArr[8] = new p("osLevel", strValueOf5);
            pairArr[9] = new p("abi", abi);
            pairArr[10] = new p("androidId", androidId);
            pairArr[11] = new p("uuid", uuid2);
            pairArr[12] = new p("gaid", str6);
            String jSONObject = new JSONObject(E.f(pairArr)).toString();
            com.h4.l.e(jSONObject, "JSONObject(map).toString()");
            byte[] bytes = jSONObject.getBytes(com.z5.b.a);
            com.h4.l.e(bytes, "this as java.lang.String).getBytes(charset)");
            String strEncodeToString = Base64.encodeToString(bytes, 2);
            return strEncodeToString;
        }
    }

    // Device info as a plain JSON string.
    public static final class JsonDeviceInfo extends com.h4.n<String> implements com.g4.a<String> {
        public static final JsonDeviceInfo INSTANCE = new JsonDeviceInfo();

        public JsonDeviceInfo() {
            super(0);
        }

        /**
         * The fields match EncodedDeviceInfo, but this returns the JSON text without encoding.
         */
        @Override
        @NotNull
        public final String invoke() {
            String abi;
            String brand = Build.MANUFACTURER;
            String str = Build.MODEL;
            if (Build.VERSION.SDK_INT >= 21) {
                String[] SUPPORTED_ABIS = Build.SUPPORTED_ABIS;
                com.h4.l.e(SUPPORTED_ABIS, "SUPPORTED_ABIS");
                abi = j.u(SUPPORTED_ABIS, ",", null, null, 0, null, null, 62);
            } else {
                ArrayList arrayList = new ArrayList();
                String CPU_ABI = Build.CPU_ABI;
                if (!TextUtils.isEmpty(CPU_ABI)) {
                    com.h4.l.e(CPU_ABI, "CPU_ABI");
                    arrayList.add(CPU_ABI);
                }
                String CPU_ABI2 = Build.CPU_ABI2;
                if (!TextUtils.isEmpty(CPU_ABI2)) {
                    com.h4.l.e(CPU_ABI2, "CPU_ABI2");
                    arrayList.add(CPU_ABI2);
                }
                abi = s.B(arrayList, ",", null, null, 0, null, null, 62);
            }
            String androidId = DeviceIds.getAndroidId();
            String strValueOf3 = String.valueOf(Resources.getSystem().getDisplayMetrics().widthPixels);
            String strValueOf4 = String.valueOf(Resources.getSystem().getDisplayMetrics().heightPixels);
            String strValueOf5 = String.valueOf(Resources.getSystem().getConfiguration().orientation);
            String str3 = Build.VERSION.RELEASE;
            String strValueOf6 = String.valueOf(Build.VERSION.SDK_INT);
            String uuid2 = DeviceIds.getUuid2();
            String str4 = (String) DeviceIds.gaid.getValue();
            p[] pairArr = new p[13];
            pairArr[0] = new p("brand", brand);
            pairArr[1] = new p("model", str);
            pairArr[2] = new p("type", "phone");
            pairArr[3] = new p("resolutionX", strValueOf3);
            pairArr[4] = new p("resolutionY", strValueOf4);
            pairArr[5] = new p("orientation", strValueOf5);
            pairArr[6] = new p("osName", "tv");
            pairArr[7] = new p("osVersion", str3);
            pairArr[8] = new p("osLevel", strValueOf6);
            pairArr[9] = new p("abi", abi);
            pairArr[10] = new p("androidId", androidId);
            pairArr[11] = new p("uuid", uuid2);
            pairArr[12] = new p("gaid", str4);
            String jSONObject = new JSONObject(E.f(pairArr)).toString();
            com.h4.l.e(jSONObject, "JSONObject(map).toString()");
            return jSONObject;
        }
    }

    /**
     * Backs deviceId, uuid and deviceCreatedAt with the MMKV instance returned by a(). The entries
     * of $$delegatedProperties are matched by index, as in RemoteConfig.
     */
    public static final class DeviceStore implements u {
        public static final com.o4.k<Object>[] $$delegatedProperties = {com.f1.t.a(DeviceStore.class, "deviceId", "getDeviceId()Ljava/lang/String;", 0), com.f1.t.a(DeviceStore.class, "uuid", "getUuid()Ljava/lang/String;", 0), com.f1.t.a(DeviceStore.class, "registerAt", "getRegisterAt()J", 0), com.f1.t.a(DeviceStore.class, "deviceCreatedAt", "getDeviceCreatedAt()J", 0)};

        @NotNull
        public static final DeviceStore INSTANCE = new DeviceStore();

        @NotNull
        public static final k mmkv = l.b(MmkvProvider.INSTANCE);

        @NotNull
        public static final t deviceId = x.e(null, 1);

        @NotNull
        public static final t uuid = x.e(null, 1);

        @NotNull
        public static final w deviceCreatedAt;

        static {
            C getter = C.INSTANCE;
            D setter = D.INSTANCE;
            com.h4.l.f(getter, "get");
            com.h4.l.f(setter, "set");
            // The default is 0, which registerTimestamp treats as "not recorded".
            deviceCreatedAt = new w<>(getter, setter, 0L);
        }

        public static final class MmkvProvider extends com.h4.n<MMKV> implements com.g4.a<MMKV> {
            public static final MmkvProvider INSTANCE = new MmkvProvider();

            public MmkvProvider() {
                super(0);
            }

            @Override
            public final MMKV invoke() {
                // All device fields live in the MMKV store with id "device", so they persist
                // across launches.
                return MMKV.mmkvWithID("device");
            }
        }

        @Override
        @NotNull
        public MMKV a() {
            Object value = mmkv.getValue();
            com.h4.l.e(value, "<get-mmkv>(...)");
            return (MMKV) value;
        }

        public final void setDeviceCreatedAt(long j) {
            deviceCreatedAt.b(this, $$delegatedProperties[3], Long.valueOf(j));
        }
    }

    @SuppressLint("HardwareIds")
    @NotNull
    public static final String getAndroidId() {
        Application app = application;
        // Reached only before init has set application; this path always ends in an exception.
        if (app == null) {
            com.h4.l.m("application");
            throw null;
        }
        String string = Settings.Secure.getString(app.getContentResolver(), "android_id");
        // A null from Settings becomes an empty string, which the checks in getDeviceId2 then see.
        return string == null ? "" : string;
    }

    /**
     * Derives and persists the device id the first time. After that, the stored id is returned
     * unchanged, even if the Android ID later changes.
     */
    @NotNull
    public static final String getDeviceId2() {
        String newId;
        DeviceStore deviceStore = DeviceStore.INSTANCE;
        String storedId = (String) DeviceStore.deviceId.a(deviceStore, DeviceStore.$$delegatedProperties[0]);
        if (!n.e(storedId)) {
            return storedId;
        }
        String androidId = getAndroidId();
        // Without a usable Android ID, fall back to a random 21-character alphanumeric id.
        if (n.e(androidId) || n.k(androidId, "0000", false, 2)) {
            com.h4.l.f(com.l4.c.Default, "<this>");
            // Each of the 21 characters is drawn from the 62-character alphabet. nextInt(62)
            // yields indices 0 to 61, which covers every character exactly once, giving 62^21
            // possible ids.
            StringBuilder sb = new StringBuilder(21);
            for (int i = 0; i < 21; i++) {
                sb.append("0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".charAt(com.l4.c.Default.nextInt(62)));
            }
            newId = sb.toString();
            com.h4.l.e(newId, "result.toString()");
        } else {
            newId = androidId;
        }
        String str = newId;
        // Every newly stored id also resets the creation time, so that time marks when the current
        // id was generated.
        deviceStore.setDeviceCreatedAt(System.currentTimeMillis());
        DeviceStore.deviceId.b(deviceStore, DeviceStore.$$delegatedProperties[0], str);
        return str;
    }

    /**
     * The random UUID is generated once and stored. Later calls return the stored value.
     */
    @NotNull
    public static final String getUuid2() {
        DeviceStore deviceStore = DeviceStore.INSTANCE;
        String uuid2 = (String) DeviceStore.uuid.a(deviceStore, DeviceStore.$$delegatedProperties[1]);
        if (!n.e(uuid2)) {
            return uuid2;
        }
        String string = UUID.randomUUID().toString();
        com.h4.l.e(string, "randomUUID().toString()");
        DeviceStore.uuid.b(deviceStore, DeviceStore.$$delegatedProperties[1], string);
        return string;
    }

    /**
     * This must be called before any device info is read. It also creates the device id right
     * away, which records deviceCreatedAt.
     */
    public static final void init(@NotNull Application app) {
        com.h4.l.f(app, "app");
        application = app;
        getDeviceId2();
    }

    // Returns the stored device creation time, recording the current time if none is stored yet.
    @NotNull
    public static final String registerTimestamp() {
        DeviceStore deviceStore = DeviceStore.INSTANCE;
        long createdAt = ((Number) DeviceStore.deviceCreatedAt.a(deviceStore, DeviceStore.$$delegatedProperties[3])).longValue();
        // Zero or a negative value counts as unset. After init has stored a new id, this already
        // holds that id's creation time.
        if (createdAt > 0) {
            return String.valueOf(createdAt);
        }
        long currentTimeMillis = System.currentTimeMillis();
        deviceStore.setDeviceCreatedAt(currentTimeMillis);
        return String.valueOf(currentTimeMillis);
    }
}
