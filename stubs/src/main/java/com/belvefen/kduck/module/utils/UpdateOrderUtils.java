/*
 * Replacement written for this project: the maker's framework is not available.
 */
package com.belvefen.kduck.module.utils;

import java.io.Serializable;

import com.belvefen.kduck.dao.sqlbuilder.ConditionBuilder;

/**
 * Moves a row of an ordered list to the place of another row of the same parent (drag and drop).
 * Moved up, the row takes the target's place and the target and the rows after it move down one;
 * moved down, the row goes right after the target and the rows after the target move down one.
 */
public final class UpdateOrderUtils {

    private UpdateOrderUtils() {
    }

    public static <T> void updateOrder(String sourceId, String targetId, OrderExecutor<T> executor) {
        if (sourceId == null) {
            throw new IllegalArgumentException("a move needs the source");
        }
        if (targetId == null || targetId.isEmpty() || sourceId.equals(targetId)) {
            // no target: the row keeps its place
            return;
        }
        T source = executor.getObject(sourceId);
        T target = executor.getObject(targetId);
        if (source == null || target == null) {
            throw new IllegalArgumentException("no row " + (source == null ? sourceId : targetId));
        }
        String parentId = executor.getParentId(target);
        String sourceParentId = executor.getParentId(source);
        if (parentId == null ? sourceParentId != null : !parentId.equals(sourceParentId)) {
            throw new IllegalArgumentException("the rows " + sourceId + " and " + targetId + " are not in one list");
        }
        int sourceOrder = orderOf(executor.getOrder(source));
        int targetOrder = orderOf(executor.getOrder(target));
        if (sourceOrder < targetOrder) {
            executor.updateTarget(parentId, targetOrder, ConditionBuilder.ConditionType.GREATER);
            executor.updateSource(sourceId, targetOrder + 1);
        } else {
            executor.updateTarget(parentId, targetOrder, ConditionBuilder.ConditionType.GREATER_OR_EQUALS);
            executor.updateSource(sourceId, targetOrder);
        }
    }

    private static int orderOf(Integer order) {
        return order == null ? 0 : order;
    }

    /**
     * Reads and writes the rows of one kind for {@link #updateOrder}.
     */
    public interface OrderExecutor<T> {

        T getObject(Serializable id);

        Integer getOrder(T obj);

        String getParentId(T obj);

        /**
         * Adds one to the order of the rows of the parent whose order compares to {@code order}
         * as the condition says.
         */
        void updateTarget(String parentId, Integer order, ConditionBuilder.ConditionType conditionType);

        /**
         * Gives the moved row its new order.
         */
        void updateSource(String sourceId, Integer orderNum);
    }
}
