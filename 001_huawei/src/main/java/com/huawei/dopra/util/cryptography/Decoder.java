package com.huawei.dopra.util.cryptography;

import com.huawei.dopra.util.cryptography.exceptions.CryptographyException;

/**
 * All the Decoder classes of cryptography util has to implement this
 * interface. The methods which are declared here provide the contract of the
 * decoder functionality available. This interface specifies few constant
 * values used as keys for this functionality
 *
 */
public interface Decoder
{
   /**
    * decode methods takes a String and will return a decoded String.
    *
    * @param input
    *           Input String which needs to be decoded
    *
    * @return decoded String
    *
    * @throws CryptographyException
    *            If any it throws an CryptographyException
    */
   String decode(String input) throws CryptographyException;

   /** Constant RSA Private Key */
   String RSA_PRIVATE_KEY = "com.huawei.dopra.util.cryptography.RSAPrivateKey";
   /** Constant DES Decoder Key */
   String DES_DECODER_KEY = "com.huawei.dopra.util.cryptography.DESDecoderKey";
}
