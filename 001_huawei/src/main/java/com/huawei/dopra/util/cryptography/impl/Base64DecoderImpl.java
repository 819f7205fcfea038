package com.huawei.dopra.util.cryptography.impl;

import com.huawei.dopra.util.cryptography.Decoder;
import com.huawei.dopra.util.cryptography.exceptions.CryptographyException;

import java.io.UnsupportedEncodingException;
import java.util.Base64;
import java.util.Properties;

/**
 * Decodes Base64 text (RFC 4648, the basic alphabet) into the UTF-8 string it holds.
 */
public class Base64DecoderImpl implements Decoder {

    /**
     * @param properties
     *            the decoder's settings; Base64 needs none, so this may be null
     */
    public Base64DecoderImpl(Properties properties) {
    }

    /**
     * @param input
     *            Base64 text
     * @return the decoded string
     * @throws CryptographyException
     *             if the input is not Base64
     */
    public String decode(String input) throws CryptographyException {
        try {
            return new String(Base64.getDecoder().decode(input), "UTF-8");
        } catch (IllegalArgumentException e) {
            throw new CryptographyException("Not Base64 text", e);
        } catch (UnsupportedEncodingException e) {
            throw new CryptographyException("UTF-8 is not supported", e);
        }
    }
}
