/*
 * Builds the app-wide Coil ImageLoader at startup and installs it as Coil's default. The loader
 * adds GIF and SVG decoding, shows a dark-gray placeholder and reports request events to a
 * listener. It gets its OkHttpClient from a Function0 that builds a client with Coil's default
 * disk cache, two image network interceptors and the shared ClientDefaults settings.
 */
package com.app.startup;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import androidx.annotation.AnyThread;
import androidx.annotation.MainThread;
import androidx.annotation.WorkerThread;

import coil.size.Size;

import coil.ComponentRegistry;
import coil.EventListener;
import coil.fetch.Fetcher;
import okhttp3.OkHttpClient;
import coil.request.ImageRequest;
import coil.request.ImageResult;
import coil.ImageLoader;
import kotlin.jvm.internal.Lambda;
import com.image.ImageRequestInterceptor;
import com.image.ImageResponseInterceptor;
import com.network.ClientDefaults;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

/**
 * Holds one static init. Calling it again builds a new loader and replaces the one installed
 * before.
 */
public final class ImageLoaderSetup {
    /**
     * Builds the image loader and publishes it with Coil.setImageLoader, which holds the
     * Coil class lock, so code that reads it under the same lock sees a fully built instance.
     */
    public static final void init(@NotNull Application app) {
        // 图片请求事件监听，回调不做处理
        EventListener listener = new EventListener() {
            // Only fetchEnd and decodeEnd do anything: they pass this and their own arguments to the static
            // helpers of EventListener.DefaultImpls. Every other callback is empty. Callbacks marked @MainThread
            // must not block.
            @Override
            @MainThread
            public void onStart(@NotNull ImageRequest request) {
            }

            @Override
            @MainThread
            public void onError(@NotNull ImageRequest request, @NotNull Throwable throwable) {
            }

            @Override
            @MainThread
            public void onSuccess(@NotNull ImageRequest request, @NotNull ImageResult.Metadata metadata) {
            }

            @Override
            @MainThread
            public void resolveSizeEnd(@NotNull ImageRequest request, @NotNull Size size) {
            }

            @Override
            @WorkerThread
            public void fetchEnd(@NotNull ImageRequest request, @NotNull Fetcher<?> fetcher, @NotNull coil.decode.Options options,
                    @NotNull coil.fetch.FetchResult result) {
                EventListener.DefaultImpls.fetchEnd(this, request, fetcher, options, result);
            }

            @Override
            @MainThread
            public void transitionEnd(@NotNull ImageRequest request) {
            }

            @Override
            @AnyThread
            public void mapStart(@NotNull ImageRequest request, @NotNull Object input) {
            }

            @Override
            @MainThread
            public void onCancel(@NotNull ImageRequest request) {
            }

            @Override
            @WorkerThread
            public void decodeStart(@NotNull ImageRequest request, @NotNull coil.decode.Decoder decoder, @NotNull coil.decode.Options options) {
            }

            @Override
            @WorkerThread
            public void fetchStart(@NotNull ImageRequest request, @NotNull Fetcher<?> fetcher, @NotNull coil.decode.Options options) {
            }

            @Override
            @AnyThread
            public void mapEnd(@NotNull ImageRequest request, @NotNull Object output) {
            }

            @Override
            @WorkerThread
            public void transformStart(@NotNull ImageRequest request, @NotNull Bitmap bitmap) {
            }

            @Override
            @WorkerThread
            public void decodeEnd(@NotNull ImageRequest request, @NotNull coil.decode.Decoder decoder, @NotNull coil.decode.Options options,
                    @NotNull coil.decode.DecodeResult result) {
                EventListener.DefaultImpls.decodeEnd(this, request, decoder, options, result);
            }

            @Override
            @MainThread
            public void resolveSizeStart(@NotNull ImageRequest request) {
            }

            @Override
            @MainThread
            public void transitionStart(@NotNull ImageRequest request) {
            }

            @Override
            @WorkerThread
            public void transformEnd(@NotNull ImageRequest request, @NotNull Bitmap bitmap) {
            }
        };
        // The decoders are kept in the order they are added, so GifDecoder comes before SvgDecoder.
        // The interceptor, mapper and fetcher lists stay empty.
        ImageLoader.Builder builder = new ImageLoader.Builder(app);
        // The registry is built once and passed whole. Calling componentRegistry on this builder
        // again would replace it, not add to it.
        builder.componentRegistry(new ComponentRegistry.Builder().add(new coil.decode.GifDecoder(true))
                .add(new coil.decode.SvgDecoder(app)).build());

        // 图片专用 OkHttpClient，延迟创建
        final class ImageClientFactory extends Lambda<OkHttpClient> implements kotlin.jvm.functions.Function0<OkHttpClient> {
            /**
             * Keeps the Application so that invoke can reach its cache directory when Coil first
             * asks for the client.
             */
            public final Application app;

            public ImageClientFactory(Application application) {
                super(0);
                app = application;
            }

            @Override
            @NotNull
            public final OkHttpClient invoke() {
                OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
                // createDefaultCache gives the client Coil's own disk cache directory, separate
                // from the "okhttp" and "api" caches of the AppBootstrap clients.
                clientBuilder.cache(coil.util.CoilUtils.createDefaultCache(app));
                ImageRequestInterceptor requestInterceptor = new ImageRequestInterceptor();
                // ImageRequestInterceptor goes into the network interceptors before
                // ImageResponseInterceptor, and ClientDefaults.apply runs only after both are added.
                clientBuilder.addNetworkInterceptor(requestInterceptor);
                ImageResponseInterceptor responseInterceptor = new ImageResponseInterceptor();
                clientBuilder.addNetworkInterceptor(responseInterceptor);
                // As network interceptors, both image interceptors see only real network traffic.
                // An image served from this client's disk cache passes neither of them.
                ClientDefaults.apply(clientBuilder);
                return clientBuilder.build();
            }
        }
        ImageClientFactory clientFactory = new ImageClientFactory(app);
        // Coil calls this factory lazily, so the client and its cache are created on the first
        // image request, not here.
        builder.okHttpClient(clientFactory);
        // Requests that set no placeholder of their own show this DKGRAY ColorDrawable while
        // loading.
        builder.placeholder(new ColorDrawable(Color.DKGRAY));
        // The same listener instance receives the events of every request made through this
        // loader.
        builder.eventListener(listener);
        ImageLoader imageLoader = builder.build();
        // After this, Coil.imageLoader(context) returns this loader. A load made before init runs
        // may get a default loader that Coil built itself.
        coil.Coil.setImageLoader(imageLoader);
    }
}
