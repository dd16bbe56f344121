/*
 * Subclasses choose the digits allowed before and after the comma, the prefix, the postfix and
 * whether trailing zeros are shown. Separators come from translation keys when an application
 * context exists, and otherwise are "." and ",". The string constructor parses user text into
 * scaled units, and toStringWithoutPrefixAndPostfix formats them back with grouping. toBigDecimal
 * reparses that text, so each arithmetic method goes from value to text to BigDecimal and back
 * into a new instance of the same subclass, built through its no-argument constructor.
 */
package com.briverex.core.persistency.types;

import app.bridge.WebBridge;
import app.bridge.AppFacade;

import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

/**
 * Fixed-point number stored as a long, scaled by the number of digits after
 * the comma; toBigDecimal gives it as a BigDecimal.
 */
public abstract class NumberNCN implements Serializable, Comparable<NumberNCN>, DatabaseLongValue {
    private long value;

    /**
     * Read once at construction and reused by both parsing and formatting.
     */
    private final String decimalSeperator;
    private final String groupingSeperator;

    public NumberNCN() {
        if (AppFacade.getContext() != null) {
            this.decimalSeperator = WebBridge.translateKey("application.decimalSeperator");
            this.groupingSeperator = WebBridge.translateKey("application.groupingSeperator");
        } else {
            this.decimalSeperator = ".";
            this.groupingSeperator = ",";
        }
    }

    /**
     * An empty string passes, which the constructor relies on for a number with no fraction part.
     */
    private boolean containsOnly(String theNumber, String containChars) {
        for (int i = 0; i < theNumber.length(); i++) {
            if (containChars.indexOf(theNumber.charAt(i)) == -1) {
                return false;
            }
        }
        return true;
    }

