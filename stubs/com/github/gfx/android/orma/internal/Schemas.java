// Stand-in for Orma's internal.Schemas (Orma is not served): the registry of schemas by model class.
package com.github.gfx.android.orma.internal;

import com.github.gfx.android.orma.Schema;

import java.util.HashMap;
import java.util.Map;

public class Schemas {
    private static final Map<Class<?>, Schema<?>> SCHEMAS = new HashMap<>();

    public static synchronized <S extends Schema<?>> S register(S schema) {
        SCHEMAS.put(schema.getModelClass(), schema);
        return schema;
    }

    public static synchronized Schema<?> get(Class<?> modelClass) {
        return SCHEMAS.get(modelClass);
    }
}
