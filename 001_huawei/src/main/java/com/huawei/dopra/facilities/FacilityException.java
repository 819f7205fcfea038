package com.huawei.dopra.facilities;

import com.huawei.dopra.DOPRAException;

/**
 * Base exception for the facilities package. Every constructor only forwards to the matching
 * DOPRAException constructor, so error code, message, cause and arguments behave exactly as they
 * do there.
 */
public class FacilityException extends DOPRAException {

    /** 
     * Check <code>DOPRAException</code>.
     * 
     */
    public FacilityException() {
        super();
    }

    /** 
     * Check <code>DOPRAException</code>
     * @param errorCode Error code of the exception.
     */
    public FacilityException(int errorCode) {
        super(errorCode);
    }
    

    /** 
     * Check <code>DOPRAException</code>
     * @param errorCode Error code of the exception.
     * @param message The detail message.
     */
    public FacilityException(int errorCode, String message) {
        super(errorCode, message);
    }
    
    /** 
     * Check <code>DOPRAException</code>
     * @param msg Exception information.
     */
    public FacilityException(String msg){
    	super(msg);
    }

    /** 
     * Check <code>DOPRAException</code>
     * @param e Throwable that caused this exception.
     * @param errorCode Error code of the exception.
     */
    public FacilityException(Throwable e, int errorCode) {
        super(e, errorCode);
    }

    /**
     * Takes message arguments next to the error code and hands the array to the superclass as
     * given.
     */
    public FacilityException(int errorCode, Object[] args) {
        super(errorCode, args);
    }

    public FacilityException(Throwable e, int errorcode, Object[] args) {
        super(e, errorcode, args);
    }

}
