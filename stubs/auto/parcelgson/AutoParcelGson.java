/*
 * Stand-in for the AutoParcelGson annotation (the library is not served). It marks a model whose
 * Gson adapter is the checked-in AutoParcelGson_<Name> class; AutoParcelGsonTypeAdapterFactory
 * reads it at run time. Not @Inherited, so the generated subclasses are read by plain Gson.
 */
package auto.parcelgson;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface AutoParcelGson {
}
