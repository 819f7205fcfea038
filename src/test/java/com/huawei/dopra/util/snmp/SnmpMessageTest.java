/*
 * Checks SnmpMessage round trips: a message is encoded from a type, a request id and variable
 * bindings, then each decode getter must give back what went in. The agent address must be refused
 * for a GetRequest and accepted for a trap.
 */
package com.huawei.dopra.util.snmp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

public class SnmpMessageTest {

    private static final Object VALUE = new Object();

    /**
     * Two bindings, one with a string value and one with a plain object. Object equality is
     * identity, so decoding must return the very VALUE instance.
     */
    private static VarBind[] binds() {
        return new VarBind[] {new VarBind("1.3.6.1.2.1.1.5.0", "host"), new VarBind("1.1.1.1", VALUE)};
    }

    @Test
    public void getRequestEncodesAndDecodes() throws Exception {
        // Request id 20 must come back from decodeGetReqID, and the OIDs and values must come back
        // in binding order.
        SnmpMessage msg = new SnmpMessage().encodeMessage(SnmpDefinitions.GetRequest, 20, binds());
        assertEquals(SnmpDefinitions.GetRequest, msg.decodeGetType());
        assertEquals(20, msg.decodeGetReqID());
        assertArrayEquals(new String[] {"1.3.6.1.2.1.1.5.0", "1.1.1.1"}, msg.decodeGetOid());
        assertArrayEquals(new Object[] {"host", VALUE}, msg.decodeGetObject());
        try {
            msg.decodeGetAgentAddr();
            fail("a GetRequest has no agent address");
        } catch (SnmpException expected) {
        }
        try {
            msg.setAgentAddress("127.0.0.1");
            fail("a GetRequest takes no agent address");
        } catch (SnmpException expected) {
        }
    }

    @Test
    public void trapCarriesAgentAddressAndUnknownTypeIsRefused() throws Exception {
        SnmpMessage trap = new SnmpMessage().encodeMessage(SnmpDefinitions.Trap, 7, binds());
        trap.setAgentAddress("127.0.0.1");
        assertEquals("127.0.0.1", trap.decodeGetAgentAddr());
        try {
            // Type 9 is not an accepted type, so encodeMessage throws SnmpException.
            new SnmpMessage().encodeMessage(9, 1, binds());
            fail("type 9 is no SNMP message type");
        } catch (SnmpException expected) {
        }
    }
}
