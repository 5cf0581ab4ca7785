/*
 * Wraps a BigDecimal in a mutable, chainable calculator: a create overload sets the starting
 * value, each add, subtract, multiply or divide replaces the held value and returns the same
 * instance, and done() hands back the result. String and float operands become BigDecimal first,
 * so every overload ends in the BigDecimal form of its operation. Because the instance changes in
 * place, a BigDecimalX shared by two chains sees both chains' steps.
 */
package com.dormenix.agentapp.utils;

import java.math.BigDecimal;
import java.math.MathContext;

public class BigDecimalX {

    private BigDecimal bigDecimal;

    public static BigDecimal zero(){ return new BigDecimal("0"); }
    public static BigDecimalX create(BigDecimal bigDecimal) { return new BigDecimalX(bigDecimal); }
    public static BigDecimalX create(String in) { return create(new BigDecimal(in)); }
    /**
     * Going through String.valueOf keeps the float's short printed form, so 0.1f becomes exactly
     * 0.1 rather than the long binary value of the float.
     */
    public static BigDecimalX create(float in) { return create(String.valueOf(in)); }

    private BigDecimalX(BigDecimal bigDecimal) { this.bigDecimal = bigDecimal; }

    public BigDecimal done() { return this.bigDecimal; }

    public BigDecimalX add(BigDecimal o) {
        this.bigDecimal = this.bigDecimal.add(o);
        return this;
    }

    public BigDecimalX add(String o) { return add(new BigDecimal(o)); }

    public BigDecimalX add(float o) { return add(String.valueOf(o)); }

    public BigDecimalX subtract(BigDecimal o) {
        this.bigDecimal = this.bigDecimal.subtract(o);
        return this;
    }

    public BigDecimalX subtract(String o) { return subtract(new BigDecimal(o)); }

    public BigDecimalX subtract(float o) { return subtract(String.valueOf(o)); }

    public BigDecimalX multiply(BigDecimal o) {
        this.bigDecimal = this.bigDecimal.multiply(o);
        return this;
    }

    public BigDecimalX multiply(String o) { return multiply(new BigDecimal(o)); }

    public BigDecimalX multiply(float o) { return multiply(String.valueOf(o)); }

    /**
     * A quotient that does not terminate, e.g. 1 divided by 3, is rounded to 34 significant
     * digits; a zero divisor throws ArithmeticException.
     */
    public BigDecimalX divide(BigDecimal o) {
        this.bigDecimal = this.bigDecimal.divide(o, MathContext.DECIMAL128);
        return this;
    }

    public BigDecimalX divide(String o) { return divide(new BigDecimal(o)); }

    public BigDecimalX divide(float o) { return divide(String.valueOf(o)); }

}
