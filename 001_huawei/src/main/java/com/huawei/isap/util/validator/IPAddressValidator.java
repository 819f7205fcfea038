package com.huawei.isap.util.validator;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;

import org.apache.commons.lang.StringUtils;

public class IPAddressValidator {
    /**
     * Strings accepted as loopback before any parsing. They are the IPv6, IPv4
     * and host-name forms, and isLocalhost matches them ignoring case.
     */
    private static final List LOCALHOST_STRINGS = new ArrayList(10);

    private static final String LOCALHOST = "localhost";

    private static final String COMPACT_IPV6_LOCALHOST = "::1";

    /**
     * Only these exact spellings are rejected up front. Any other spelling of an all-zero address
     * goes through normal parsing.
     */
    private static final List RESERVED_ADDRESSES = new ArrayList(10);

    static {
        RESERVED_ADDRESSES.add("0.0.0.0");
        RESERVED_ADDRESSES.add("0:0:0:0:0:0:0:0");
        RESERVED_ADDRESSES.add("::");

        LOCALHOST_STRINGS.add("::1");
        LOCALHOST_STRINGS.add("0:0:0:0:0:0:0:1");
        LOCALHOST_STRINGS.add("localhost");
        LOCALHOST_STRINGS.add("LOCALHOST");
        LOCALHOST_STRINGS.add("127.0.0.1");
    }

    /**
     * Validate if given IP Address (IPv4, IPv6) is valid IP
     * 
     * 1.0.0.1 - 223.255.255.255
     * Following special Addresses should be treated as INVALID IP 
     * 0.0.0.0
     * 0:0:0:0:0:0:0:0(IPV6)
     * ::(Compact ipv6)
     * ::ffff:0.0.0.0(IPV6)
     * 306.0.0.0(IPV4)
     * aa.333.55.ff(Ipv4)
     * 
     * Also Localhost IP Address should be treated as VALID IP
     * 
     * @param ipaddr  IP Address string
     * @return boolean true if IP Address is a valid IP,else false
     */
    public static boolean isValidIPAddress(String ipaddr) {
        if (StringUtils.isBlank(ipaddr)) {
            return false;
        }

        // Localhost runs first, so "localhost" is accepted even though it is not a numeric
        // literal.
        if (isLocalhost(ipaddr)) {
            return true;
        }

        if (isReserved(ipaddr)) {
            return false;
        }

        /*
         * Reject colon counts that cannot form a full or IPv4-mixed IPv6 address
         */
        if (ipaddr.indexOf("::") < 0 && ipaddr.indexOf(".") > 0 && ipaddr.indexOf(":") >= 0) {
            if (StringUtils.countMatches(ipaddr, ":") > 6 || StringUtils.countMatches(ipaddr, ":") < 6) {
                return false;
            }
        } else if (ipaddr.indexOf("::") < 0 && ipaddr.indexOf(":") >= 0) {
            // Without "::", a full IPv6 address needs exactly seven colons, one between each of
            // eight groups.
            if (StringUtils.countMatches(ipaddr, ":") > 7 || StringUtils.countMatches(ipaddr, ":") < 7) {
                return false;
            }
        } else if (ipaddr.indexOf("::") > 0 && StringUtils.countMatches(ipaddr, ":") > 7) {
            return false;
        }

        // Range checks below run on the compact form. getCompactIP returns null when neither an
        // IPv4 nor an IPv6 form can be produced.
        ipaddr = getCompactIP(ipaddr);

        if (StringUtils.isBlank(ipaddr)) {
            return false;
        } else if (IPAddressUtil.isIPv4LiteralAddress(ipaddr)) {
            return isValidIPv4Address(ipaddr);
        } else if (IPAddressUtil.isIPv6LiteralAddress(ipaddr)) {
            return isValidIPv6Address(ipaddr);
        }
        return false;

    }

    /**
     * Check if IP Address is reserved
     * @param ipaddr IP Address
     * @return boolean true if IP Address is a reserved string
     */
    private static boolean isReserved(String ipaddr) {
        return RESERVED_ADDRESSES.contains(ipaddr);
    }

