/*
 * Static string checks built from two helpers: a blank test and a length-range test.
 */
package com.brinevo.thirty.myUtils;

public class Validator {

    /**
     * True when the value is empty or only whitespace; trim() is called directly, so value must
     * not be null.
     */
    public static boolean isNull(String value) {

        return value.trim().isEmpty();
    }

    /**
     * A null or non-positive maxSize means no upper bound. Lengths are measured on the untrimmed
     * string, so (2, 25, " a") is true with length 2.
     */
    public static boolean hasCorrectSize(int minSize, Integer maxSize, String value) {
        boolean isValid;

        if (maxSize != null && maxSize > 0) {

            isValid = value.length() >= minSize && value.length() <= maxSize;
        } else
            isValid = value.length() >= minSize;

        return isValid;
    }

    /**
     * Beyond the blank check, this checks only that '@' and '.' appear somewhere; their order and
     * positions are not checked.
     */
    public static boolean isEmailValid(String email) {

        return !isNull(email)
                && hasCorrectSize(1, null, email)
                && email.contains("@")
                && email.contains(".");
    }

    /**
     * Allows lengths from 2 to 100, with leading and trailing spaces counted in the length.
     */
    public static boolean isNameValid(String name) {

        return !isNull(name)
                && hasCorrectSize(2, 100, name);
    }

    /**
     * The same as the name check, but with an upper limit of 25.
     */
    public static boolean isUserNameValid(String name) {

        return !isNull(name)
                && hasCorrectSize(2, 25, name);
    }

    /**
     * Requires at least six characters and has no upper limit.
     */
    public static boolean isPasswordValid(String password) {

        return !isNull(password)
                && hasCorrectSize(6, null, password);
    }
}
