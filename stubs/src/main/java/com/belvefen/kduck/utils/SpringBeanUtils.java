/*
 * Replacement written for this project: the maker's framework is not available.
 */
package com.belvefen.kduck.utils;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Component;

/**
 * Gives code that is not a bean access to the beans of the running application.
 */
@Component
public class SpringBeanUtils implements ApplicationContextAware {

    private static ApplicationContext applicationContext;

    @Override
    public void setApplicationContext(ApplicationContext context) throws BeansException {
        SpringBeanUtils.applicationContext = context;
    }

    /**
     * The bean of that name; throws if there is none.
     */
    public static Object getBean(String name) {
        return context().getBean(name);
    }

    /**
     * The single bean of that type; throws if there is none or more than one.
     */
    public static <T> T getBean(Class<T> type) {
        return context().getBean(type);
    }

    private static ApplicationContext context() {
        if (applicationContext == null) {
            throw new IllegalStateException("the application context is not started yet");
        }
        return applicationContext;
    }
}
