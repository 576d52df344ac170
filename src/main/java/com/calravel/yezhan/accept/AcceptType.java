/*
 * One tag and event class pair, nested in Accept's value array; BaseFragment.error pairs tag
 * refresh-or-load-finish with String.
 */
package com.calravel.yezhan.accept;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface AcceptType {
    String tag() default "";    // 事件标签

    @SuppressWarnings("rawtypes")
    Class clazz() default Object.class;     // 事件类型
}
