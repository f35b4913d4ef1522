// Stand-in for the maker's hec.lang.annotation.Scriptable (not served by any registry): marks the
// methods that scripts may call.
package hec.lang.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.TYPE, ElementType.CONSTRUCTOR})
public @interface Scriptable {
}
