/*
 * Number type with no digits after the comma, up to 18 before it, and no prefix or postfix text.
 */
package com.briverex.core.persistency.types;

public class NaturalNumber extends NumberNCN {

    public NaturalNumber() {
    }

    public NaturalNumber(Long value) {
        setDatabaseLongValue(value);
    }

    public NaturalNumber(String string) {
        super(string);
    }

    @Override
    public boolean alwaysShowDigitsAfterComma() {
        return false;
    }

    @Override
    public int getNumberOfDigitsAfterComma() {
        return 0;
    }

    @Override
    public int getNumberOfDigitsBeforeComma() {
        // Eighteen digits always fit in a long, whose largest value has nineteen digits.
        return 18;
    }

    @Override
    public String postfix() {
        return null;
    }

    @Override
    public String prefix() {
        return null;
    }
}
