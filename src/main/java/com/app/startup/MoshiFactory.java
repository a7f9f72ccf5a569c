/*
 * Builds the Moshi that AppBootstrap.initCore registers in the container, and that both Retrofit
 * factories use. Gender uses an enum adapter, boolean uses BooleanAdapter, Kotlin classes use
 * reflection, and VodListItem is chosen by its "_vod" label.
 */
package com.app.startup;

import com.squareup.moshi.Moshi;
import com.squareup.moshi.adapters.EnumJsonAdapter;
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory;
import com.c.data.Gender;
import com.c.http.BooleanAdapter;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

public final class MoshiFactory extends Lambda<Moshi> implements kotlin.jvm.functions.Function0<Moshi> {
    public static final MoshiFactory INSTANCE = new MoshiFactory();

    @Override
    @NotNull
    public final Moshi invoke() {
        Moshi.Builder builder = new Moshi.Builder();
        Class rawGenderClass = Gender.class;
        Class<Gender> genderClass = Gender.class;
        Gender fallback = Gender.Unknown;
        // A Gender name the enum does not have decodes as Gender.Unknown instead of throwing
        // JsonDataException.
        builder.add(genderClass, EnumJsonAdapter.create(rawGenderClass).withUnknownFallback(fallback));
        builder.add(boolean.class, new BooleanAdapter());
        builder.add(new KotlinJsonAdapterFactory());
        builder.add(AppBootstrap.vodListRegistry);
        return builder.build();
    }

    public MoshiFactory() {
        super(0);
    }
}
