package com.huawei.dopra.util.cryptography.exceptions;

/**
 * Thrown by an Encoder or Decoder when its input cannot be encoded or decoded.
 */
public class CryptographyException extends Exception {

    private static final long serialVersionUID = 1L;

    /**
     * @param message
     *            what went wrong
     * @param cause
     *            the failure underneath
     */
    public CryptographyException(String message, Throwable cause) {
        super(message, cause);
    }
}
