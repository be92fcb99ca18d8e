// Stand-in for the annotation BFieldSetNotProcess of the BlackReflection library (top.niunaijun.blackreflection),
// which no registry serves. The committed black.* interfaces carry it; nothing in this project
// reads it, so it only marks the member it binds.
package top.niunaijun.blackreflection.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface BFieldSetNotProcess {
}
