/*
 * Runs the added nodes in insertion order and returns only the final node's result.
 */
package com.belvefen.starco.core.dataflow;

import java.util.ArrayList;
import java.util.List;

import org.springframework.util.CollectionUtils;

public abstract class DataFlowChain<RTN,PARA>{
    private List<FlowNode> nodes=new ArrayList<>();

    public DataFlowChain addNode(FlowNode node){
        nodes.add(node);
        return this;
    }

    public RTN doChain(){
        for (FlowNode<RTN, PARA> node : nodes) {
            // The check uses equals, so an earlier node equal to the last one ends the chain
            // there; an empty chain returns null.
            if(CollectionUtils.lastElement(nodes).equals(node)) {
                return node.execute();
            }else{
                node.execute();
            }
        }
        return null;
    }
}
