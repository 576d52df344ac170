/*
 * Marks a method to receive bus events; each AcceptType in value pairs a tag with an event class,
 * and acceptScheduler picks the receiving thread.
 */
package com.calravel.yezhan.accept;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 使用RxBus +注解的方式接受事件，类似于Otto的Subscribe
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Accept {
    AcceptType[] value() default {};
    AcceptScheduler acceptScheduler() default AcceptScheduler.MAIN_THREAD;    // default :主线程中接受事件
}
