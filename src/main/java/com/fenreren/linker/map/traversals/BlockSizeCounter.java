/*
 * Sums block sizes while a graph traversal visits symbol nodes, counting each block at most once
 * however many symbols share it. Per node, hasSuccessors adds the block's image or dynamic size to
 * total, optionally only when the block's group name appears in names, and reports whether the
 * node brought a new block.
 */
package com.fenreren.linker.map.traversals;

import com.fenreren.linker.map.BlockGroup;
import com.fenreren.linker.map.IBlock;
import com.fenreren.linker.map.MapFileInterpretor;
import com.fenreren.linker.map.Symbol;
import com.common.util.NodeMap;
import com.fenreren.tools.graph.GraphNode;
import com.fenreren.tools.graph.Traversal;

//----------------------------------------
// BlockSizeCounter
//----------------------------------------

public class BlockSizeCounter extends Traversal {

    /**
     * Running sum across all visited nodes; nothing here resets it, so reusing one counter keeps
     * adding.
     */
    public int total;
    public boolean useImageSize;
    
    /**
     * Blocks already seen, each mapped to itself; a block is recorded even when the name filter
     * excludes it.
     */
    private NodeMap visitedBlocks;
    private MapFileInterpretor interpreter;
    private char[][] names;
    
    public BlockSizeCounter(MapFileInterpretor interpreter, boolean useImageSize, char[][] names) {
        this.interpreter = interpreter;
        this.useImageSize = useImageSize;      
        this.names = names;  
        this.visitedBlocks = new NodeMap();
    }

    @Override
    public void onRevisit(GraphNode graphNode) {
    }

    @Override
    public void afterChild() {
    }

    @Override
    public void onExit(GraphNode graphNode) {
    }
    
    @Override
    public void beforeChild() {
    }
    
    @Override
    public boolean hasSuccessors(GraphNode graphNode) {
        Symbol symbol = (Symbol)graphNode.value;
    
        IBlock block;
        if ((block = symbol.getBlock()) != null && visitedBlocks.get(block) == null) {
            visitedBlocks.put(block,block);
            int size = useImageSize ? block.getImageSize() : block.getDynamicSize();
            if (names != null) {
                // only count blocks whose group name is one of the given names
                String groupName;
                BlockGroup blockGroup = interpreter.getMemoryMap().getGroup(block);
                // The image size pairs with the group name and the dynamic size with the group
                // reloc name, so names must match the chosen mode.
                groupName = useImageSize ? blockGroup.getName() : blockGroup.getRelocName();
                // A names array that is non-null but empty matches nothing, so no size is added.
                for (int i = names.length; --i >= 0; ) {
                    if (groupName.equals(new String(names[i]))) {
                        total += size;
                        break;
                    }  
                }    
            } else {
                total += size;
            }
            // True for every newly seen block, whether or not its size was counted; a node with no
            // block or an already seen block gives false.
            return true;
        } 
    
        return false;
    }
}
