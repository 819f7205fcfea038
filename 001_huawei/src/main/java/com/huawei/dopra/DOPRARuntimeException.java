/*
 * Exception type with the same int-code, message, logged-flag and root-cause handling as
 * DOPRAException, but without the UEC code object or the static stack-trace printer. Constructors
 * pass a decimal-string error code, params and cause to the superclass, while the fields here
 * change only through setters. isErrorCodeGiven, getRootCause and the message and stack-trace
 * overrides behave as in that class.
 */
package com.huawei.dopra;

import com.huawei.bme.commons.exception.BMEException;

import java.io.PrintStream;
import java.io.PrintWriter;

public class DOPRARuntimeException extends BMEException {
    private static final long serialVersionUID = -7727474938305256245L;
    private String m_strErrorMessage;
    private boolean m_logged;
    /**
     * Stays -1 unless a setErrorCode overload is called; constructor codes go only to the
     * superclass, so new DOPRARuntimeException(5).isErrorCodeGiven() is false.
     */
    private int     m_iErrorCode = UECConstants.INVALID;
    private Throwable rootCause;

    public DOPRARuntimeException() {
        super();
    }

    public DOPRARuntimeException(int errorCode) {
        // Example: 5 reaches the superclass as "5".
        super(errorCode + "");
    }
   
    public DOPRARuntimeException(int errorCode, Object[] params) {
    	super(errorCode + "", params);
    }
    
    public DOPRARuntimeException(int errorCode, Object params) {
    	super(errorCode + "", params);
    }
    /**
     * @param msg msg
     */
    public DOPRARuntimeException(String msg) {
    	// The implicit no-argument superclass constructor runs first, then the text is set.
    	super.setMessage(msg);
    }

    /**
     *
     * @param msg String, Error message
     * @param errorCode int, Error code
     */
    public DOPRARuntimeException(String msg, int errorCode) {
    	super(errorCode + "");
        super.setMessage(msg);
    }
    
    /**
    *
    * @param msg String, Error message
    * @param errorCode int, Error code
    */
   public DOPRARuntimeException(String msg, int errorCode, Object[] params) {
	   super(errorCode + "", params);
       super.setMessage(msg);
   }
   
   /**
   *
   * @param msg String, Error message
   * @param errorCode int, Error code
   */
  public DOPRARuntimeException(String msg, int errorCode, Object params) {
	  super(errorCode + "", params);
      super.setMessage(msg);
  }

    /**
     *
     * @param msg String, Error message
     * @param throwable Throwable, the cause of this DOPRARuntimeException.
     */
    public DOPRARuntimeException(String msg, Throwable throwable) {
    	super(throwable);
        // The cause goes to the superclass first; the message text is then set through setMessage.
        setMessage(msg);
    }

    public DOPRARuntimeException(String message, Throwable cause, int errorCode) {
        super(errorCode + "", cause);
        super.setMessage(message);
    }
    
    public DOPRARuntimeException(String message, Throwable cause, int errorCode, Object[] params) {
        super(errorCode + "", params, cause);
        super.setMessage(message);
    }
    
    public DOPRARuntimeException(String message, Throwable cause, int errorCode, Object params) {
        super(errorCode + "", params, cause);
        super.setMessage(message);
    }
    
    public DOPRARuntimeException(Throwable throwable) {
        super(throwable);
    }

    public DOPRARuntimeException(Throwable cause, int errorCode) {
        super(errorCode + "", cause);
    }
    
    public DOPRARuntimeException(Throwable cause, int errorCode, Object[] params) {
        super(errorCode + "", params, cause);
    }
    
    public DOPRARuntimeException(Throwable cause, int errorCode, Object params) {
        super(errorCode + "", params, cause);
    }
    
	public void setErrorCode(int errorCode) {
		// Passes null params to the array overload, so every int setter writes the same field.
		setErrorCode(errorCode, (Object[])null);
		
	}
	
	public void setErrorCode(int errorCode, Object[] params) {
		m_iErrorCode = errorCode;
	}
	
	public void setErrorCode(int errorCode, Object params) {
		m_iErrorCode = errorCode;
	}
	public void setErrorMessage(String msg) {
		// Held apart from the superclass message; only getErrorMessage and getErrorCodeMessage
		// return it.
		m_strErrorMessage = msg;
	}
	
	public int getErrorCode() {
		return m_iErrorCode;
	}
	
	public String getErrorCodeString() {
		// This and getAllErrorCode both return the superclass string code given to a constructor,
		// not m_iErrorCode.
		return getExceptionCode();
	}
	
	public String getAllErrorCode() {
		return getExceptionCode();
	}

	public String getErrorCodeMessage() {
		return m_strErrorMessage;
	}
	
	public boolean isErrorCodeGiven() {
		// False only while the int code is still -1; any other value, 0 included, counts as given.
		if (UECConstants.INVALID == getErrorCode()) {
			return false;
		} else {
			return true;
		}
	}
	
	public String getErrorMessage() {
		return m_strErrorMessage;
	}
	
	protected static void printCauseStackTrace(PrintStream s, StackTraceElement[] causedTrace, Throwable cause) {
	}
	protected static void printCauseStackTrace(PrintWriter s, StackTraceElement[] causedTrace, Throwable cause) {
	}
	/**
     *
     * @return boolean If the exception is logged or not
     */
    public boolean isLogged() {
        return m_logged;
    }

    public String getInitialString() {
        return super.getMessage();
    }

	public String getMessage() {
		return super.getMessage();
	}
	
	public Throwable getRootCause() {
		// A value from setRootCause takes priority; otherwise the standard cause, or null if none.
		return (null != rootCause) ? rootCause : super.getCause();
	}
	
    /**
     *
     * @param blogged The boolean value which represents if the DOPRARuntimeException is logged or not.
     */
    public void setLogged(boolean blogged) {
        m_logged = blogged;
    }

    public void setRootCause(Throwable t) {
        rootCause=t;
    }
	
	public void printStackTrace() {
		super.printStackTrace();
	}
	
	
	public void printStackTrace(PrintStream stream) {
		super.printStackTrace(stream);
		
	}
	
	public void printStackTrace(PrintWriter writer) {
		super.printStackTrace(writer);
	}
}
