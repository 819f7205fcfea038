/*
 * Checked exception carrying a reason, constructible only within this package.
 */
package com.huawei.dopra.util.snmp;

public class SnmpException extends Exception{
	SnmpException(String reason){
		super(reason);	
	}
}