    /**
     * Check if IP Address is localhost
     */
    private static boolean isLocalhost(String ipaddr) {
        // check against all localhost representation strings
        int size = LOCALHOST_STRINGS.size();
        for (int i = 0; i < size; i++) {
            String val = (String) LOCALHOST_STRINGS.get(i);
            if (ipaddr.equalsIgnoreCase(val)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Checks if IPv6 Address is a valid IPV6 address
     * @param ipaddr
     * @return boolean true if IPV6 Address is a valid IPv6 address
     */
    public static boolean isValidIPv6Address(String ipaddr) {
        // Only "::"-prefixed strings with three dots get their embedded IPv4 range-checked. Other
        // IPv6 literals are accepted as they are.
        if (ipaddr.startsWith("::") && StringUtils.countMatches(ipaddr, ".") == 3) {
            return validateIPV4MappedIPV6Address(ipaddr);
        }

        return true;
    }

    /**
     * Validate if a given IPV6 Mapped IPV4 address is a valid IP address
     * @param ipaddr
     * @return boolean true if IPV6 mapped IPV4 address is a valid address
     */
    private static boolean validateIPV4MappedIPV6Address(String ipaddr) {
        String[] tokens = ipaddr.split(":");
        String ip4Address = tokens[tokens.length - 1];
        if (IPAddressUtil.isIPv4LiteralAddress(ip4Address)) {
            return isValidIPv4Address(ip4Address);
        }
        return false;
    }

    /**
     * Check if given IP Address is a VALID unicast IP Address
     *   
     * @param ipaddr
     * @return boolean true if IP Address is a valid unicast IP
     */
    public static boolean isValidIPv4Address(String ipaddr) {
        // Exactly three dots keeps split to at most four parts, which the fixed array in toInteger
        // requires.
        if (StringUtils.countMatches(ipaddr, ".") != 3) {
            return false;
        }
        return validateIPOctletRanges(ipaddr);
    }

    /**
     * Checks if a given IP Address is having a valid octlets range
     * (first octlet 1-223, the others up to 255)
     * @param ipaddr
     * @return boolean true if all IP octlets are valid.
     */
    private static boolean validateIPOctletRanges(String ipaddr) {
        int[] parts;
        try {
            // A non-numeric octet, as in "aa.333.55.ff", throws here and makes the address
            // invalid.
            parts = toInteger(ipaddr.split("\\."));
        } catch (NumberFormatException e) {
            return false;
        }

        // A first octet of 1 to 223 excludes 0.x.x.x and the 224-and-above ranges.
        if (parts[0] < 1 || parts[0] > 223) {
            return false;
        }

        for (int i = 1; i < parts.length; i++) {
            if (parts[i] > 255) {
                return false;
            }
        }

        return true;
    }

    /**
     * Convert IP octlets to respective integer form
     * @param strings
     * @return the four octlets as integers
     */
    private static int[] toInteger(String[] strings) {
        // Four fixed slots. Parts absent from the split keep the value 0.
        int[] integers = { 0, 0, 0, 0 };
        for (int i = 0; i < strings.length; i++) {
            integers[i] = Integer.parseInt(strings[i]);
        }
        return integers;

    }

    /**
     * Returns compact IP representation
     * @param ip
     * @return compact IP representation
     */
    public static String getCompactIP(String ip) {

        if (StringUtils.isBlank(ip))
            return null;

        // All-zero and loopback IPv6 spellings map to fixed compact strings before any other
        // rewriting.
        if (ip.equals("0:0:0:0:0:0:0:0") || ip.equals("::"))
            return "::";
        if (ip.equals("0:0:0:0:0:0:0:1") || ip.equals("::1")) {
            return COMPACT_IPV6_LOCALHOST;
        }

        if (isLocalhost(ip)) {
            return ip;
        }
        ip = IPAddressUtil.suppressingZerosInToken(ip); // IPAddressUtil has method to  suppressingZerosInToken

        // Uppercasing makes hex groups compare consistently. Dotted digits are unaffected.
        ip = ip.trim().toUpperCase();

        //The condition which will check only for IPv6 IP  like ::0.0.42.212
        
        if (ip.startsWith("::") && StringUtils.countMatches(ip, ".") == 3) {
            int startIndex = ip.lastIndexOf(":");
            String val = ip.substring(startIndex + 1, ip.length());
            val = getCompactIPv4(val);
            // An embedded IPv4 part with an empty or non-numeric octet has no compact form.
            if (null == val) {
                return null;
            }
            StringBuffer sb = new StringBuffer(ip.substring(0, startIndex + 1));
            sb.append(val);
            return sb.toString();
        } else {

            // Strip leading zeros from IPv4 octlets such as "24.07.85.099" before validating
            String compactipv4;


            
            // IPv4 is tried first. An IPv6 string yields null here because its single dotless
            // token fails parseInt.
            compactipv4 = getCompactIPv4(ip);

            if (compactipv4 != null && IPAddressUtil.isIPv4LiteralAddress(compactipv4)) {
                // An out-of-range IPv4 result is not returned, so the IPv6 attempt still runs.
                if (isValidIPv4Address(compactipv4))
                    return compactipv4;
            }

            // need to check for IPv6 compact strings such as :21::451:de3: or
            // non-compact strings such as
            // af6c:85ac:64bb:0fee:2ab9:45e4:6064:451d
            String compactip = getCompactIPv6(ip);

            if (compactip != null && IPAddressUtil.isIPv6LiteralAddress(compactip)) {
                return compactip;
            }
        }

        return null;
    }

    /**
     * Get compact IPV6 address from a given IPV6 address
     * @param ip
     * @return compact IPV6 address
     */
    private static String getCompactIPv6(String ip) {
        // Example: "1::0:5" splits into ["1","","0","5"], and replaceColon rebuilds it as "1::5".
        if (contains(ip, "::0:")) {
            return replaceColon(ip);
        } else if (ip.startsWith("0:") && (false == contains(ip, "::"))) {
            return new StringBuffer().append("::").append(StringUtils.stripStart(ip, "0:")).toString();
        } else if (contains(ip, ":0:") && (false == contains(ip, "::"))) {
            // Example: "1:0:0:2:3:4:5:6" becomes "1::2:3:4:5:6".
            return replaceColon(ip);
        } else if (ip.endsWith(":0") && (false == contains(ip, "::"))) {
            // only the last group is zero here, so drop exactly that group
            return new StringBuffer().append(ip.substring(0, ip.length() - ":0".length())).append("::").toString();
        }
        return ip;
    }

    /**
     * Get compact IPV6 address from a given IPV6 address by replacing the 0:0:0
     * <br/>with "::" if any
     * @param ip
     * @return compact IPV6 address
     */
    private static String replaceColon(String ip) {
        String[] strings = ip.split(":");
        int startPos = -1, endPos = -1;
        StringBuffer newIp = new StringBuffer(100);

        for (int i = 0; i < strings.length; i++) {
            // Only the first run of "0" groups is collapsed; with "::" present, only the run right
            // after it, which it can join. The loop stops at the first non-zero group after that run.
            if (startPos == -1 && strings[i].equals("0")
                    && (false == contains(ip, "::") || (i > 0 && strings[i - 1].length() == 0))) {
                endPos = startPos = i;
            } else if (strings[i].equals("0")) {
                endPos = i;
            }

            if (startPos != -1 && endPos != -1 && (false == strings[i].equals("0"))) {
                break;
            }
        }

        if (startPos != -1 && endPos != -1) {
            newIp.append(strings[0]);
            for (int i = 1; i < startPos; i++) {
                newIp.append(":").append(strings[i]);
            }

            // When "::" is already present, its empty token supplies the second colon. Adding
            // another would give ":::".
            if (false == contains(ip, "::")) {
                newIp.append(":");
            }
            // A run that ends the address has no group after it to supply the second colon.
            if (endPos == strings.length - 1) {
                newIp.append(":");
            }

            for (int i = endPos + 1; i < strings.length; i++) {
                newIp = newIp.append(":").append(strings[i]);
            }
        }

        if (null != newIp) {
            return newIp.toString();
        }

        return ip;
    }

    /**
     * Checks if an IPv6 address contains a string. 
     * @param ip - IPv6 address.
     * @param charseq - string to be matched with ip address.
     * @return true - if ip contains charseq, false - otherwise.
     */
    private static boolean contains(String ip, CharSequence charseq) {
        return ip.indexOf(charseq.toString()) > -1;
    }

    /**
     * Return the ip address with leading zeros removed from each octlet,
     * or null if an octlet is not a number
     *  
     * @param ip - ip to be checked.
     * @return compact IPv4 address, or null
     */
    private static String getCompactIPv4(String ip) {
        StringBuffer myIPv4 = new StringBuffer(16);
        StringTokenizer ipTokens = new StringTokenizer(ip, ".");
        // The tokenizer skips empty octets, as in "1..2.3.4" or "1.2.3.4.", so count them here.
        if (ipTokens.countTokens() != StringUtils.countMatches(ip, ".") + 1) {
            return null;
        }
        try {
            String ipBlock;
            int octet;

            while (ipTokens.hasMoreElements()) {
                ipBlock = ipTokens.nextToken();
                // parseInt would take a sign, as in "+1".
                if (!Character.isDigit(ipBlock.charAt(0))) {
                    return null;
                }
                octet = Integer.parseInt(ipBlock);
                myIPv4 = myIPv4.append(octet);
                myIPv4 = myIPv4.append(".");
            }
        } catch (NumberFormatException e) {
            return null;
        }

        // Drops the trailing dot appended after the last octet.
        return myIPv4.substring(0, myIPv4.length() - 1);
    }

    /**
     * Check whether the given IP address is 
     * already exists in the List of IP address or not
     * @param p_iplist - List of Ip address
     * @param p_ip - ip to be checked.
     * @return true if an equal IP address is in the list
     */
    public static boolean compareIP(List p_iplist, String p_ip) {

        int size = p_iplist.size();
        for (int i = 0; i < size; i++) {
            // Each list element must be a String, or the cast throws.
            String ipaddr = (String) p_iplist.get(i);
            if (isEqual(p_ip, ipaddr)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Check whether the given IP address is 
     * already exists in the Set of IP address or not
     * @param p_ipSet - Set of Ip address
     * @param p_ip - ip param
     * @return boolean
     */
    public static boolean compareIP(Set p_ipSet, String p_ip) {
        // Every element must be a String, or toArray throws ArrayStoreException.
        String[] l_ipAddresses = (String[]) p_ipSet.toArray(new String[0]);

        int l_totalAddresses = l_ipAddresses.length;
        for (int i = 0; i < l_totalAddresses; i++) {

            if (isEqual(p_ip, l_ipAddresses[i])) {
                return true;
            }
        }

        return false;
    }

    /**
     * Checks if "one" and "two" are equal and are valid IP addresses
     * If both ip address are not of same type,they are not equal
     * e.g. one of the ip is v4, and other is v6
     *   
     * @param one - first IP address
     * @param two - second IP address
     * @return true - if above field check true, else return false
     */
    public static boolean isEqual(String one, String two) {

        // Only "one" is range-validated. "two" only has to parse as the same literal type.
        if (isValidIPAddress(one)) {
            // check for IPv6
            if (IPAddressUtil.isIPv6LiteralAddress(one) && IPAddressUtil.isIPv6LiteralAddress(two)) {
                // both are ipv6
                // compare ip using bytes
                return isEqualForIpV6(one, two);
            } else if (IPAddressUtil.isIPv4LiteralAddress(one) && IPAddressUtil.isIPv4LiteralAddress(two)) {
                // both are ip v4
                return isEqualForIpV4(one, two);
            } else {
                // not of same type
                return false;
            }
        }
        return false;
    }

    /**
     * Checks if 2 IPv4 addresses are equal.  Each will be segmented individually
     * like (x.x.x.x) and their bytes will be compared.
     * @param one
     * @param two
     * @return true - if above field check true, else return false
     */
    private static boolean isEqualForIpV4(String one, String two) {
        // Comparison is on the parsed bytes rather than the text, so spellings that parse to the
        // same bytes match.
        byte[] ipadd1 = IPAddressUtil.textToNumericFormatV4(one);
        byte[] ipadd2 = IPAddressUtil.textToNumericFormatV4(two);

        for (int i = 0; i < ipadd1.length; i++) {
            if (ipadd1[i] != ipadd2[i]) {
                return false;
            }
        }
        return true;
    }

    /**
     * Checks if 2 IPv6 addresses are equal.  Each will be segmented individually
     * and their bytes will be compared.
     * @param one
     * @param two
     * @return true - if above field check true, else return false
     */
    private static boolean isEqualForIpV6(String one, String two) {
        byte[] ipadd1 = IPAddressUtil.textToNumericFormatV6(one);
        byte[] ipadd2 = IPAddressUtil.textToNumericFormatV6(two);

        if (ipadd1.length != ipadd2.length) {
            return false;
        }
        for (int i = 0; i < ipadd1.length; i++) {
            if (ipadd1[i] != ipadd2[i]) {
                return false;
            }
        }
        return true;
    }

}
