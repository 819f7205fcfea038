/*
 * Type codes for the five message kinds plus encode and decode operations, which SnmpMessage
 * implements by storing and reading one PDU.
 */
package com.huawei.dopra.util.snmp;

public interface SnmpDefinitions
{
	static final int GetRequest = 0;
	static final int GetNextRequest = 1;
	static final int GetResponse = 2;
	static final int SetRequest = 3;
	static final int Trap = 4;
	
	public SnmpMessage encodeMessage(int type_, int ReqID_, VarBind[] varBind_) throws SnmpException;
	public int  decodeGetType();
	public String[] decodeGetOid();
	public int decodeGetReqID(); 
	public Object[] decodeGetObject();
	/**
	 * SnmpMessage answers this only for Trap messages and throws otherwise.
	 */
	public String decodeGetAgentAddr() throws SnmpException;
}
