/*
 * Sets up the app's networking at startup through two static entry points, with initCore as the
 * outer one that ends by calling initNetwork. initCore registers the Moshi factory and the
 * domain-failure reporters, builds the two resource clients, loads the domain sets and the default
 * domains, and starts DoH. initNetwork registers factories in IocContainer.INSTANCE for a default
 * OkHttpClient, an "api" OkHttpClient and a default Retrofit, and hands a second Retrofit factory,
 * built on the "api" client, to ServiceLocator. Every factory is a Function0 that builds its
 * object only inside invoke(), and resolves what it needs from the container at that moment. Both
 * OkHttp clients share one failure-logging EventListener and one Dns chosen when initNetwork runs.
 */
package com.app.startup;

import android.app.Application;
import android.util.Base64;

import com.squareup.moshi.Moshi;
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Dns;
import okhttp3.EventListener;
import kotlin.collections.SetsKt;
import kotlin.text.Charsets;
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
import com.log.Logger;
import com.core.NetErrorLog;
import com.core.ResourceDomainManager;
import com.core.ResourceHttp;
import retrofit2.Retrofit;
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
import com.network.FlowCallAdapterFactory;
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
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Holds only static members: the VodListItem registry used by MoshiFactory and the two init
 * methods. initCore always calls initNetwork with isDebug set to false.
 */
public final class AppBootstrap {
    // VodListItem 多态解析，按 "_vod" 字段区分子类型
    @NotNull
    public static final PolymorphicJsonAdapterFactory<VodListItem> vodListRegistry;

    static {
        // Each withSubtype returns a new factory, so only the end of the chain, holding every
        // label, is kept in the field. A JSON object whose "_vod" value matches none of these
        // labels fails to decode, because no default value or fallback adapter is set. Labels and
        // classes must each be unique, since Moshi rejects a repeated one when the chain is built,
        // which here means when the class is first loaded.
        vodListRegistry = PolymorphicJsonAdapterFactory.of(VodListItem.class, "_vod").withSubtype(SectionBanner.class, "banner")
                .withSubtype(SectionNav.class, "nav")
                .withSubtype(Section1.class, "section").withSubtype(Section2.class, "section2").withSubtype(SectionBlock1.class, "block")
                .withSubtype(SectionBlockWeek1.class, "week1").withSubtype(SectionTime.class, "time").withSubtype(SectionLine.class, "line")
                .withSubtype(SectionHomeAd1.class, "home_ad1").withSubtype(SectionLineAd.class, "line_ad1").withSubtype(Banner1.class, "banner1")
                .withSubtype(Nav1.class, "nav1").withSubtype(Nav2.class, "nav2").withSubtype(Topic1.class, "topic1")
                .withSubtype(Topic1Placeholder.class, "topic1_placeholder").withSubtype(Topic2.class, "topic2")
                .withSubtype(Topic2Placeholder.class, "topic2_placeholder").withSubtype(Vod1.class, "vod1")
                .withSubtype(Vod1Placeholder.class, "vod1_placeholder").withSubtype(Vod2.class, "vod2")
                .withSubtype(Vod2Placeholder.class, "vod2_placeholder").withSubtype(Block1.class, "block1").withSubtype(Time1.class, "time1")
                .withSubtype(Time1Placeholder.class, "time1_placeholder").withSubtype(Time2.class, "time2")
                .withSubtype(Time2Placeholder.class, "time2_placeholder").withSubtype(Line1.class, "line1")
                .withSubtype(Line1Placeholder.class, "line1_placeholder");
    }

