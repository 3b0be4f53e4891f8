/*
 * Wraps a symbol name for Sorter. lessThan uses String.compareTo, so names sort by character code,
 * which puts uppercase before lowercase.
 */
package com.fenreren.linker.map.commands;

import com.toolkit.util.Sortable;

// Symbol name ordered alphabetically
class SortableSymbol implements Sortable {
    public String name;
    public SortableSymbol(String name) {
        this.name = name;
    }
    @Override
    public boolean lessThan(Sortable other) {
        return name.compareTo(((SortableSymbol)other).name)<0;
    }
}
