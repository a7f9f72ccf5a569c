package com.app.startup;

import android.app.Application;
import android.util.Base64;

import com.M3.x;
import com.M5.h;
import com.T5.B;
import com.T5.C;
import com.T5.q;
import com.T5.t;
import com.V3.H;
import com.c.NativeUtil;
import com.c.data.Banner1;
import com.c.data.Block1;
import com.c.data.DomainSets;
import com.c.data.Line1;
import com.c.data.Line1Placeholder;
import com.c.data.Nav1;
import com.c.data.Nav2;
import com.c.data.Section1;
import com.c.data.Section2;
import com.c.data.SectionBanner;
import com.c.data.SectionBlock1;
import com.c.data.SectionBlockWeek1;
import com.c.data.SectionHomeAd1;
import com.c.data.SectionLine;
import com.c.data.SectionLineAd;
import com.c.data.SectionNav;
import com.c.data.SectionTime;
import com.c.data.Time1;
import com.c.data.Time1Placeholder;
import com.c.data.Time2;
import com.c.data.Time2Placeholder;
import com.c.data.Topic1;
import com.c.data.Topic1Placeholder;
import com.c.data.Topic2;
import com.c.data.Topic2Placeholder;
import com.c.data.Vod1;
import com.c.data.Vod1Placeholder;
import com.c.data.Vod2;
import com.c.data.Vod2Placeholder;
import com.c.data.VodListItem;
import com.core.DomainManager;
import com.core.Logger;
import com.core.NetErrorLog;
import com.core.ResourceDomainManager;
import com.core.ResourceHttp;
import com.h6.z;
import com.ioc.IocContainer;
import com.network.AlertInterceptor;
import com.network.ApiInterceptor;
import com.network.ApiNetworkInterceptor;
import com.network.ApiResponseInterceptor;
import com.network.ClientDefaults;
import com.network.CommonHeaderProvider;
import com.network.CommonNetworkInterceptor;
import com.network.DeviceHeaderProvider;
import com.network.DohManager;
import com.network.HeaderInterceptor;
import com.network.ParamsInterceptor;
import com.network.ScopeInterceptor;
import com.network.TokenInterceptor;
import com.network.UserHeaderProvider;
import com.service.RequestJob;
import com.service.ServiceLocator;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AppBootstrap {
    // VodListItem 多态解析，按 "_vod" 字段区分子类型
    @NotNull
    public static final com.N3.b<VodListItem> vodListRegistry;

    static {
        // Both lists start empty, so the duplicate check below can never throw. "banner" becomes
        // the first label and is paired by index with SectionBanner.
        List labels = Collections.emptyList();
        List subtypes = Collections.emptyList();
        if (labels.contains("banner")) {
            throw new IllegalArgumentException("Labels must be unique.");
        }
        ArrayList newLabels = new ArrayList<>(labels);
        newLabels.add("banner");
        ArrayList newSubtypes = new ArrayList<>(subtypes);
        newSubtypes.add(SectionBanner.class);
        // Labels in this chain must all differ from each other and from "banner". For example,
        // "banner" and "banner1" are separate labels for separate classes. MoshiFactory passes
        // this registry to its builder, so this block has already run by the time its invoke()
        // returns.
        vodListRegistry = new com.N3.b<>(VodListItem.class, "_vod", newLabels, newSubtypes, null)
                .b(SectionNav.class, "nav")
                .b(Section1.class, "section").b(Section2.class, "section2").b(SectionBlock1.class, "block")
                .b(SectionBlockWeek1.class, "week1").b(SectionTime.class, "time").b(SectionLine.class, "line")
                .b(SectionHomeAd1.class, "home_ad1").b(SectionLineAd.class, "line_ad1").b(Banner1.class, "banner1")
                .b(Nav1.class, "nav1").b(Nav2.class, "nav2").b(Topic1.class, "topic1")
                .b(Topic1Placeholder.class, "topic1_placeholder").b(Topic2.class, "topic2")
                .b(Topic2Placeholder.class, "topic2_placeholder").b(Vod1.class, "vod1")
                .b(Vod1Placeholder.class, "vod1_placeholder").b(Vod2.class, "vod2")
                .b(Vod2Placeholder.class, "vod2_placeholder").b(Block1.class, "block1").b(Time1.class, "time1")
                .b(Time1Placeholder.class, "time1_placeholder").b(Time2.class, "time2")
                .b(Time2Placeholder.class, "time2_placeholder").b(Line1.class, "line1")
                .b(Line1Placeholder.class, "line1_placeholder");
    }

    /**
     * 初始化网络层
     * @param app Application
     * @param isDebug 是否为调试模式
     */
    public static final void initNetwork(@NotNull Application app, boolean isDebug) {
        // OkHttp EventListener，记录失败的请求
        t eventListener = new t() {
            // Each hook calls super first, then records the URL with a stage tag, e.g.
            // "[connectFailed][host][exception]". The tag tells the four failure points apart in
            // NetErrorLog.
            @Override
            public void callFailed(@NotNull com.T5.f call, @NotNull IOException ioe) {
                super.callFailed(call, ioe);
                String url = call.V().a.i;
                NetErrorLog.record(url, "[callFailed][" + ioe + "]");
            }

            @Override
            public void connectFailed(@NotNull com.T5.f call, @NotNull InetSocketAddress inetSocketAddress,
                    @NotNull Proxy proxy, @Nullable C protocol, @NotNull IOException ioe) {
                super.connectFailed(call, inetSocketAddress, proxy, protocol, ioe);
                String url = call.V().a.i;
                NetErrorLog.record(url, "[connectFailed][" + inetSocketAddress.getHostName() + "][" + ioe + "]");
            }

            @Override
            public void requestFailed(@NotNull com.T5.f call, @NotNull IOException ioe) {
                super.requestFailed(call, ioe);
                String url = call.V().a.i;
                NetErrorLog.record(url, "[requestFailed][" + ioe + "]");
            }

            @Override
            public void responseFailed(@NotNull com.T5.f call, @NotNull IOException ioe) {
                super.responseFailed(call, ioe);
                String url = call.V().a.i;
                NetErrorLog.record(url, "[responseFailed][" + ioe + "]");
            }
        };

        // 优先使用 DoH，未就绪时使用系统 DNS
        com.T5.s httpDns = DohManager.dns;
        // The DNS is read once here and copied into both client factories, so a later change to
        // DohManager.dns never reaches the clients they build. initCore calls DohManager.init
        // before this, so a resolver it sets can be picked up.
        if (httpDns == null) {
            httpDns = q.c;
        }
        Logger.log("doh set", null, null, 6);

        // 注册普通 OkHttpClient
        final class DefaultClientFactory extends com.h4.n<B> implements com.g4.a<B> {
            public final t eventListener;
            public final com.T5.s httpDns;
            public final Application app;

            public DefaultClientFactory(t listener, com.T5.s dns, Application application) {
                super(0);
                eventListener = listener;
                httpDns = dns;
                app = application;
            }

            @Override
            @NotNull
            public final B invoke() {
                B.b builder = new B.b();
                t listener = eventListener;
                // A missing listener fails only when the client is built, not when the factory is
                // registered.
                if (listener == null) {
                    throw new NullPointerException("eventListener == null");
                }
                builder.g = t.factory(listener);
                builder.a(httpDns);
                // 缓存
                builder.j = new com.T5.d(new File(app.getCacheDir(), "okhttp"), 104857600L); // 100MB disk cache
                builder.k = null;
                // 拦截器
                com.a2.a inspector = new com.a2.a(app, null, null, null, null, 30);
                builder.e.add(inspector);
                CommonNetworkInterceptor commonInterceptor = new CommonNetworkInterceptor();
                builder.f.add(commonInterceptor);
                ClientDefaults.apply(builder);
                return new B(builder);
            }
        }
        DefaultClientFactory defaultClientFactory = new DefaultClientFactory(eventListener, httpDns, app);
        String name = B.class.getName();
        IocContainer ioc = IocContainer.INSTANCE;
        // The name B.class.getName() must match the lookup in DefaultRetrofitFactory.invoke(),
        // which throws NullPointerException if nothing is registered under it.
        ioc.registerFactory(B.class, name, true, defaultClientFactory);

        // 注册 apiOkHttp
        final class ApiClientFactory extends com.h4.n<B> implements com.g4.a<B> {
            public final t eventListener;
            public final com.T5.s httpDns;
            public final Application app;
            public final boolean isDebug;

            public ApiClientFactory(t listener, com.T5.s dns, Application application, boolean debug) {
                super(0);
                eventListener = listener;
                httpDns = dns;
                app = application;
                isDebug = debug;
            }

            @Override
            @NotNull
            public final B invoke() {
                B.b builder = new B.b();
                t listener = eventListener;
                if (listener == null) {
                    throw new NullPointerException("eventListener == null");
                }
                builder.g = t.factory(listener);
                builder.a(httpDns);
                // 缓存
                builder.j = new com.T5.d(new File(app.getCacheDir(), "api"), 104857600L); // 100MB disk cache
                builder.k = null;
                // 拦截器
                ApiInterceptor apiInterceptor = new ApiInterceptor();
                builder.e.add(apiInterceptor);
                ScopeInterceptor scopeInterceptor = new ScopeInterceptor("api");
                builder.e.add(scopeInterceptor);
                AlertInterceptor alertInterceptor = new AlertInterceptor();
                builder.e.add(alertInterceptor);
                // 非调试模式下不走系统代理
                builder.b = isDebug ? null : Proxy.NO_PROXY;
                HeaderInterceptor headerInterceptor = new HeaderInterceptor(CommonHeaderProvider.INSTANCE,
                        UserHeaderProvider.INSTANCE, new DeviceHeaderProvider(app));
                builder.e.add(headerInterceptor);
                TokenInterceptor tokenInterceptor = new TokenInterceptor();
                builder.e.add(tokenInterceptor);
                ParamsInterceptor paramsInterceptor = new ParamsInterceptor(
                        new String[]{"appId", "deviceCreatedAt", "deviceId", "st", "userId"}, null, null, 6);
                builder.f.add(paramsInterceptor);
                ApiNetworkInterceptor networkInterceptor = new ApiNetworkInterceptor();
                builder.f.add(networkInterceptor);
                com.a2.a inspector = new com.a2.a(app, null, null, null, null, 30);
                builder.f.add(inspector);
                ApiResponseInterceptor responseInterceptor = new ApiResponseInterceptor();
                builder.f.add(responseInterceptor);
                CommonNetworkInterceptor commonInterceptor = new CommonNetworkInterceptor();
                builder.f.add(commonInterceptor);
                ClientDefaults.apply(builder);
                return new B(builder);
            }
        }
        // The client is registered under "api"; ApiRetrofitFactory.invoke() resolves it by that
        // exact name.
        ioc.registerFactory(B.class, "api", true, new ApiClientFactory(eventListener, httpDns, app, isDebug));

        // 注册 Retrofit
        Class retrofitClass = z.class;
        final class DefaultRetrofitFactory extends com.h4.n<z> implements com.g4.a<z> {
            public final String baseUrl;

            public DefaultRetrofitFactory(String url) {
                super(0);
                baseUrl = url;
            }

            @Override
            @NotNull
            public final z invoke() {
                z.a builder = new z.a();
                String name = B.class.getName();
                IocContainer ioc = IocContainer.INSTANCE;
                // The client is resolved inside invoke(), so it only has to be registered before
                // the first invoke, not before this factory is created.
                B client = ioc.resolve(B.class, name);
                if (client == null) {
                    throw new NullPointerException("client == null");
                }
                builder.b = client;
                builder.a(baseUrl);
                // x is registered in initCore before initNetwork runs. Without it, both Retrofit
                // factories throw here.
                x moshi = ioc.resolve(x.class, x.class.getName());
                if (moshi == null) {
                    throw new NullPointerException("moshi == null");
                }
                com.i6.a converterFactory = new com.i6.a(moshi, true, false, false);
                builder.d.add(converterFactory);
                return builder.b();
            }
        }
        // Both Retrofit factories use the same base URL. They differ only in which registered
        // client they resolve: the default name or "api".
        DefaultRetrofitFactory retrofitFactory = new DefaultRetrofitFactory("https://cache.videoapp.example");
        ioc.registerFactory(retrofitClass, z.class.getName(), true, retrofitFactory);

        // 注册 Retrofit ：api
        final class ApiRetrofitFactory extends com.h4.n<z> implements com.g4.a<z> {
            public final String baseUrl;

            public ApiRetrofitFactory(String url) {
                super(0);
                baseUrl = url;
            }

            @Override
            @NotNull
            public final z invoke() {
                z.a builder = new z.a();
                IocContainer ioc = IocContainer.INSTANCE;
                B client = ioc.resolve(B.class, "api");
                if (client == null) {
                    throw new NullPointerException("client == null");
                }
                builder.b = client;
                builder.a(baseUrl);
                x moshi = ioc.resolve(x.class, x.class.getName());
                if (moshi == null) {
                    throw new NullPointerException("moshi == null");
                }
                com.i6.a converterFactory = new com.i6.a(moshi, true, false, false);
                builder.d.add(converterFactory);
                return builder.b();
            }
        }
        // ServiceLocator.services is cleared before retrofitFactory is replaced, so no entry
        // stored earlier survives alongside the new factory.
        ApiRetrofitFactory apiRetrofitFactory = new ApiRetrofitFactory("https://cache.videoapp.example");
        ((LinkedHashMap) ServiceLocator.services).clear();
        ServiceLocator.retrofitFactory = apiRetrofitFactory;

        // 注册全局错误处理器
        RequestJob.errorHandler = HttpErrorHandler.INSTANCE;
    }

    /**
     * 初始化核心依赖和网络层
     * @param app Application
     */
    public static final void initCore(@NotNull Application app) {
        // 1) 依赖注册
        MoshiFactory moshiFactory = MoshiFactory.INSTANCE;
        String name = x.class.getName();
        // This is registered first because both Retrofit factories resolve x under
        // x.class.getName() and throw NullPointerException when it is absent.
        IocContainer.INSTANCE.registerFactory(x.class, name, true, moshiFactory);

        // 2) 域名上报回调
        DomainManager.apiFailureReporter = ApiDomainReporter.INSTANCE;
        // The two reporters send to different Analytics events, so API and resource domain
        // failures stay separate.
        ResourceDomainManager.failureReporter = ResDomainReporter.INSTANCE;

        // This client has no proxy and gets both applyBase and apply. Unlike ResourceHttp.client
        // below, no DNS is set on it.
        B.b resourceDomainBuilder = new B.b();
        resourceDomainBuilder.b = Proxy.NO_PROXY;
        ClientDefaults.applyBase(resourceDomainBuilder);
        ClientDefaults.apply(resourceDomainBuilder);
        ResourceDomainManager.client = new B(resourceDomainBuilder);

        // 3) 读取本地域名配置
        try {
            // Flag 2 is Base64.NO_WRAP. Any exception from decoding, string conversion or parsing
            // is only logged; DomainSets is then left unset and startup carries on with the
            // defaults below.
            byte[] bs = NativeUtil.decode(Base64.decode("uL/3xHKysmdoefNoRiltQh9GCUhhKPlCi+K+nc1eO4gdNXZaYIg6n9yB1KEoovl8omc8rIJxHZ8sFDe5UMxj+kHftT54hbOMuuJLh7O7OgSM1yvNd0QQla5abIezcBgk0Klwz46FMuedefPBAvsDKQx4NM6polTme2dy+Hp8kzU6mbLdhBstk8BjKwQhe+FZnQJqXqFdUJdfAI/coRUeYSP/jvEOCvkTCh6t3/9ufXSF0zDUrK9426n984ciFl4G893kjzh82snLXor4x5Yox8H8IomY/TRjw6yCDL5L+NarjfOzFNsfgxXdbvD6v0jVAFA33+Vf7GY79iJFtSwnmiNqs2C79M1V0UKSBKTu2QI0Gw71GLx3+zPwsrJSiADHqfHv04KXUd4d97pWRZnpb4FLmgyB/cJ90VfFrV5XbT8Q5cUcjTCZ43Q+4bOcy1B6SmTqvK52QMcY8MrGsH9/tIGOcI2MVgniPfhTBVCC7aBx0jHl2LZd7MK68mXeLDPhV5jxO1iUZJ+Jst5edRxUK7MgRDEg4aW8q0ojHNsM+KnrrLlyN9LvdykxRzsPOU5mPvv+Oc95+KE13o55kEvYrcxQ0ZW+wk2AAWLH+BK64ohPzO5Dr6RYRjYeBht6aX+Tjm2BrMtpzW6Eqs2FBBnVKTL9V+hqbPPBuCcYPrOBApJKtnsflxosw1IL35HeNzWs",
                    2));
            String jsonText = new String(bs, com.z5.b.a);
            com.Q5.a json = com.Q5.a.d_3;
            DomainManager.INSTANCE.setDomainSets(
                    (DomainSets) json.a(h.a(json.b, com.h4.B.e(DomainSets.class)), jsonText));
        } catch (Exception e) {
            Logger.log("loadLocalJson err " + e.getMessage(), null, null, 6);
        }

        // 4) 默认域名
        byte[] bs = Base64.decode("aHR0cHM6Ly90dmNhY2hlLnhrcGxheWVyLmNvbQ==", 2);
        // The default domains are added whether or not the local config loaded. Flag 2 is again
        // NO_WRAP.
        Charset charset;
        Set primaryDomains = H.c(new String(bs, charset = com.z5.b.a));
        byte[] bs1 = Base64.decode("aHR0cHM6Ly90dmxvZ2ljLnhrcGxheWVyLmNvbQ==", 2);
        Set secondaryDomains = H.c(new String(bs1, charset));
        DomainManager.primaryDomains.addAll(primaryDomains);
        DomainManager.secondaryDomains.addAll(secondaryDomains);

        B.b resourceBuilder = new B.b();
        resourceBuilder.b = Proxy.NO_PROXY;
        com.T5.s dohDns = DohManager.dns;
        // This reads DohManager.dns before DohManager.init runs below, so this client keeps the
        // value held at this point, or q.c if it was null.
        resourceBuilder.t_2 = dohDns == null ? q.c : dohDns;
        ClientDefaults.applyBase(resourceBuilder);
        ResourceHttp.client = new B(resourceBuilder);

        DohManager.init(DohManager.defaultConfig());

        // The next step, initNetwork, always gets isDebug false from here, so the "api" client is
        // built with Proxy.NO_PROXY.
        Logger.log("doh init", null, null, 6);

        // 5) 初始化网络层
        initNetwork(app, false);
    }
}
