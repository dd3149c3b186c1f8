// Stand-in for the JS bridge SDK's @BridgeMethod: marks a method the page script may call by name.
package shaded;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface BridgeMethod {
    String name();

    String access() default "public";

    String type() default "ASYNC";
}
