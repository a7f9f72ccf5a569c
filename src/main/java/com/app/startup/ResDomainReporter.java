package com.app.startup;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import com.core.Analytics;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

public final class ResDomainReporter extends Lambda implements Function2 {
    public static final ResDomainReporter INSTANCE = new ResDomainReporter();

    public final void invoke(@NotNull String domain, @NotNull String message) {
        Analytics.track("vk_http_res_domain",
                MapsKt.mapOf(new Pair<>("tk_domain", domain), new Pair<>("tk_message", message)));
    }

    /**
     * Both arguments are cast to String, so any other type throws ClassCastException. The return
     * value is always Unit.INSTANCE.
     */
    @Override
    public Object invoke(Object o, Object o1) {
        invoke((String) o, (String) o1);
        return Unit.INSTANCE;
    }

    public ResDomainReporter() {
        super(2);
    }
}
