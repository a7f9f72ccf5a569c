package com.app.startup;

import com.T3.x;
import com.V3.E;
import com.core.Analytics;
import com.g4.p;
import com.h4.n;

import org.jetbrains.annotations.NotNull;

public final class ResDomainReporter extends n implements p {
    public static final ResDomainReporter INSTANCE = new ResDomainReporter();

    public final void invoke(@NotNull String domain, @NotNull String message) {
        Analytics.track("vk_http_res_domain",
                E.f(new com.T3.p<>("tk_domain", domain), new com.T3.p<>("tk_message", message)));
    }

    /**
     * Both arguments are cast to String, so any other type throws ClassCastException. The return
     * value is always x.a.
     */
    @Override
    public Object invoke(Object o, Object o1) {
        invoke((String) o, (String) o1);
        return x.a;
    }

    public ResDomainReporter() {
        super(2);
    }
}
