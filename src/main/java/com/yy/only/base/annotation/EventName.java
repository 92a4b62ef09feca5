package com.yy.only.base.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks the method that AnnotationEventBus calls for the event of this name; the name is also the
 * method's name.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface EventName {
    /**
     * The event's name. It must equal the name of the annotated method.
     */
    String value();
}
