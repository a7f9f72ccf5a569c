package com.app.startup;

import com.T3.x;
import com.ads.AdRepository;
import com.c.marketing.base.AppMarketingInfo;
import com.core.Logger;
import com.g4.l;
import com.h4.n;

import org.jetbrains.annotations.NotNull;

public final class MarketingInfoLogger extends n implements l {
    public static final MarketingInfoLogger INSTANCE = new MarketingInfoLogger();

    @Override
    public Object invoke(Object o) {
        invoke((AppMarketingInfo) o);
        return x.a;
    }

    /**
     * AdRepository is updated before the count is logged, so a failure in getData().size() comes
     * after the update.
     */
    public final void invoke(@NotNull AppMarketingInfo it) {
        AdRepository.update(it);
        Logger.log("Places it=" + it.getData().size(), null, null, 6);
    }

    public MarketingInfoLogger() {
        super(1);
    }
}