    /**
     * Needs a declared no-argument constructor in the concrete subclass. The BigDecimal is scaled
     * up by the digit count; for example, with two digits 12.34 becomes 1234, and longValue drops
     * any fraction left over.
     */
    private NumberNCN newInstance(BigDecimal newBigDecimalValue) {
        try {
            Class<?> clazz = getClass();
            Constructor<?> constructor = clazz.getDeclaredConstructor();
            NumberNCN result = (NumberNCN) constructor.newInstance();
            result.setDatabaseLongValue(newBigDecimalValue.scaleByPowerOfTen(getNumberOfDigitsAfterComma()).longValue());
            return result;
        } catch (InvocationTargetException e) {
            // the constructor's own exception is passed on
            throw (IllegalArgumentException) e.getCause();
        } catch (InstantiationException | IllegalAccessException | NoSuchMethodException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * This add function doesn't modify the calling class / object of the
     * function!
     */
    public NumberNCN add(NumberNCN theNumberToAdd) {
        return newInstance(toBigDecimal().add(theNumberToAdd.toBigDecimal()).setScale(getNumberOfDigitsAfterComma(), RoundingMode.HALF_UP));
    }

    /**
     * This division function doesn't modify the calling class / object of the
     * function!
     */
    public NumberNCN divideBy(NumberNCN theDivider) {
        // divide with a RoundingMode keeps the dividend's scale, which toBigDecimal has already
        // set. For example, with two digits, 10.00 / 3.00 gives 3.33; a zero divider throws
        // ArithmeticException.
        return newInstance(toBigDecimal().divide(theDivider.toBigDecimal(), RoundingMode.HALF_UP).setScale(getNumberOfDigitsAfterComma(), RoundingMode.HALF_UP));
    }

    @Override
    public boolean equals(Object o) {
        // The class must match exactly, so two subclasses holding the same long are unequal,
        // although compareTo compares only the raw longs.
        if (o == null || !o.getClass().equals(this.getClass())) {
            return false;
        } else {
            NumberNCN c = (NumberNCN) o;
            return c.value == value;
        }
    }

    /**
     * This multiplication function doesn't modify the calling class / object of
     * the function!
     */
    public NumberNCN multiplyBy(NumberNCN theNumberToMultiply) {
        return newInstance(toBigDecimal().multiply(theNumberToMultiply.toBigDecimal()).setScale(getNumberOfDigitsAfterComma(), RoundingMode.HALF_UP));
    }

    /**
     * This subtract function doesn't modify the calling class / object of the
     * function!
     */
    public NumberNCN subtract(NumberNCN theNumberToSubtract) {
        return newInstance(toBigDecimal().subtract(theNumberToSubtract.toBigDecimal()).setScale(getNumberOfDigitsAfterComma(), RoundingMode.HALF_UP));
    }

    public BigDecimal toBigDecimal() {
        // Grouping separators are removed before the decimal separator becomes ".", so locales
        // that group with "." keep their decimal point. For example, "1,234.5" becomes 1234.5 and
        // then 1234.50 at two digits.
        return new BigDecimal(toStringWithoutPrefixAndPostfix().replace(groupingSeperator, "").replace(decimalSeperator, ".")).setScale(getNumberOfDigitsAfterComma(),
                RoundingMode.HALF_UP);
    }

    @Override
    public String toString() {
        String resultValue = toStringWithoutPrefixAndPostfix();
        if (prefix() != null) {
            resultValue = prefix() + resultValue;
        }
        if (postfix() != null) {
            resultValue += postfix();
        }
        return resultValue;
    }

    public String toStringWithoutPrefixAndPostfix() {
        boolean negative = false;
        String currentNumberAsString = String.valueOf(getValue());
        if (currentNumberAsString.charAt(0) == '-') {
            negative = true;
            currentNumberAsString = currentNumberAsString.substring(1);
        }
        // Pads so at least the fraction digits exist. For example, with two digits, value -5 gives
        // "5", padded to "05", so the integer part is empty and the result is "-0.05".
        while (currentNumberAsString.length() - getNumberOfDigitsAfterComma() < 0) {
            currentNumberAsString = "0" + currentNumberAsString;
        }
        String beforeComma = currentNumberAsString.substring(0, currentNumberAsString.length() - getNumberOfDigitsAfterComma());
        String afterComma = currentNumberAsString.substring(currentNumberAsString.length() - getNumberOfDigitsAfterComma());
        if (beforeComma.length() == 0) {
            beforeComma = "0";
        } else {
            // Groups only the integer part, using the configured grouping character; for example,
            // 123456 at two digits gives "1,234.56".
            DecimalFormat decimalFormat = new DecimalFormat("###,##0");
            DecimalFormatSymbols decimalFormatSymbols = new DecimalFormatSymbols();
            decimalFormatSymbols.setGroupingSeparator(groupingSeperator.charAt(0));
            decimalFormat.setDecimalFormatSymbols(decimalFormatSymbols);
            beforeComma = decimalFormat.format(Long.parseLong(beforeComma));
        }
        currentNumberAsString = beforeComma + decimalSeperator + afterComma;
        if (currentNumberAsString.charAt(0) == decimalSeperator.charAt(0)) {
            currentNumberAsString = "0" + currentNumberAsString;
        }
        // Strips trailing zeros: "12.50" becomes "12.5", and "12.00" becomes "12.", whose dangling
        // separator the next step removes.
        if (!alwaysShowDigitsAfterComma()) {
            while (currentNumberAsString.charAt(currentNumberAsString.length() - 1) == '0') {
                currentNumberAsString = currentNumberAsString.substring(0, currentNumberAsString.length() - 1);
            }
        }
        // Drops a decimal separator left with no digits after it, as happens when there are no
        // fraction digits at all or all were stripped.
        if (currentNumberAsString.charAt(currentNumberAsString.length() - 1) == decimalSeperator.charAt(0)) {
            currentNumberAsString = currentNumberAsString.substring(0, currentNumberAsString.length() - 1);
        }
        String resultValue;
        if (negative) {
            resultValue = "-" + currentNumberAsString;
        } else {
            resultValue = currentNumberAsString;
        }
        return resultValue;
    }

    @Override
    public int compareTo(NumberNCN o) {
        // Compares raw scaled longs, which matches numeric order only for equal digit counts.
        long a = value;
        long b = o.value;
        return Long.compare(a, b);
    }

    public NumberNCN(String newNumber) {
        this();
        // Without an application context the text is ignored and the value stays 0; null or blank
        // text also leaves 0.
        if (AppFacade.getContext() != null) {
            if (newNumber == null) {
                return;
            }
            // a grouping separator before the last two digits is read as the
            // decimal separator
            if (newNumber.length() > 2 && newNumber.charAt(newNumber.length() - 3) == groupingSeperator.charAt(0) && containsOnly(newNumber.substring(newNumber.length() - 2), "0123456789")) {
                // For example, with "," grouping and "." decimal, "1,50" becomes "1.50", while
                // "1,500" is left alone and later read as 1500.
                newNumber = newNumber.substring(0, newNumber.length() - 3) + decimalSeperator + newNumber.substring(newNumber.length() - 2);
            }
            newNumber = newNumber.replace(groupingSeperator, "");
            if (prefix() != null) {
                newNumber = newNumber.replace(prefix(), "");
            }
            if (postfix() != null) {
                newNumber = newNumber.replace(postfix(), "");
            }
            newNumber = newNumber.trim();
            if (newNumber.length() == 0) {
                return;
            }
            boolean negative = false;
            String beforeComma;
            String afterComma;
            if (newNumber.charAt(0) == '-') {
                negative = true;
                newNumber = newNumber.substring(1);
            }
            // Only the first decimal separator splits the text; a second one lands in the fraction
            // and fails the digit check.
            int index = newNumber.indexOf(decimalSeperator.charAt(0));
            if (index == -1) {
                beforeComma = newNumber;
                afterComma = "";
            } else {
                beforeComma = newNumber.substring(0, index);
                afterComma = newNumber.substring(index + 1);
            }
            // Rejects letters, inner spaces and any sign other than one leading minus.
            if (!containsOnly(beforeComma, "0123456789")) {
                throw new IllegalArgumentException();
            }
            if (!containsOnly(afterComma, "0123456789")) {
                throw new IllegalArgumentException();
            }
            // Leading integer zeros and trailing fraction zeros are removed before the length
            // checks, so with two fraction digits "003.500" is accepted.
            while (beforeComma.length() > 0 && beforeComma.charAt(0) == '0') {
                beforeComma = beforeComma.substring(1);
            }
            if (beforeComma.equals("")) {
                beforeComma = "0";
            }
            while (afterComma.length() > 0 && afterComma.charAt(afterComma.length() - 1) == '0') {
                afterComma = afterComma.substring(0, afterComma.length() - 1);
            }
            // Too many significant digits on either side is rejected rather than rounded.
            if (beforeComma.length() > getNumberOfDigitsBeforeComma()) {
                throw new IllegalArgumentException();
            }
            if (afterComma.length() > getNumberOfDigitsAfterComma()) {
                throw new IllegalArgumentException();
            }
            // Pads the fraction to the scale and joins it to the integer part; for example, "12.5"
            // with two digits gives "12" + "50", which is 1250.
            while (afterComma.length() < getNumberOfDigitsAfterComma()) {
                afterComma += "0";
            }
            newNumber = beforeComma + afterComma;
            if (negative) {
                newNumber = "-" + newNumber;
            }
            value = Long.parseLong(newNumber);
        }
    }

    public abstract boolean alwaysShowDigitsAfterComma();

    @Override
    public long getDatabaseLongValue() {
        return value;
    }

    public abstract int getNumberOfDigitsAfterComma();

    public abstract int getNumberOfDigitsBeforeComma();

    public long getValue() {
        return value;
    }

    @Override
    public int hashCode() {
        return ((Long) value).hashCode();
    }

    /**
     * Postfix or null
     */
    public abstract String postfix();

    /**
     * Prefix or null
     */
    public abstract String prefix();

    @Override
    public void setDatabaseLongValue(long value) {
        this.value = value;
    }

    public void setValue(long value) {
        this.value = value;
    }
}
