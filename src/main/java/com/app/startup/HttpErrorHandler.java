package com.app.startup;

import com.T3.x;
import com.g4.l;
import com.h4.k;
import com.network.LoadingHelper;

import org.jetbrains.annotations.NotNull;

/**
 * HTTP 错误处理器
 */
public final class HttpErrorHandler extends k implements l {
    public static final HttpErrorHandler INSTANCE = new HttpErrorHandler();

    /**
     * Anything that is not a Throwable throws ClassCastException, and the return value is always
     * x.a.
     */
    @Override
    public Object invoke(Object o) {
        invoke((Throwable) o);
        return x.a;
    }

    public final void invoke(@NotNull Throwable p0) {
        // 直接调用 LoadingHelper 的错误处理
        LoadingHelper.handleHttpError(p0);
    }

    public HttpErrorHandler() {
        super(1, LoadingHelper.class, "handleHttpError", "handleHttpError(Ljava/lang/Throwable;)V", 1);
    }
}
