/*
 * Immutable named address range that MapFile.addSection creates from a range element. The size is
 * Integer.MAX_VALUE when the map gave a negative size. getName returns a new String each call.
 */
package com.fenreren.linker.map;

import com.fenreren.linker.address.Address;

public class Section
    implements IRange
{
    private final String name;
    private final Address address;
    private final int size;

    public Section(String name, Address address, int size)
    {
        this.name = name;
        this.address = address;
        this.size = size;
    }

    @Override
    public String getName()
    {
        return new String(name);
    }

    public int getSize()
    {
        return size;
    }

    public Address getAddressObject()
    {
        return address;
    }

    public long getStartAddress()
    {
        // The start address is the Address object's long value.
        return address.longValue();
    }
}
