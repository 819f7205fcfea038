package com.huawei.dopra.util.lang.string;

/**
 * The Class is a helper class to do operations on each of the characters of the FastStringBuffer or FastString.
 *
 */
public interface CharProcedure
{

   /**
    * To be implemented by the client who uses the {@link CharProcedure}.
    *
    * @param aChar
    */
   void executeOnChar(char aChar);

}// ~ End of CharProcedure interface.
