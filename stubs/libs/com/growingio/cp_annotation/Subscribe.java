// Stand-in for the GrowingIO Android SDK (not served here): only the members this app calls;
// the real annotation marks event-handler methods for GrowingIO's internal event bus. It is inert.
package com.growingio.cp_annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Subscribe {
}
