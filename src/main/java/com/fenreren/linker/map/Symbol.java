/*
 * Immutable symbol record holding a name, an input unit name, an address, and the block it targets
 * or null. getName and getInputUnit return new String copies. Because new String(null) throws
 * NullPointerException, getInputUnit needs a non-null input unit.
 */
package com.fenreren.linker.map;

import com.fenreren.linker.address.Address;

public class Symbol
    implements ISymbol
{
    private final String name;
    private final String inputUnit;
    private final Address addressValue;
    /**
     * Null for symbols without a target; MapFile checks for this before reading references.
     */
    private final IBlock block;

    public Symbol(String name, String inputUnit,
        Address addressValue, IBlock block)
    {
        this.name = name;
        this.inputUnit = inputUnit;
        this.addressValue = addressValue;
        this.block = block;
    }

    public long getAddress()
    {
        // The address must be non-null, since its long value is read directly.
        return addressValue.longValue();
    }

    @Override
    public IBlock getBlock()
    {
        return this.block;
    }

    @Override
    public String getName()
    {
        return new String(name);
    }

    @Override
    public String getInputUnit()
    {
        return new String(inputUnit);
    }
}
