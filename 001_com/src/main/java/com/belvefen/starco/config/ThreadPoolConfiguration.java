/*
 * Defines a Spring ThreadPoolTaskExecutor bean named threadPoolExecutor; the static getExecutor
 * looks up that same bean by name through SpringBeanUtils.
 */
package com.belvefen.starco.config;

import com.belvefen.kduck.utils.SpringBeanUtils;

import java.util.concurrent.Executor;

import org.springframework.context.annotation.Bean;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;

public class ThreadPoolConfiguration {
    /**
     * 带缓存功能的线程池
     * */
    @Bean
    public Executor threadPoolExecutor(){
        ThreadPoolTaskExecutor poolTE = new ThreadPoolTaskExecutor();
        poolTE.setCorePoolSize(10);         //核心线程数
        poolTE.setMaxPoolSize(1000);        //最大线程数
        // With core 10 and queue 50, threads beyond the first 10 are added only after 50 tasks are
        // waiting, up to 1000 threads.
        poolTE.setQueueCapacity(50);     //线程池所使用的缓冲队列
        poolTE.initialize();
        return poolTE;
    }

    public static Executor getExecutor(){
        return (Executor) SpringBeanUtils.getBean("threadPoolExecutor");
    }
}
