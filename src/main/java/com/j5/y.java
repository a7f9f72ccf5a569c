package com.j5;

import com.x4.X;

import java.util.LinkedHashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Looks up class protos by class id. The map is built once in the constructor and never changes
 * afterwards.
 */
public final class y implements g {

    @NotNull
    public final com.g4.l<com.W4.b, X> c;

    @NotNull
    public final Map<com.W4.b, com.R4.c> d;

    @NotNull
    public final com.T4.c a;

    @NotNull
    public final com.T4.a b;

    public y(@NotNull com.R4.n proto, @NotNull com.T4.c nameResolver, @NotNull com.T4.a typeTable, @NotNull com.g4.l<? super com.W4.b, ? extends X> classFactory) {
        this.a = nameResolver;
        this.b = typeTable;
        this.c = (com.g4.l<com.W4.b, X>) classFactory;
        Iterable class_List = proto.getClass_List();
        com.h4.l.e(class_List, "proto.class_List");
        // The capacity is never below 16.
        int capacity = com.V3.D.a(com.V3.o.i(class_List, 10));
        LinkedHashMap linkedHashMap = new LinkedHashMap(capacity < 16 ? 16 : capacity);
        // The map keeps the order of proto.getClass_List(). If two protos give the same key, the
        // later one replaces the earlier.
        for (Object obj : class_List) {
            linkedHashMap.put(x.a(this.a, ((com.R4.c) obj).getFqName()), obj);
        }
        this.d = linkedHashMap;
    }

    /**
     * Returns null when no proto is mapped for classId. Otherwise classFactory is invoked for
     * classId on every call, with no caching here.
     */
    @Override
    @Nullable
    public f a(@NotNull com.W4.b classId) {
        com.h4.l.f(classId, "classId");
        com.R4.c cVar = this.d.get(classId);
        if (cVar == null) {
            return null;
        }
        return new f(this.a, cVar, this.b, this.c.invoke(classId));
    }
}
