package com.app.startup;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;

import androidx.annotation.AnyThread;
import androidx.annotation.MainThread;
import androidx.annotation.WorkerThread;

import coil.size.Size;

import com.O0.h;
import com.O0.k;
import com.Q0.g;
import com.T5.B;
import com.V0.i;
import com.V0.j;
import com.V3.s;
import com.h4.n;
import com.image.ImageRequestInterceptor;
import com.image.ImageResponseInterceptor;
import com.network.ClientDefaults;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public final class ImageLoaderSetup {
    /**
     * Builds the image loader and publishes it in com.L0.a.b. The write is made while holding the
     * com.L0.a class lock, so code that reads it under the same lock sees a fully built instance.
     */
    public static final void init(@NotNull Application app) {
        // 图片请求事件监听，回调不做处理
        com.L0.c listener = new com.L0.c() {
            // Only g and o do anything: they pass this and their own arguments to the static
            // helpers of com.L0.c.b. Every other callback is empty. Callbacks marked @MainThread
            // must not block.
            @Override
            @MainThread
            public void a(@NotNull i request) {
            }

            @Override
            @MainThread
            public void b(@NotNull i request, @NotNull Throwable throwable) {
            }

            @Override
            @MainThread
            public void c(@NotNull i request, @NotNull j.a metadata) {
            }

            @Override
            @MainThread
            public void f(@NotNull i request, @NotNull Size size) {
            }

            @Override
            @WorkerThread
            public void g(@NotNull i request, @NotNull g<?> fetcher, @NotNull com.O0.j options,
                    @NotNull com.Q0.f result) {
                com.L0.c.b.b(this, request, fetcher, options, result);
            }

            @Override
            @MainThread
            public void h(@NotNull i request) {
            }

            @Override
            @AnyThread
            public void i(@NotNull i request, @NotNull Object input) {
            }

            @Override
            @MainThread
            public void j(@NotNull i request) {
            }

            @Override
            @WorkerThread
            public void k(@NotNull i request, @NotNull com.O0.d decoder, @NotNull com.O0.j options) {
            }

            @Override
            @WorkerThread
            public void l(@NotNull i request, @NotNull g<?> fetcher, @NotNull com.O0.j options) {
            }

            @Override
            @AnyThread
            public void m(@NotNull i request, @NotNull Object output) {
            }

            @Override
            @WorkerThread
            public void n(@NotNull i request, @NotNull Bitmap bitmap) {
            }

            @Override
            @WorkerThread
            public void o(@NotNull i request, @NotNull com.O0.d decoder, @NotNull com.O0.j options,
                    @NotNull com.O0.b result) {
                com.L0.c.b.a(this, request, decoder, options, result);
            }

            @Override
            @MainThread
            public void d(@NotNull i request) {
            }

            @Override
            @MainThread
            public void e(@NotNull i request) {
            }

            @Override
            @WorkerThread
            public void p(@NotNull i request, @NotNull Bitmap bitmap) {
            }
        };
        // The decoders are kept in the order they are added, so h(true) comes before k(app, false,
        // 2). The interceptor, mapper and fetcher lists stay empty.
        com.L0.f.a builder = new com.L0.f.a(app);
        ArrayList interceptors = new ArrayList<>();
        ArrayList mappers = new ArrayList<>();
        ArrayList fetchers = new ArrayList<>();
        ArrayList decoders = new ArrayList<>();
        decoders.add(new h(true));
        decoders.add(new k(app, false, 2));
        builder.e_4 = new com.L0.b(s.V(interceptors), s.V(mappers), s.V(fetchers), s.V(decoders), null);

        // 图片专用 OkHttpClient，延迟创建
        final class ImageClientFactory extends n<B> implements com.g4.a<B> {
            public final Application app;

            public ImageClientFactory(Application application) {
                super(0);
                app = application;
            }

            @Override
            @NotNull
            public final B invoke() {
                // Each call builds a new client. Nothing is built when the factory is constructed,
                // only when invoke() runs.
                B.b clientBuilder = new B.b();
                clientBuilder.j = com.a1.i.a(app);
                clientBuilder.k = null;
                ImageRequestInterceptor requestInterceptor = new ImageRequestInterceptor();
                // ImageRequestInterceptor goes into f before ImageResponseInterceptor, and
                // ClientDefaults.apply runs only after both are added.
                clientBuilder.f.add(requestInterceptor);
                ImageResponseInterceptor responseInterceptor = new ImageResponseInterceptor();
                clientBuilder.f.add(responseInterceptor);
                ClientDefaults.apply(clientBuilder);
                return new B(clientBuilder);
            }
        }
        ImageClientFactory clientFactory = new ImageClientFactory(app);
        // Only the factory is handed on here, so init itself builds no client.
        com.T3.k lazyClient = com.T3.l.b(clientFactory);
        builder.c_3 = new com.a1.d(lazyClient);
        // As an ARGB int, -12303292 is 0xFF444444, which is a fully opaque dark gray.
        builder.b(new ColorDrawable(-12303292));
        builder.d_3 = new com.L0.d(listener);
        com.L0.f imageLoader = builder.a();
        synchronized (com.L0.a.class) {
            com.L0.a.b = imageLoader;
        }
    }
}
