/*
 * Defines the shared executor bean named threadPoolExecutor and enables Spring's async support.
 * getExecutor lets code outside Spring injection look that bean up by name.
 */
package com.belvefen.starco.module.label.config;

import com.belvefen.kduck.utils.SpringBeanUtils;

import java.util.concurrent.Executor;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.scheduling.annotation.EnableAsync;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;

@Configuration
@EnableAsync
public class ThreadPoolConfiguration {
    /**
     * 通用线程池
     */
    @Bean
    public Executor threadPoolExecutor(){
        ThreadPoolTaskExecutor poolTE = new ThreadPoolTaskExecutor();
        poolTE.setCorePoolSize(10);
        poolTE.setMaxPoolSize(1000);
        // With 10 core threads and a queue of 50, threads beyond the tenth are created only after
        // 50 tasks are waiting, up to a limit of 1000.
        poolTE.setQueueCapacity(50);
        //线程池初始化
        poolTE.initialize();
        return poolTE;
    }

    public static Executor getExecutor() {
        // The name matches the bean method name, so this lookup works only after the Spring
        // context has started.
        return (Executor) SpringBeanUtils.getBean("threadPoolExecutor");
    }
}
