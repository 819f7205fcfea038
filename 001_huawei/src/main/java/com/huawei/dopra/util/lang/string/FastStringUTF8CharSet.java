package com.huawei.dopra.util.lang.string;

import java.io.UTFDataFormatException;

/**
 * This class converts between UTF-16 char sequences and UTF-8 byte
 * sequences.
 */
public class FastStringUTF8CharSet
{

   // ---------------------------------------------------------------------------
   // -- encode methods -----------------------------
   // ---------------------------------------------------------------------------

   // --------------------------
   /**
    * Translates a FastString into a UTF8 byte array.
    *
    */
   public static byte[] encode(FastString input) throws UTFDataFormatException
   {
      final char[] charVal = input.toCharArrayByRef(); // (no duplication)
      final int offset = input.offset();
      int strLength = input.length();

      return encode(charVal, offset, strLength);

   }// ~ End of encode(FastString)

   public static byte[] encode(FastStringBuffer input) throws UTFDataFormatException
   {
      final char[] charVal = input.toCharArrayByRef(); // (no duplication)
      final int offset = input.offset();
      int strLength = input.length();

      return encode(charVal, offset, strLength);

   }// ~ End of encode(FastStringBuffer)

   /**
    * Must count exactly the bytes encode writes, since encode(char[], int, int) sizes its array
    * from this.
    */
   public static int encodedDataSize(char[] charVal, int offset, int strLength)
   {
      int utfLength = 0;

      for (int cnt = offset; cnt < offset + strLength; cnt++)
      {
         final int input = charVal[cnt];
         // U+0000 falls to the two-byte branch, as in DataOutputStream's modified UTF-8, so the
         // output never holds a zero byte.
         if ((input >= 0x0001) && (input <= 0x007F))
         {
            utfLength++;
         }
         else if (input > 0x07FF)
         {
            // Every char above 0x07FF, surrogates included, takes three bytes, so a surrogate pair
            // becomes six bytes, not four.
            utfLength += 3;
         }
         // 0x0000 and 0x0080 to 0x07FF:
         else
         {
            utfLength += 2;
         }
      }// ~ End of for loop

      return utfLength;
   }

   public static int encodedDataSize(FastStringBuffer fastStringBuffer)
   {
      return encodedDataSize(fastStringBuffer.value, fastStringBuffer.offset, fastStringBuffer.count);
   }

   /**
    * outputData must hold at least encodedDataSize bytes; writing starts at index 0.
    */
   public static void encode(FastStringBuffer fastStringBuffer, byte[] outputData) throws UTFDataFormatException
   {
      encode(fastStringBuffer.value, fastStringBuffer.offset, fastStringBuffer.count, outputData);
   }

   // Convert UTF-16 char sequence to UTF-8 byte sequence
   // into the given output array.
   /**
    * @param charVal
    * @param offset
    * @param strLength
    * @param outputData
    * @throws UTFDataFormatException
    */
   public static void encode(char[] charVal, int offset, int strLength, byte[] outputData) throws UTFDataFormatException
   {

      int count = 0;

      for (int cnt = offset; cnt < offset + strLength; cnt++)
      {
         final int input = charVal[cnt];
         if ((input >= 0x0001) && (input <= 0x007F))
         {
            outputData[count++] = (byte)input;
         }
         else if (input > 0x07FF)
         {
            // Example: U+20AC gives E2 82 AC.
            outputData[count++] = (byte)(0xE0 | ((input >> 12) & 0x0F));
            outputData[count++] = (byte)(0x80 | ((input >> 6) & 0x3F));
            outputData[count++] = (byte)(0x80 | ((input >> 0) & 0x3F));
         }
         // 0x0000 and 0x0080 to 0x07FF:
         else
         {
            // Example: U+00E9 gives C3 A9; U+0000 gives C0 80.
            outputData[count++] = (byte)(0xC0 | ((input >> 6) & 0x1F));
            outputData[count++] = (byte)(0x80 | ((input >> 0) & 0x3F));
         }
      }
   } // ~ End of encode(char[] charVal, int offset, int strLength, byte[] outputData)

   // Convert UTF-16 char sequence to a newly allocated UTF-8 byte sequence.
   /**
    * @param charVal
    * @param offset
    * @param strLength
    * @throws UTFDataFormatException
    */
   public static byte[] encode(char[] charVal, int offset, int strLength) throws UTFDataFormatException
   {
      final int utfLength = encodedDataSize(charVal, offset, strLength);

      final byte[] outputData = new byte[utfLength];

      encode(charVal, offset, strLength, outputData);

      return outputData;

   } // ~ End of encode(char[] charVal, int offset, int strLength)

   //-- end of encode() methods -------------------

   // ---------------------------------------------------------------------------
   // -- decode methods -----------------------------
   // ---------------------------------------------------------------------------
   /**
    * Translates an UTF8 byte array into a FastString.
    *
    * @throws UTFDataFormatException
    */
   public static FastString decode(byte[] utf8Data, int start, int end) throws UTFDataFormatException
   {
      // Each input byte yields at most one char, so end - start is enough capacity.
      final FastStringBuffer string = new FastStringBuffer(end - start);
      try
      {
         for (int i = start; i < end; i++)
         {
            // Masked to 0..255 so c >> 4 selects the lead-byte form.
            final int c = utf8Data[i] & 0xff;
            int char2;
            switch (c >> 4)
            {

               case 0:
               case 1:
               case 2:
               case 3:
               case 4:
               case 5:
               case 6:
               case 7:
                  /* 0xxxxxxx */
                  string.append((char)c);
                  break;
               case 12:
               case 13:
                  /* 110x xxxx   10xx xxxx*/
                  char2 = utf8Data[++i];
                  // char2 keeps the byte's sign, but the 0xC0 mask reads only its top two bits, so
                  // the check still holds.
                  if ((char2 & 0xC0) != 0x80)
                  {
                     throw new UTFDataFormatException();
                  }
                  // Example: C3 A9 gives U+00E9; C0 80 gives U+0000, the form encode writes for
                  // it.
                  string.append((char)(((c & 0x1F) << 6) | (char2 & 0x3F)));
                  break;
               case 14:
                  /* 1110 xxxx  10xx xxxx  10xx xxxx */
                  char2 = utf8Data[++i];
                  final int char3 = utf8Data[++i];

                  if (((char2 & 0xC0) != 0x80) || ((char3 & 0xC0) != 0x80))
                  {
                     throw new UTFDataFormatException();
                  }
                  string.append((char)(((c & 0x0F) << 12) | ((char2 & 0x3F) << 6) | ((char3 & 0x3F) << 0)));
                  break;
               // Continuation bytes 80..BF as a lead, and F0..FF, are rejected; four-byte
               // sequences are not accepted.
               default:
                  /* 10xx xxxx,  1111 xxxx */
                  throw new UTFDataFormatException();
            }
         }
      }
      catch (ArrayIndexOutOfBoundsException ex)
      {
         // Reading past the array end inside a multi-byte sequence surfaces as
         // UTFDataFormatException.
         throw new UTFDataFormatException(ex.getMessage());
      }
      return string.toFastString();
   } // ~ End of decode(...)

   //-- end of decode() methods -------------------

} // ~ End of FastStringUTF8CharSet.java ... -----
