/*
 * Checks IPAddressValidator's static calls against fixed tables and examples. isValidIPAddress is
 * run over strings to accept and reject, and getCompactIP must give a normalised form or null.
 * isEqual and compareIP must match addresses by value rather than by text.
 */
package com.huawei.isap.util.validator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;

public class IPAddressValidatorTest {

    private static final String[] VALID = {
        "1.2.3.4", "10.0.0.1", "223.255.255.255", "010.001.002.003",
        "1:2:3:4:5:6:7:8", "FE80::1", "1:0:0:2:3:4:5:6", "1:2:3:4:5:6:1.2.3.4",
        "::ffff:1.2.3.4", "::1.2.3.4",
        "::1", "0:0:0:0:0:0:0:1", "localhost", "LocalHost", "127.0.0.1",
        // trailing "::", and a full address whose last group compacts to it
        "2001:db8::", "1::", "1:2:3:4:5:6:7:0",
        // a run of zero groups at the end, and a leading zero group before "::"
        "fe80:0:0:0:0:0:0:0", "2001:db8:0:0:0:0:0:0", "2001:db8::0:0", "0:a::1",
    };

    /**
     * Rejected: null, empty or blank text, a prefix length, a first octet of 0 or above 223, the
     * all-zero address in any form, wrong group counts, two "::", a five-digit group, non-hex
     * digits, and stray dots, colons or signs.
     */
    private static final String[] INVALID = {
        null, "", "  ", "abc", "10.0.0.0/24",
        "0.1.2.3", "224.0.0.1", "255.255.255.255", "1.2.3.256", "1.2.3", "1.2.3.4.5", "aa.333.55.ff",
        "0.0.0.0", "0:0:0:0:0:0:0:0", "::", "::ffff:0.0.0.0", "::0.1.2.3",
        "1:2:3:4:5:6:7", "1:2:3:4:5:6:7:8:9", "1:2:3:4:5:1.2.3.4", "1::2::3", "12345::", "g::1",
        // a lone trailing colon
        "1:", "1:2:3:4:5:6:7:",
        // empty octets and signs
        "1.2.3.4.", "1..2.3.4", ".1.2.3.4", "+1.2.3.4", "1.2.+3.4", "-1.2.3.4",
    };

    @Test
    public void validatesAddressTable() {
        for (int i = 0; i < VALID.length; i++) {
            // The address is the failure message, so a failing entry names itself.
            assertTrue(VALID[i], IPAddressValidator.isValidIPAddress(VALID[i]));
        }
        for (int i = 0; i < INVALID.length; i++) {
            assertFalse(INVALID[i], IPAddressValidator.isValidIPAddress(INVALID[i]));
        }
    }

    @Test
    public void compactsAddresses() {
        assertEquals("1.2.3.4", IPAddressValidator.getCompactIP("001.02.3.004"));
        // Leading zeros go, and the run of two zero groups after the first becomes "::".
        assertEquals("1::2:3:4:5:6", IPAddressValidator.getCompactIP("0001:0:0:2:3:4:5:6"));
        assertEquals("::1:2", IPAddressValidator.getCompactIP("::0001:0002"));
        // Hex is upper-cased and the IPv4 tail loses its leading zeros.
        assertEquals("::FFFF:1.2.3.4", IPAddressValidator.getCompactIP("::ffff:01.02.03.04"));
        assertEquals("::1", IPAddressValidator.getCompactIP("0:0:0:0:0:0:0:1"));
        // getCompactIP compacts the all-zero address that isValidIPAddress rejects.
        assertEquals("::", IPAddressValidator.getCompactIP("0:0:0:0:0:0:0:0"));
        assertEquals("FE80::", IPAddressValidator.getCompactIP("fe80:0:0:0:0:0:0:0"));
        assertEquals("2001:DB8::", IPAddressValidator.getCompactIP("2001:db8::0:0"));
        // a zero group before an existing "::" stays; the one after it joins it
        assertEquals("1:0:2::3", IPAddressValidator.getCompactIP("1:0:2::0:3"));
        // Malformed input, including a lone colon or a blank, gives null.
        assertNull(IPAddressValidator.getCompactIP("1.2.3.4."));
        assertNull(IPAddressValidator.getCompactIP("::1.2..3"));
        assertNull(IPAddressValidator.getCompactIP(":"));
        assertNull(IPAddressValidator.getCompactIP(" "));
    }

    @Test
    public void comparesAddressesByValue() {
        // Leading zeros and letter case don't affect equality.
        assertTrue(IPAddressValidator.isEqual("10.1.2.3", "010.001.002.003"));
        assertTrue(IPAddressValidator.isEqual("fe80::1", "FE80:0:0:0:0:0:0:0001"));
        assertFalse(IPAddressValidator.isEqual("10.1.2.3", "10.1.2.4"));
        // an invalid first address, and addresses of different kinds
        assertFalse(IPAddressValidator.isEqual("0.1.2.3", "0.1.2.3"));
        assertFalse(IPAddressValidator.isEqual("10.1.2.3", "::1"));
        // an IPv4-mapped address parses to 4 bytes, a plain IPv6 one to 16
        assertFalse(IPAddressValidator.isEqual("::ffff:1.2.3.4", "102:304::1"));
        assertFalse(IPAddressValidator.isEqual("102:304::1", "::ffff:1.2.3.4"));

        // compareIP is tried with both a List and a HashSet of the same entries; each match is by
        // value, so "FE80:0::1" finds "fe80::1".
        List l_list = Arrays.asList(new String[] {"10.0.0.1", "fe80::1"});
        assertTrue(IPAddressValidator.compareIP(l_list, "FE80:0::1"));
        assertFalse(IPAddressValidator.compareIP(l_list, "10.0.0.2"));
        assertTrue(IPAddressValidator.compareIP(new HashSet(l_list), "010.0.0.1"));
        assertFalse(IPAddressValidator.compareIP(new HashSet(l_list), "fe80::2"));
    }
}
