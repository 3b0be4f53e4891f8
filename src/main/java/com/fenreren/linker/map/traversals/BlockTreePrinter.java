/*
 * Builds a text tree of symbol names as a graph traversal visits nodes. Each call to hasSuccessors
 * appends the node's name at the traversal's current depth, and each revisit appends the name one
 * tab deeper than the current depth. The text accumulates in buffer, which toString returns.
 */
package com.fenreren.linker.map.traversals;

import com.fenreren.linker.map.Symbol;
import com.fenreren.tools.graph.GraphNode;
import com.fenreren.tools.graph.Traversal;

//----------------------------------------
// BlockTreePrinter
//----------------------------------------

public class BlockTreePrinter extends Traversal {

    public StringBuffer buffer = new StringBuffer();
        
//------------------------------------------------------------------------
//
//  Private
//
//------------------------------------------------------------------------

    private void appendIndented(Symbol symbol, int tabCount) {
        // Each entry starts on its own line, so the text begins with a newline; at depth 2 an
        // entry reads newline, two tabs, then " -> " and the name.
        buffer.append('\n');
        for (int count = tabCount; --count >= 0; ) {
            buffer.append('\t');
        }
        buffer.append(" -> ");
        appendName(symbol);
    }
    
//------------------------------------------------------------------------
//
//  Override
//
//------------------------------------------------------------------------

    @Override
    public void onRevisit(GraphNode graphNode) {
        appendIndented((Symbol)graphNode.value, depth + 1);
    }

    @Override
    public void onExit(GraphNode graphNode) {
    }
    
    @Override
    public boolean hasSuccessors(GraphNode graphNode) {
        appendIndented((Symbol)graphNode.value, depth);
        // Always returns true, printing every node it is called for.
        return true;
    }
    
//------------------------------------------------------------------------
//
//  Private
//
//------------------------------------------------------------------------

    private void appendName(Symbol symbol) {
        buffer.append(symbol.getName());
    }
    
//------------------------------------------------------------------------
//
//  Inherited
//
//------------------------------------------------------------------------

    @Override
    public void afterChild() {
    }
    
    @Override
    public void beforeChild() {
    }
    
    @Override
    public String toString() {
        return buffer.toString();
    }
}
