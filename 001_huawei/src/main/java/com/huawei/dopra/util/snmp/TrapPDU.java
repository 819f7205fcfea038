/*
 * PDU subtype that SnmpMessage creates for Trap messages; the extra fields keep defaults until
 * set, as setAgentAddress does.
 */
package com.huawei.dopra.util.snmp;

import java.io.Serializable;

class TrapPDU extends PDU implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	int enterprise;
	
	String agentAddr;
	
	int genericStrap;
	
	int specificTrap;
	
	int timeStamp;
	
	TrapPDU(int type_, int ReqID_, VarBind[] varBind_) {
		super(type_, ReqID_, varBind_);
		
	}
}
