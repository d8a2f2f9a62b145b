/*
 * Base for a chain step that holds a parameter and an optional successor; subclasses compute the
 * step's result in execute.
 */
package com.belvefen.starco.core.dataflow;

public abstract class FlowNode<RTN,PARA> {
    private PARA para;

    private FlowNode next;

    public FlowNode(PARA para) {
        this.para=para;
    }

    public FlowNode(PARA para, FlowNode next) {
        this.para = para;
        this.next = next;
    }

    public abstract RTN execute();

}
