/*
 * Implements Address as a 32-bit unsigned value held in a long from 0 to 4294967295. Most
 * operations compute in long, cast the result to int to wrap it to 32 bits, and pass it to the int
 * constructor, which masks it back to unsigned; and, or, xor and the unsigned right shift use the
 * long constructor because their results stay in range. Every binary operation casts its argument
 * to Address32.
 */
package com.fenreren.linker.address;

public class Address32 extends Address  {
    
    /**
     * Kept unsigned in the low 32 bits, so ordinary long comparison gives unsigned ordering.
     */
    public long value;
    
    public Address32(int value) {
        this.value = Address.toUnsignedLong(value);
    }
        
    /**
     * Stores the value unmasked, so callers keep it within 0 to 4294967295.
     */
    public Address32(long value) {
        this.value = value;
    }
    
    @Override
    public Address add(Address other) {
        // Wraps on overflow: 0xFFFFFFFF plus 1 gives 0x100000000, whose int cast is 0.
        return new Address32((int)(value + ((Address32)other).value));
    }
    
    @Override
    public Address divide(Address other) {
        // A zero divisor throws ArithmeticException from the long division.
        return new Address32((int)(value / ((Address32)other).value));
    }
    
    @Override
    public Address subtract(Address other) {
        return new Address32((int)(value - ((Address32)other).value));
    }
    
    @Override
    public Address multiply(Address other) {
        return new Address32((int)(value * ((Address32)other).value));
    }
    
    @Override
    public Address addInt(int other) {
        return new Address32((int)(value + Address.toUnsignedLong(other)));
    }
    
    @Override
    public Address subtractInt(int other) {
        return new Address32((int)(value - Address.toUnsignedLong(other)));
    }
    
    @Override
    public Address multiplyInt(int other) {
        return new Address32((int)(value * Address.toUnsignedLong(other)));
    }
    
    @Override
    public Address divideInt(int other) {
        return new Address32((int)(value / Address.toUnsignedLong(other)));
    }
    
    @Override
    public int intValue() {
        return (int)value;
    }
    
    @Override
    public long longValue() {
        return value;
    }
        
    @Override
    public String toString() {
        return toHexString(value);
    }   
    
    public static String toHexString(long value) {
        StringBuffer b = new StringBuffer("0x");
        // Integer.toHexString prints the low 32 bits in lowercase without leading zeros; the loop
        // pads to eight digits, so 31 becomes 0x0000001f.
        String hex = Integer.toHexString((int)value);
        
        for (int i = 8 - hex.length(); --i >= 0; ) {
            b.append('0');
        }
        
        b.append(hex);
        
        return b.toString();
    }
    
    @Override
    public boolean isLessThanInt(int other) {
        return this.value < Address.toUnsignedLong(other);
    }
    
    @Override
    public boolean isLessThanLong(long other) {
        return this.value < other;
    }
        
    @Override
    public String toDecimalString() {
        return String.valueOf(value);
    }
        
    @Override
    public Address and(Address other) {
        return new Address32(value & ((Address32) other).value);
    }
    
    @Override
    public Address not() {
        // ~value also sets the upper 32 bits; the int cast and masking constructor drop them, so 0
        // becomes 0xFFFFFFFF.
        return new Address32((int) ~value);
    }
    
    @Override
    public Address or(Address other) {
        return new Address32(value | ((Address32) other).value);
    }

    @Override
    public Address xor(Address other) {

        return new Address32(value ^ ((Address32) other).value);

    }

    @Override
    public Address shiftLeft(Address other) {
        return new Address32((int)(value << (int)((Address32) other).value));
    }
    
    @Override
    public boolean isLessThan(Address other) {
        return this.isLessThanLong(((Address32)other).value);
    }

    @Override
    public Address negate() {
        return new Address32((int)(-value));
    }
    
    @Override
    public Address remainder(Address other) {
        return new Address32((int)(value % ((Address32)other).value));
    }

    @Override
    public Address shiftRight(Address other) {
        // Shifts the signed int view, copying the top bit: 0x80000000 shifted by 4 gives
        // 0xF8000000, where unsignedShiftRight gives 0x08000000.
        return new Address32((int)value >> (int)((Address32)other).value);
    }

    @Override
    public Address unsignedShiftRight(Address other) {
        return new Address32(value >>> (int)((Address32)other).value);
    }

    @Override
    public int size() {
        return 4;
    }
}
