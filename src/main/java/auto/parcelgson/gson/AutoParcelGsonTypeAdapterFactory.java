/*
 * Plugs into Gson to decode types annotated with AutoParcelGson by loading a sibling class whose
 * name follows a fixed pattern and asking Gson for that class's adapter. Results are kept in a
 * static map shared by every factory instance and every Gson, keyed by TypeToken.
 */
package auto.parcelgson.gson;

import text.StatusMessageFormatter;

import auto.parcelgson.AutoParcelGson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class AutoParcelGsonTypeAdapterFactory implements TypeAdapterFactory {

  /**
   * ConcurrentHashMap allows concurrent lookups and inserts; two threads missing the same type may
   * both resolve an adapter, and the later put replaces the earlier.
   */
  private static final ConcurrentMap<TypeToken<?>, TypeAdapter<?>> TYPE_MAP = new ConcurrentHashMap<TypeToken<?>, TypeAdapter<?>>();

  @SuppressWarnings("unchecked")
  @Override
  public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
    final Class<? super T> rawType = type.getRawType();
    if (!rawType.isAnnotationPresent(AutoParcelGson.class)) {
      // If the class isn't AutoParcelGson, then return null
      // to allow Gson to default to reflective type adaptation.
      return null;
    }
    // Adapters are cached per type token.
    TypeAdapter<?> adapter = TYPE_MAP.get(type);
    if (adapter == null) {
      final String pack = rawType.getPackage().getName();
      final String typeName = rawType.getName();
      // For a nested type com.x.Outer$Inner, the package prefix and its dot are cut, giving
      // Outer$Inner, and $ becomes _, so join receives com.x, .AutoParcelGson_ and Outer_Inner.
      final String fullName =
          StatusMessageFormatter.join(pack, ".AutoParcelGson_", typeName.substring(pack.length() + 1).replace('$', '_'));
      try {
        final Class<?> adapterClass = Class.forName(fullName);
        adapter = gson.getAdapter(adapterClass);
        TYPE_MAP.put(type, adapter);
      } catch (ClassNotFoundException e) {
        // A missing generated class is fatal: the RuntimeException propagates out of Gson's
        // adapter lookup instead of falling back to reflection.
        throw new RuntimeException(StatusMessageFormatter.message("Could not load AutoParcelGson type ", fullName), e);
      }
    }
    return (TypeAdapter<T>) adapter;
  }

}
