package com.huawei.isap.util.validator;

 /* Parses and validates the text representation of
  * numeric IPv4 and IPv6 addresses.
  */
  public class IPAddressUtil
  {

	// the size (in bytes) of a IP4 address
    static final int INADDRSZ = 4;
    /* the size(in bytes) of a Inet6 address 
     */
    private static final int INADDR16SZ = 16;

    /* number of bytes in a 16-bit segment of IPV6 address
     */
    private static final int INT16SZ = 2;

    /* 
     * For the textual representation of an Ipaddr
     * Parses a textual representation of an IPv4 address
     *
     * @param src  textual IPv4 address
     * @return byte[] of length INADDRSZ that 
     *         holds the numeric value of IP address
     */
    public static byte[]  textToNumericFormatV4(String src)
    {
        // Empty text gives null; a null src throws NullPointerException.
        if (src.length() == 0) {
            return null;
        }
        byte[] res = new byte[INADDRSZ];
        /*
         * Split off the dotted decimal notation in src
         * INTO SRCB[] as char[] element
         */
        char[] srcb = src.toCharArray();
        boolean saw_digit = false;
        int octets = 0;
        int i = 0, cur = 0;
        int sum = 0;
        while (i < srcb.length) {
            char ch = srcb[i++];
            // Character.isDigit also accepts non-ASCII decimal digits, which are read by their
            // value.
            if (Character.isDigit(ch)) {
                // Builds the current octet in res[cur], read unsigned; "25" gives 2, then 2*10+5 =
                // 25, while "256" reaches 256 and is rejected. Leading zeros are accepted, so
                // "010" gives 10.
                sum = ((res[cur]&0xff)*10)+(Character.digit(ch, 10)&0xff);
                if (sum > 255) {
                    return null;
                }
                res[cur] = (byte)(sum&0xff);
                // An octet is counted at its first digit, so a fifth group fails at once.
                if (saw_digit == false) {
                    if (++octets > INADDRSZ) {
                        return null;
                    }
                    saw_digit = true;
                }
            } else if (ch == '.' && saw_digit) {
                // A dot after the fourth group is rejected, which keeps cur within 0 to 3; a dot
                // with no digit before it, as in "1..2", falls to the else branch.
                if (octets == INADDRSZ) {
                    return null;
                }
                cur++;
                res[cur] = 0;
                saw_digit = false;
            } else {
               return null;
            }
        }
        // Fewer than four groups, as in "1.2.3" or "1.2.3.", is rejected.
        if (octets < INADDRSZ) {
            return null;
        }
        return res;
    }

    /*
     * Converts the textual representation of an IPv6 address to
     * network byte order binary format.
     * Accepted forms include:
     * x:x:x:x:x:x:x:x
     * abbreviated in 2 possible forms 
     * (1) [a:b:c::d:e:f] or [a:b:c::d:w.x.y.z]
     * (2) [::b:c:d:e:f] or [::b:c:d:w.x.y.z]
     *
     * @param addrStr a Ipv6 string( = literal form),
     *                may be the mixed form of IPv4-Mapped IPv6 addresses.
     * @return byte[16] with ipv6 address value, byte[4] for an
     *         IPv4-mapped address, or null if the text is invalid
     */
    public static byte[] textToNumericFormatV6(String addrStr) {
        if (addrStr.length() == 0) {
            return null;
        }
        // convert the string to char array;
        // to speed up character access
        char[] srcb = addrStr.toCharArray();
        byte[] dst = new byte[INADDR16SZ];

        int colonp;
        // index of  the char array
        int i = 0; 
        // number of bytes written to dst
        int j = 0;  
        // position in dst where "::" was seen
        colonp = -1;

        // a leading colon must be followed by a second colon
        if (srcb[i] == ':') {
            if (++i == srcb.length || srcb[i] != ':') {
                return null;
            }
        }
        int curtok = i;
        boolean saw_xdigit = false;
        // represent leading 4-hex digits grouping
        int val = 0;

        while (i < srcb.length) {
            // the char
            char ch = srcb[i++];

            // Character.digit gives -1 for anything that is not a hex digit.
            int chval = Character.digit(ch, 16);
            if (chval != -1) {
                // shift to left by 1 hex digit
                val <<= 4;
                val |= chval;
                // Rejects a group whose value exceeds 0xffff, such as "10000".
                if (val > 0xffff)
                    return null;
                saw_xdigit = true;
                continue;
            }
            // colon
            if (ch == ':') {
                // beginning of next group of 4
                curtok = i; 
                // Text ending in a single colon is rejected here; a trailing "::" is not.
                if (i == srcb.length && saw_xdigit) {
                    return null;
                }
                // A colon with no digits before it marks "::"; colonp records the byte offset it
                // stands for, and a second "::" is rejected.
                if (!saw_xdigit) {
                    if (colonp != -1) {
                        return null;
                    }
                    colonp = j;
                    continue;
                } else if (j+INT16SZ > INADDR16SZ) {
                    return null;
                }
                // Each group is stored high byte first.
                dst[j++] = (byte) ((val >> 8) & 0xff);
                dst[j++] = (byte) (val & 0xff);
                saw_xdigit = false;
                val = 0;
                continue;
            }
            // a dot starts an embedded IPv4 address at the current token
            if (ch == '.' && j + INADDRSZ <= INADDR16SZ) {
                String ia4 = addrStr.substring(curtok);
                byte[] v4addr = textToNumericFormatV4(ia4);
                if  ( v4addr == null) {
                    return null;
                }
                System.arraycopy(v4addr, 0, dst, j, INADDRSZ);
                j += INADDRSZ;
                saw_xdigit = false;
                break;
            } else {
                return null;
            }
        }
        // Flushes the last group, which has no colon after it.
        if (saw_xdigit) {
            if (j + INT16SZ > INADDR16SZ) {
                return null;
            }
            dst[j++] = (byte) ((val >> 8) & 0xff);
            dst[j++] = (byte) (val & 0xff);
        }
        if (colonp != -1) {
            // Moves the n bytes written after "::" to the end and zeroes the gap; for "1::2", j is
            // 4, colonp 2 and n 2, giving 0001, twelve zero bytes, then 0002.
            int n = j - colonp;
            // With "::" present, a full 16 bytes leaves no room for the zero run.
            if (j == INADDR16SZ) {
                return null;
            }
            for (i = 1; i <= n; i++) {
                dst[INADDR16SZ - i] = dst[colonp + n - i];
                dst[colonp + n - i] = 0;
            }
            j = INADDR16SZ;
        }
        if (j != INADDR16SZ) {
            return null;
        }

        byte[] newdst = convertFromIPv4MappedAddress(dst);
        if (newdst != null) {
            return newdst;
        } else {
            return dst;
        }
    }
	
	 /**
     * Validate the given dotted-host string as an Ipaddr.
     *
     * @param thName a host name for IPv4 InetAddress
     * @return true if thName is a IPv4 InetAddress.
     */

    public static boolean isIPv4LiteralAddress(String thName) {
        return textToNumericFormatV4(thName) != null;
    }
	
	/**
     * Validate the given string as an IPv6 Ipaddr.
     *
     * @param thName a host name for IPv6 InetAddress
     * @return true if thName is a IPv6 InetAddress.
     */
    public static boolean isIPv6LiteralAddress(String thName) {
        return textToNumericFormatV6(thName) != null;
    }

    /**
     * Convert IPv4-mapped address to IPv4 address. Both input and
     * returned addresses are in network byte order.
     *
     * @param addr the 16-byte byte array to convert
     * @return 4-byte byte array, or null if addr is not IPv4-mapped
     */
    
    public static byte[] convertFromIPv4MappedAddress(byte[] addr) 
    {
        if (isIPv4MappedAddress(addr)) 
        {
            byte[] newAddr = new byte[INADDRSZ];
            // Bytes 12 to 15 hold the embedded IPv4 address.
            System.arraycopy(addr, 12, newAddr, 0, INADDRSZ);
            return newAddr;
        }
        return null;
    }

    /**
     * Removes leading zeros from every ':'-separated token.
     *
     * @param val the address text
     *
     * @return the address with leading zeros removed,
     *         or val unchanged if it contains no ':' after the first character
     */
     
    public static String suppressingZerosInToken(String val) 
    {  
        char[] value = val.toCharArray();
        StringBuffer ip = new StringBuffer(10);
        StringBuffer block = new StringBuffer("");
        // For "0001:00a0::0" the result is "1:a0::0".
        if(val.lastIndexOf(":") > 0)
        {
            for( int i = 0; i < value.length; i++ )
            {
                if ( value[ i ] == ':' ) 
                {
                    ip.append( suppressZero( block.toString() ) );
                    ip.append( ":" );
                    block.replace( 0, block.length(), "" );
                }else
                {
                    block.append( value[ i ] );
                }
            }
            ip.append( suppressZero( block.toString() ) );
            return  ip.toString();
        }else
        {
            return val;
        }
        
    }

    /**
     * An all-zero token becomes a single "0"; an empty token stays empty, so "::" survives.
     */
    private static String suppressZero( String val ) 
    {
        if ( val.length() == 0 )
            return "";
        for ( int i = 0; i < val.length(); i++ ) 
        {
            if ( val.charAt( i ) != '0' ) 
            {
                return val.substring( i, val.length() );
            }
        }
        return "0";

    }

    private static boolean isIPv4MappedAddress(byte[] addr)
    {
        // Longer arrays are judged by their first 12 bytes only.
        if (addr.length < INADDR16SZ)
        {
            return false;
        }
        // IPv4-mapped format: ten zero bytes followed by two 0xff bytes
        return  ((addr[0] == 0x00) && (addr[1] == 0x00) &&
                (addr[2] == 0x00) && (addr[3] == 0x00) &&
                (addr[4] == 0x00) && (addr[5] == 0x00) &&
                (addr[6] == 0x00) && (addr[7] == 0x00) &&
                (addr[8] == 0x00) && (addr[9] == 0x00) &&
                (addr[10] == (byte)0xff) && (addr[11] == (byte)0xff));
    }
 }
