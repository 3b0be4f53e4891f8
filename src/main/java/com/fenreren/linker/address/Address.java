/*
 * Defines an abstract machine address whose arithmetic, bitwise and comparison operations return
 * or compare Address values, leaving width and overflow rules to subclasses. The derived
 * comparisons rest on two primitives: isEqualTo compares longValue results, and isGreaterThan
 * swaps its operands to reuse isLessThan, so a subclass supplies only isLessThan for ordering.
 */
package com.fenreren.linker.address;

public abstract class Address {
    
    public abstract int intValue();
    
    public abstract long longValue();
    
    /**
     * Equality rests on longValue alone, so addresses of different subclasses with the same
     * numeric value count as equal.
     */
    public boolean isEqualTo(Address other) {
        return this.longValue() == other.longValue();
    }
    
    public abstract Address add(Address other);
    
    public abstract Address negate();
    
    public abstract Address not();
    
    public abstract Address subtract(Address other);
        
    public abstract Address multiply(Address other);
    
    public abstract Address divide(Address other);
            
    public abstract Address remainder(Address other);
    
    public abstract Address shiftLeft(Address other);
    
    public abstract Address shiftRight(Address other);
    
    public abstract Address unsignedShiftRight(Address other);
  
    public abstract Address and(Address other);
    
    public abstract Address or(Address other);
    
    public abstract Address xor(Address other);
    
    public abstract boolean isLessThan(Address other);
    
    public abstract Address addInt(int other);
    
    public abstract Address subtractInt(int other);
        
    public abstract Address multiplyInt(int other);
    
    public abstract Address divideInt(int other);
    
    public abstract boolean isLessThanInt(int other);
    
    public abstract boolean isLessThanLong(long other);
    
    /**
     * a > b is evaluated as b < a, so it follows the subclass's isLessThan ordering.
     */
    public boolean isGreaterThan(Address other) {
        return other.isLessThan(this);
    }
    
    public boolean isGreaterOrEqual(Address other) {
        return this.isGreaterThan(other) || this.isEqualTo(other);
    }
    
    public boolean isLessOrEqual(Address other) {
        return this.isLessThan(other) || this.isEqualTo(other);
    }
    
    public boolean isNotEqual(Address other)
    {
        return !isEqualTo(other);
    }
    
    /**
     * Widens an int without sign extension, so -1 becomes 4294967295 rather than -1L.
     */
    public static long toUnsignedLong(int value) {
        return ((long) value) & 0xFFFFFFFFL;
    }
    
    @Override
    public abstract String toString();

    public abstract String toDecimalString();

    /**
     * Always throws, so address comparison goes through isEqualTo rather than equals.
     */
    @Override
    public boolean equals(Object obj) {
        throw new RuntimeException();
    }
    
    public abstract int size();
}
