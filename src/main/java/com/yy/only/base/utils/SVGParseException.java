package com.yy.only.base.utils;

/**
 * An SVG or path string that could not be read.
 */
public class SVGParseException extends RuntimeException {

    /**
     * This is unchecked, so parser callers need not declare it.
     */
    public SVGParseException(String message) {
        super(message);
    }

    /**
     * This wraps a NumberFormatException from reading a number.
     */
    public SVGParseException(Throwable cause) {
        super(cause);
    }
}
