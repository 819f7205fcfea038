/*
 * Serializable holder of a message's type code, request id, error fields and variable bindings,
 * which SnmpMessage builds and reads.
 */
package com.huawei.dopra.util.snmp;

import java.io.Serializable;

class PDU implements Serializable {

	private static final long serialVersionUID = 1L;
	
	int type;

	int id;

	int errorStatus = 0;

	int errorIndex = 0;

	VarBind[] varBind = null;

	PDU(int type_, int ReqID_, VarBind[] varBind_) {
		type = type_;
		id = ReqID_;
		// The array is copied, but the VarBind objects are shared, and a null array throws
		// NullPointerException.
		this.varBind = new VarBind[varBind_.length];
		System.arraycopy(varBind_, 0, this.varBind, 0, varBind_.length);
	}
}
