// Stand-in for the support-annotations' RequiresApi (not served): a marker annotation.
package android.support.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface RequiresApi {
	int api() default 1;

	int value() default 1;
}
