package com.huawei.dopra.util.snmp;

import com.huawei.dopra.util.BasicUtilsDebug;

import java.io.Serializable;

/**
 * Implementing SnmpDefinitions makes encodeMessage an instance method that returns a new message
 * rather than filling in this one.
 */
public class SnmpMessage implements SnmpDefinitions , Serializable {
	
	
	private static final long serialVersionUID = 1L;

	private PDU pdu = null;
	
	/**
	 * A message built here has no PDU; decode and agent-address methods need one returned by
	 * encodeMessage.
	 */
	public SnmpMessage(){
	}

	/**
	 * This method builds an SnmpMessage.
	 *
	 * @param type_ This symbolizes the request type
	 * @param ReqID_ The unique request Id which will be given by callee
	 * @param varBind_ A collection of Object-Identifiers and associated values which
	 *					are to be read or changed.
	 */
	public SnmpMessage encodeMessage(int type_ ,int ReqID_, VarBind[] varBind_) throws SnmpException {
		SnmpMessage tmpMessage = new SnmpMessage();
		PDU tmpPdu = null;
		switch(type_){
			// Only Trap builds a TrapPDU, which decodeGetAgentAddr and setAgentAddress rely on for
			// their cast.
			case Trap:
				 tmpPdu = new TrapPDU(type_,ReqID_,varBind_);
				 break;
			case GetRequest:
			case GetNextRequest:
			case GetResponse:
			case SetRequest:
				tmpPdu = new PDU(type_,ReqID_,varBind_);
				break;
			default:
				throw new SnmpException("Snmp Exception : unexist snmp type occur!!");
		}
		tmpMessage.pdu = tmpPdu;
		return tmpMessage;
	}

	/**
	 * This method gets the request type.
	 *
	 * @return The request type value is returned
	 * 
	 */
	public int  decodeGetType(){
		return pdu.type;	
	}
	
	/**
	 * This method gets the Oid.
	 *
	 * @return The Oid list is returned
	 * 
	 */
	public String[] decodeGetOid(){
		// Arrays follow varBind order, so index i here matches index i of decodeGetObject.
		int oidNum = pdu.varBind.length;
		String[] oid = new String[oidNum];
		for(int i=0; i<oidNum;i++)
			oid[i] = pdu.varBind[i].oid;	
		return oid;
	}
	
	/**
	 * This method gets the request ID
	 *
	 * @return The request ID is returned..
	 * 
	 */
	public int decodeGetReqID(){
		return pdu.id;		
		}
		
	/**
	 * This method gets the objects
	 *
	 * @return The objects are returned
	 * 
	 */
	public Object[] decodeGetObject(){
		int objectNum = pdu.varBind.length;
		Object[] object= new Object[objectNum];
		for(int i=0; i<objectNum;i++)
			object[i] = pdu.varBind[i].object;	
		return object;
	}
		
	/**
	 * This method gets the Agent address
	 *
	 * @return The agent address
	 */
		 
	public String decodeGetAgentAddr()  throws SnmpException{
		int type = pdu.type;
		// The type code is checked rather than instanceof; encodeMessage pairs Trap with TrapPDU,
		// so the cast holds.
		if (type == Trap){
			return ((TrapPDU)pdu).agentAddr;
			}
		else throw new SnmpException("Snmp Exception : not Trap message in get AgentAddr");	
	}

	/**
	 * This method sets the Agent address
	 *
	 * @param address The address expected to set.
	 *
	 * @exception SnmpException
	 */
	public void setAgentAddress(String address) throws SnmpException{
		int type = pdu.type;
		TrapPDU tmpTrap = null;
		if (type == Trap){
			tmpTrap = (TrapPDU)pdu;
			tmpTrap.agentAddr = address;
			pdu = tmpTrap;
			}
		else throw new SnmpException("Snmp Exception : not Trap message in get AgentAddr");
	}
	
	public String toString(){
		return "SnmpMessage";
	}
	
	public static void main(String[] args){
		String oid = "1.1.1.1";
		Object object = new Object();
		VarBind varBind[] = new VarBind[1];
		varBind[0] = new VarBind(oid,object);
		SnmpMessage msg = new SnmpMessage();
		try{
			msg = msg.encodeMessage(GetRequest,20,varBind);
		}
		catch(SnmpException e){
			BasicUtilsDebug.print(e);
		}
		System.out.println(msg.toString());
	}
}
