package com.huawei.dopra.util.cryptography;

import com.huawei.dopra.util.cryptography.exceptions.CryptographyException;

/**
 * All the Encoder classes of cryptography util has to implement this interface.
 * The methods which are declared here provide the contract of the encoder
 * functionality available. This interface specifies few constant values used
 * as keys for this functionality
 *
 */
public interface Encoder
{
   /**
    * encode methods takes a String and will return a encoded String.
    *
    * @param input
    *           Input String which needs to be encoded
    *
    * @return encoded String
    *
    * @throws CryptographyException
    *            If any it throws
    *            an CryptographyException
    */
   String encode(String input) throws CryptographyException;

   /** Constant RSA Public Key */
   String RSA_PUBLIC_KEY = "com.huawei.dopra.util.cryptography.RSAPublicKey";
   /** Constant DES Encoder Key */
   String DES_ENCODER_KEY = "com.huawei.dopra.util.cryptography.DESEncoderKey";
}
