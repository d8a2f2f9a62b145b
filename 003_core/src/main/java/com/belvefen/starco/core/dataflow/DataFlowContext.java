/*
 * Keeps a separate list of flow nodes for each thread, created empty the first time that thread
 * accesses it.
 */
package com.belvefen.starco.core.dataflow;

import java.util.ArrayList;
import java.util.List;

public class DataFlowContext {
    private static ThreadLocal<List<FlowNode>> executedNodes=ThreadLocal.withInitial(ArrayList::new);

    public static void addExecutedNode(FlowNode flowNode){
        executedNodes.get().add(flowNode);
    }

    public static List<FlowNode> getExecutedNodes(){
        return executedNodes.get();
    }

    /**
     * Removing the value means this thread's next access starts with a fresh empty list.
     */
    public static void clear(){
        executedNodes.remove();
    }

}
