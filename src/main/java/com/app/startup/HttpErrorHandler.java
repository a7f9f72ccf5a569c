package com.app.startup;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import com.request.LoadingHelper;

import org.jetbrains.annotations.NotNull;

/**
 * HTTP 错误处理器
 */
public final class HttpErrorHandler extends FunctionReferenceImpl implements Function1 {
    public static final HttpErrorHandler INSTANCE = new HttpErrorHandler();

    /**
     * Anything that is not a Throwable throws ClassCastException, and the return value is always
     * Unit.INSTANCE.
     */
    @Override
    public Object invoke(Object o) {
        invoke((Throwable) o);
        return Unit.INSTANCE;
    }

    public final void invoke(@NotNull Throwable p0) {
        // 直接调用 LoadingHelper 的错误处理
        LoadingHelper.handleHttpError(p0);
    }

    public HttpErrorHandler() {
        super(1, LoadingHelper.class, "handleHttpError", "handleHttpError(Ljava/lang/Throwable;)V", 1);
    }
}
