/*
 * Finds serialized class metadata for Kotlin reflection within one package fragment. The
 * constructor indexes every ProtoBuf.Class in the fragment by the ClassId it resolves through the
 * NameResolver. findClassData then looks a requested ClassId up in that index and wraps a hit in
 * ClassData, together with the resolver, the binary version and a SourceElement from the supplied
 * function.
 */
package com.j5;

import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf;
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.BinaryVersion;
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.NameResolver;
import kotlin.reflect.jvm.internal.impl.name.ClassId;
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.ClassData;
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.ClassDataFinder;
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.NameResolverUtilKt;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class y implements ClassDataFinder {

    @NotNull
    public final Function1<ClassId, SourceElement> c;

    @NotNull
    public final Map<ClassId, ProtoBuf.Class> d;

    @NotNull
    public final NameResolver a;

    @NotNull
    public final BinaryVersion b;

    public y(@NotNull ProtoBuf.PackageFragment proto, @NotNull NameResolver nameResolver, @NotNull BinaryVersion typeTable, @NotNull Function1<? super ClassId, ? extends SourceElement> classFactory) {
        this.a = nameResolver;
        this.b = typeTable;
        // The function is called again on each successful lookup, so its SourceElement is not
        // cached here.
        this.c = (Function1<ClassId, SourceElement>) classFactory;
        Iterable class_List = proto.getClass_List();
        Intrinsics.checkNotNullExpressionValue(class_List, "proto.class_List");
        // collectionSizeOrDefault uses the list size when it is a Collection, otherwise 10. The
        // result is raised to at least 16 before the map is allocated.
        int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(class_List, 10));
        LinkedHashMap linkedHashMap = new LinkedHashMap(capacity < 16 ? 16 : capacity);
        for (Object obj : class_List) {
            // Each class is keyed by resolving its fqName index through the resolver. If two
            // protos resolve to the same ClassId, the later one replaces the earlier.
            linkedHashMap.put(NameResolverUtilKt.getClassId(this.a, ((ProtoBuf.Class) obj).getFqName()), obj);
        }
        this.d = linkedHashMap;
    }

    @Override
    @Nullable
    public ClassData findClassData(@NotNull ClassId classId) {
        Intrinsics.checkNotNullParameter(classId, "classId");
        ProtoBuf.Class cVar = this.d.get(classId);
        // An unknown ClassId returns null rather than throwing, so a caller can try other finders.
        if (cVar == null) {
            return null;
        }
        return new ClassData(this.a, cVar, this.b, this.c.invoke(classId));
    }
}
