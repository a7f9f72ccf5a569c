package com.app.startup;

import com.M3.x;
import com.c.data.Gender;
import com.c.http.BooleanAdapter;
import com.h4.n;

import org.jetbrains.annotations.NotNull;

public final class MoshiFactory extends n<x> implements com.g4.a<x> {
    public static final MoshiFactory INSTANCE = new MoshiFactory();

    @Override
    @NotNull
    public final x invoke() {
        x.a builder = new x.a();
        new com.N3.a<>(Gender.class, null, false);
        Class rawGenderClass = Gender.class;
        Class<Gender> genderClass = Gender.class;
        Gender fallback = Gender.Unknown;
        builder.b(genderClass, new com.N3.a<>(rawGenderClass, fallback, true));
        builder.b(boolean.class, new BooleanAdapter());
        builder.a(new com.P3.b());
        // Each call builds a new instance. Reading vodListRegistry runs AppBootstrap's static
        // initializer if it has not run yet.
        builder.a(AppBootstrap.vodListRegistry);
        return new x(builder);
    }

    public MoshiFactory() {
        super(0);
    }
}
