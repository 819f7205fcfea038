/*
 * Pairs an object identifier string with its value, both read directly by SnmpMessage's decode
 * methods.
 */
package com.huawei.dopra.util.snmp;

import java.io.Serializable;

public class VarBind implements Serializable {

	private static final long serialVersionUID = 1L;

	String oid;

	Object object;

	public VarBind(String oid_, Object object_) {
		this.oid = oid_;
		this.object = object_;
	}
	
}
