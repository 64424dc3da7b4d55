/*
 * Spring calls setApplicationContext at startup and the context is kept in a static field, so
 * static code can fetch beans by name afterwards.
 */
package com.telneren.commons.core.util;

import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

/**
 * 持有运行中的 Spring 上下文，供静态方法取 bean
 */
public class SpringContextHolder implements ApplicationContextAware {

    private static ApplicationContext applicationContext;

    @Override
    public void setApplicationContext(ApplicationContext context) {
        SpringContextHolder.applicationContext = context;
    }

    @SuppressWarnings("unchecked")
    public static <T> T getBean(String name) {
        // Before Spring sets the context the field is null. The cast is unchecked, so a wrong T
        // fails only at the caller.
        return (T) applicationContext.getBean(name);
    }
}
