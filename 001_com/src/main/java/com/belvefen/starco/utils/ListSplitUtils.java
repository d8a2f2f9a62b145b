/*
 * Splits a list or an array into consecutive batches of at most batchSize elements and hands each
 * batch, in order, to a caller-supplied executor. The last call takes the remainder, and empty
 * input makes no call. A batchSize of zero or less never matches the running count, so everything
 * goes out in one final call. The array variant passes each batch to its executor as a String
 * array.
 */
package com.belvefen.starco.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 集合切割工具
 */
public class ListSplitUtils {

    /**
     * 批处理list中的数据
     *
     * @param list 列表
     * @param batchSize 批量大小
     * @param executor 批量执行
     */
    public static <T> void batchList(List<T> list, int batchSize, BatchListExecutor<T> executor) {
        List<T> batchList = new ArrayList<>();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            batchList.add(list.get(i));

            if (batchList.size() == batchSize) {
                executor.execute(batchList);
                // A fresh list is started rather than clearing the old one, so a batch already
                // handed to the executor is not changed afterwards.
                batchList = new ArrayList<>();
            }
        }
        if (!batchList.isEmpty()) {
            executor.execute(batchList);
        }
    }

    /**
     * 批处理数组中的数据
     *
     * @param array 数组
     * @param batchSize 批量大小
     * @param executor 批量执行
     */
    public static <T> void batchArray(T[] array, int batchSize, BatchListExecutorArray<T> executor) {
        List<T> batchList = new ArrayList<>();
        int size = array.length;
        for (int i = 0; i < size; i++) {
            batchList.add(array[i]);

            if (batchList.size() == batchSize) {
                executor.execute(batchList.toArray(new String[0]));
                batchList = new ArrayList<>();
            }
        }
        if (!batchList.isEmpty()) {
            executor.execute(batchList.toArray(new String[0]));
        }
    }

    /**
     * list批量处理执行器
     */
    public interface BatchListExecutor<T> {
        /**
         * 执行
         * @param datas 数据
         */
        void execute(List<T> datas);
    }

    /**
     * 数组批量处理执行器
     */
    public interface BatchListExecutorArray<T> {
        /**
         * 执行
         * @param datas 数据
         */
        void execute(String... datas);
    }
}
