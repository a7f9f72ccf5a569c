/*
 * Saves each AppMarketingInfo it receives through AdRepository.save, then logs how many entries
 * getData() holds. The untyped invoke casts its argument, so any other type throws
 * ClassCastException, and it always returns Unit.INSTANCE.
 */
package com.app.startup;

import kotlin.Unit;
import com.ads.AdRepository;
import com.c.marketing.base.AppMarketingInfo;
import com.log.Logger;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

public final class MarketingInfoLogger extends Lambda implements Function1 {
    public static final MarketingInfoLogger INSTANCE = new MarketingInfoLogger();

    @Override
    public Object invoke(Object o) {
        invoke((AppMarketingInfo) o);
        return Unit.INSTANCE;
    }

    public final void invoke(@NotNull AppMarketingInfo it) {
        AdRepository.save(it);
        Logger.log("Places it=" + it.getData().size());
    }

    public MarketingInfoLogger() {
        super(1);
    }
}