    /**
     * 初始化网络层
     * @param app Application
     * @param isDebug 是否为调试模式
     */
    public static final void initNetwork(@NotNull Application app, boolean isDebug) {
        // OkHttp EventListener，记录失败的请求
        EventListener eventListener = new EventListener() {
            // Each override first calls the empty base method, then records the request URL and a
            // bracketed tag. For example, a timeout would log
            // "[callFailed][java.net.SocketTimeoutException: timeout]" against the URL.
            @Override
            public void callFailed(@NotNull okhttp3.Call call, @NotNull IOException ioe) {
                super.callFailed(call, ioe);
                // call.request() is the request the call was created with, so the URL recorded is
                // the original one, not a redirect target.
                String url = call.request().url().toString();
                NetErrorLog.record(url, "[callFailed][" + ioe + "]");
            }

            @Override
            public void connectFailed(@NotNull okhttp3.Call call, @NotNull InetSocketAddress inetSocketAddress,
                    @NotNull Proxy proxy, @Nullable Protocol protocol, @NotNull IOException ioe) {
                // OkHttp may report connectFailed once for each route it tries, so one call can
                // leave several records before it succeeds or fails.
                super.connectFailed(call, inetSocketAddress, proxy, protocol, ioe);
                String url = call.request().url().toString();
                // getHostName may do a reverse lookup when the socket address was built from an IP
                // alone.
                NetErrorLog.record(url, "[connectFailed][" + inetSocketAddress.getHostName() + "][" + ioe + "]");
            }

            @Override
            public void requestFailed(@NotNull okhttp3.Call call, @NotNull IOException ioe) {
                // Fires when writing the request headers or body fails.
                super.requestFailed(call, ioe);
                String url = call.request().url().toString();
                NetErrorLog.record(url, "[requestFailed][" + ioe + "]");
            }

            @Override
            public void responseFailed(@NotNull okhttp3.Call call, @NotNull IOException ioe) {
                // Fires when reading the response fails.
                super.responseFailed(call, ioe);
                String url = call.request().url().toString();
                NetErrorLog.record(url, "[responseFailed][" + ioe + "]");
            }
        };

        // 优先使用 DoH，未就绪时使用系统 DNS
        Dns httpDns = DohManager.dns;
        // DohManager.dns is read only once, here, and both client factories keep the value. A
        // resolver that appears after this point is not used by these clients. On the initCore
        // path, DohManager.init has already run by now.
        if (httpDns == null) {
            httpDns = Dns.SYSTEM;
        }
        // Logged whichever resolver was chosen.
        Logger.log("doh set");

        // 注册普通 OkHttpClient
        final class DefaultClientFactory extends kotlin.jvm.internal.Lambda<OkHttpClient> implements kotlin.jvm.functions.Function0<OkHttpClient> {
            /**
             * These fields are set once in the constructor from initNetwork's values, so every
             * client this factory builds uses the same listener and resolver.
             */
            public final EventListener eventListener;
            public final Dns httpDns;
            public final Application app;

            public DefaultClientFactory(EventListener listener, Dns dns, Application application) {
                super(0);
                eventListener = listener;
                httpDns = dns;
                app = application;
            }

            @Override
            @NotNull
            public final OkHttpClient invoke() {
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                // The one shared listener instance sees every call of this client. It holds no
                // fields, so sharing it adds no state between calls.
                builder.eventListener(eventListener);
                builder.dns(httpDns);
                // 缓存
                builder.cache(new okhttp3.Cache(new File(app.getCacheDir(), "okhttp"), 104857600L)); // 100MB disk cache
                // 拦截器
                com.chuckerteam.chucker.api.ChuckerInterceptor inspector = new com.chuckerteam.chucker.api.ChuckerInterceptor(app);
                // Here Chucker is an application interceptor, so it sees one request and one final
                // response per call, even across redirects. In the api client it is a network
                // interceptor and sees each network exchange.
                builder.addInterceptor(inspector);
                CommonNetworkInterceptor commonInterceptor = new CommonNetworkInterceptor();
                builder.addNetworkInterceptor(commonInterceptor);
                // Runs last, after the client-specific settings. For any setter that both call,
                // the value set here is the one that gets built.
                ClientDefaults.apply(builder);
                return builder.build();
            }
        }
        // One factory instance is registered. Its fields are fixed, so every client it builds uses
        // the same listener, resolver and cache directory.
        DefaultClientFactory defaultClientFactory = new DefaultClientFactory(eventListener, httpDns, app);
        IocContainer ioc = IocContainer.INSTANCE;
        // The name OkHttpClient.class.getName() must match the lookup in DefaultRetrofitFactory.invoke(),
        // which throws NullPointerException if nothing is registered under it.
        ioc.registerFactory(OkHttpClient.class, OkHttpClient.class.getName(), true, defaultClientFactory);

        // 注册 apiOkHttp
        final class ApiClientFactory extends kotlin.jvm.internal.Lambda<OkHttpClient> implements kotlin.jvm.functions.Function0<OkHttpClient> {
            public final EventListener eventListener;
            public final Dns httpDns;
            public final Application app;
            public final boolean isDebug;

            /**
             * isDebug is kept so invoke can choose the proxy mode.
             */
            public ApiClientFactory(EventListener listener, Dns dns, Application application, boolean debug) {
                super(0);
                eventListener = listener;
                httpDns = dns;
                app = application;
                isDebug = debug;
            }

            @Override
            @NotNull
            public final OkHttpClient invoke() {
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                builder.eventListener(eventListener);
                builder.dns(httpDns);
                // 缓存
                builder.cache(new okhttp3.Cache(new File(app.getCacheDir(), "api"), 104857600L)); // 100MB disk cache
                // 拦截器
                ApiInterceptor apiInterceptor = new ApiInterceptor();
                // Application interceptors handle the request in the order they are added:
                // ApiInterceptor, ScopeInterceptor("api"), AlertInterceptor, HeaderInterceptor,
                // TokenInterceptor, then any that ClientDefaults.apply adds. The response passes
                // back through them in reverse order.
                builder.addInterceptor(apiInterceptor);
                ScopeInterceptor scopeInterceptor = new ScopeInterceptor("api");
                builder.addInterceptor(scopeInterceptor);
                AlertInterceptor alertInterceptor = new AlertInterceptor();
                builder.addInterceptor(alertInterceptor);
                // 非调试模式下不走系统代理
                builder.proxy(isDebug ? null : Proxy.NO_PROXY);
                HeaderInterceptor headerInterceptor = new HeaderInterceptor(CommonHeaderProvider.INSTANCE,
                        UserHeaderProvider.INSTANCE, new DeviceHeaderProvider(app));
                builder.addInterceptor(headerInterceptor);
                TokenInterceptor tokenInterceptor = new TokenInterceptor();
                builder.addInterceptor(tokenInterceptor);
                ParamsInterceptor paramsInterceptor = new ParamsInterceptor(
                        new String[]{"appId", "deviceCreatedAt", "deviceId", "st", "userId"});
                // Network interceptors run after all application interceptors, and only when the
                // request actually goes out. A response served from the "api" cache skips all five
                // of them.
                builder.addNetworkInterceptor(paramsInterceptor);
                ApiNetworkInterceptor networkInterceptor = new ApiNetworkInterceptor();
                builder.addNetworkInterceptor(networkInterceptor);
                com.chuckerteam.chucker.api.ChuckerInterceptor inspector = new com.chuckerteam.chucker.api.ChuckerInterceptor(app);
                // Outbound order is ParamsInterceptor, ApiNetworkInterceptor, Chucker,
                // ApiResponseInterceptor, CommonNetworkInterceptor. Chucker therefore sees the
                // request after the first two have changed it, and the response after the last two
                // have handled it.
                builder.addNetworkInterceptor(inspector);
                ApiResponseInterceptor responseInterceptor = new ApiResponseInterceptor();
                builder.addNetworkInterceptor(responseInterceptor);
                CommonNetworkInterceptor commonInterceptor = new CommonNetworkInterceptor();
                builder.addNetworkInterceptor(commonInterceptor);
                ClientDefaults.apply(builder);
                return builder.build();
            }
        }
        // Registered under "api", the name ApiRetrofitFactory resolves. The default client stays
        // under the class name, so the two registrations don't clash.
        ioc.registerFactory(OkHttpClient.class, "api", true, new ApiClientFactory(eventListener, httpDns, app, isDebug));

        // 注册 Retrofit
        final class DefaultRetrofitFactory extends kotlin.jvm.internal.Lambda<Retrofit> implements kotlin.jvm.functions.Function0<Retrofit> {
            public final String baseUrl;

            public DefaultRetrofitFactory(String url) {
                super(0);
                baseUrl = url;
            }

            @Override
            @NotNull
            public final Retrofit invoke() {
                Retrofit.Builder builder = new Retrofit.Builder();
                IocContainer ioc = IocContainer.INSTANCE;
                // Resolves the plain client, the one with only Chucker and
                // CommonNetworkInterceptor, when the Retrofit is built.
                OkHttpClient client = ioc.resolve(OkHttpClient.class, OkHttpClient.class.getName());
                builder.client(client);
                // Retrofit's baseUrl(String) throws IllegalArgumentException if the string does
                // not parse as an HTTP URL.
                builder.baseUrl(baseUrl);
                // Moshi is registered in initCore before initNetwork runs. Without it, both Retrofit
                // factories throw here.
                Moshi moshi = ioc.resolve(Moshi.class, Moshi.class.getName());
                // asLenient lets Moshi accept JSON outside strict syntax, such as unquoted names
                // or single-quoted strings.
                retrofit2.converter.moshi.MoshiConverterFactory converterFactory = retrofit2.converter.moshi.MoshiConverterFactory.create(moshi).asLenient();
                builder.addConverterFactory(converterFactory);
                builder.addCallAdapterFactory(new FlowCallAdapterFactory());
                return builder.build();
            }
        }
        // Both Retrofit factories get the same base URL and differ only in the OkHttp client they
        // resolve.
        DefaultRetrofitFactory retrofitFactory = new DefaultRetrofitFactory("https://cache.videoapp.example");
        // Code that asks IocContainer for Retrofit gets this one, built on the plain client.
        ioc.registerFactory(Retrofit.class, Retrofit.class.getName(), true, retrofitFactory);

        // 注册 Retrofit ：api
        final class ApiRetrofitFactory extends kotlin.jvm.internal.Lambda<Retrofit> implements kotlin.jvm.functions.Function0<Retrofit> {
            public final String baseUrl;

            public ApiRetrofitFactory(String url) {
                super(0);
                baseUrl = url;
            }

            @Override
            @NotNull
            public final Retrofit invoke() {
                Retrofit.Builder builder = new Retrofit.Builder();
                IocContainer ioc = IocContainer.INSTANCE;
                // Resolves the "api" client with the full interceptor chain. If nothing is
                // registered under "api", there is no client to set here.
                OkHttpClient client = ioc.resolve(OkHttpClient.class, "api");
                builder.client(client);
                builder.baseUrl(baseUrl);
                Moshi moshi = ioc.resolve(Moshi.class, Moshi.class.getName());
                retrofit2.converter.moshi.MoshiConverterFactory converterFactory = retrofit2.converter.moshi.MoshiConverterFactory.create(moshi).asLenient();
                builder.addConverterFactory(converterFactory);
                builder.addCallAdapterFactory(new FlowCallAdapterFactory());
                return builder.build();
            }
        }
        // This factory is not put in the IoC container. It is reachable only through
        // ServiceLocator.retrofitFactory.
        ApiRetrofitFactory apiRetrofitFactory = new ApiRetrofitFactory("https://cache.videoapp.example");
        // The services map is emptied before the new factory is set.
        ServiceLocator.services.clear();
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
        // This is registered first because both Retrofit factories resolve Moshi under
        // Moshi.class.getName() and throw NullPointerException when it is absent.
        IocContainer.INSTANCE.registerFactory(Moshi.class, Moshi.class.getName(), true, moshiFactory);

        // 2) 域名上报回调
        DomainManager.apiFailureReporter = ApiDomainReporter.INSTANCE;
        // Given a domain and a message, each reporter sends an Analytics event carrying tk_domain
        // and tk_message. The API reporter uses "vk_http_api_domain" and this one uses
        // "vk_http_res_domain".
        ResourceDomainManager.failureReporter = ResDomainReporter.INSTANCE;

        // This client for ResourceDomainManager is built before DohManager.init and sets no Dns,
        // so it resolves through OkHttp's default system resolver. It ignores any system proxy and
        // gets both applyBase and apply.
        OkHttpClient.Builder resourceDomainBuilder = new OkHttpClient.Builder();
        resourceDomainBuilder.proxy(Proxy.NO_PROXY);
        ClientDefaults.applyBase(resourceDomainBuilder);
        ClientDefaults.apply(resourceDomainBuilder);
        ResourceDomainManager.client = resourceDomainBuilder.build();

        // 3) 读取本地域名配置
        try {
            // Flag 2 is Base64.NO_WRAP. The decoded bytes pass through NativeUtil.decode before
            // being read as UTF-8 text.
            byte[] bs = NativeUtil.decode(Base64.decode("uL/3xHKysmdoefNoRiltQh9GCUhhKPlCi+K+nc1eO4gdNXZaYIg6n9yB1KEoovl8omc8rIJxHZ8sFDe5UMxj+kHftT54hbOMuuJLh7O7OgSM1yvNd0QQla5abIezcBgk0Klwz46FMuedefPBAvsDKQx4NM6polTme2dy+Hp8kzU6mbLdhBstk8BjKwQhe+FZnQJqXqFdUJdfAI/coRUeYSP/jvEOCvkTCh6t3/9ufXSF0zDUrK9426n984ciFl4G893kjzh82snLXor4x5Yox8H8IomY/TRjw6yCDL5L+NarjfOzFNsfgxXdbvD6v0jVAFA33+Vf7GY79iJFtSwnmiNqs2C79M1V0UKSBKTu2QI0Gw71GLx3+zPwsrJSiADHqfHv04KXUd4d97pWRZnpb4FLmgyB/cJ90VfFrV5XbT8Q5cUcjTCZ43Q+4bOcy1B6SmTqvK52QMcY8MrGsH9/tIGOcI2MVgniPfhTBVCC7aBx0jHl2LZd7MK68mXeLDPhV5jxO1iUZJ+Jst5edRxUK7MgRDEg4aW8q0ojHNsM+KnrrLlyN9LvdykxRzsPOU5mPvv+Oc95+KE13o55kEvYrcxQ0ZW+wk2AAWLH+BK64ohPzO5Dr6RYRjYeBht6aX+Tjm2BrMtpzW6Eqs2FBBnVKTL9V+hqbPPBuCcYPrOBApJKtnsflxosw1IL35HeNzWs",
                    2));
            String jsonText = new String(bs, Charsets.UTF_8);
            kotlinx.serialization.json.Json json = kotlinx.serialization.json.Json.Default;
            // Json.Default rejects keys that the DomainSets serializer does not know. A failure at
            // any stage, whether Base64, the native step or parsing, lands in the catch and
            // setDomainSets is never called.
            DomainManager.INSTANCE.setDomainSets(
                    json.decodeFromString(DomainSets.Companion.serializer(), jsonText));
        } catch (Exception e) {
            // getMessage() can be null, which the concatenation prints as "null". Startup then
            // carries on without the local domain sets.
            Logger.log("loadLocalJson err " + e.getMessage());
        }

        // 4) 默认域名
        // Only while no API domain is kept: a kept one (the setting that points the app at a server)
        // is where the calls go, and the defaults stay untouched.
        if (DomainManager.keptDomain().isEmpty()) {
            // Flag 2 is NO_WRAP again. Each decoded string becomes a one-element set that is added
            // to DomainManager.primaryDomains or DomainManager.secondaryDomains.
            byte[] bs = Base64.decode("aHR0cHM6Ly90dmNhY2hlLnhrcGxheWVyLmNvbQ==", 2);
            Charset charset;
            // charset is assigned inside this call and reused for the second string, so both are
            // read as UTF-8.
            Set primaryDomains = SetsKt.setOf(new String(bs, charset = Charsets.UTF_8));
            byte[] bs1 = Base64.decode("aHR0cHM6Ly90dmxvZ2ljLnhrcGxheWVyLmNvbQ==", 2);
            Set secondaryDomains = SetsKt.setOf(new String(bs1, charset));
            DomainManager.primaryDomains.addAll(primaryDomains);
            DomainManager.secondaryDomains.addAll(secondaryDomains);
        }

        // Runs before the ResourceHttp client is built and before initNetwork. Both read
        // DohManager.dns afterwards and fall back to Dns.SYSTEM if it is still null.
        DohManager.init(DohManager.defaultConfig());

        // Unlike the ResourceDomainManager client, this one uses the DoH resolver when one exists,
        // and it gets only applyBase, not apply.
        OkHttpClient.Builder resourceBuilder = new OkHttpClient.Builder();
        resourceBuilder.proxy(Proxy.NO_PROXY);
        Dns dohDns = DohManager.dns;
        resourceBuilder.dns(dohDns == null ? Dns.SYSTEM : dohDns);
        ClientDefaults.applyBase(resourceBuilder);
        ResourceHttp.client = resourceBuilder.build();

        // Logged whether or not a DoH resolver came up.
        Logger.log("doh init");

        // 5) 初始化网络层
        initNetwork(app, false);
    }
}
