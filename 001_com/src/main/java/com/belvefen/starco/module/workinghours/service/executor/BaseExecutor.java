package com.belvefen.starco.module.workinghours.service.executor;

/**
 * excel任务执行器
 * @param <T>
 */
public interface BaseExecutor<T> {
    /**
     * 任务执行器
     * @return
     */
    T execute();
}
