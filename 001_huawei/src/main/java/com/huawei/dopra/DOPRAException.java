/*
 * Exception type that carries error details in two places. The constructors hand a string error
 * code, params and cause to the superclass, while an int code, a UEC code object, an error
 * message, a logged flag and an explicit root cause are kept in fields here and changed only
 * through setters. The four static printStackTrace overloads all funnel into one four-argument
 * method, which writes a condensed report to System.err and filters stack frames by class-name
 * prefix through addStackTraceLine. The instance printStackTrace overloads and getMessage delegate
 * to the superclass.
 */
package com.huawei.dopra;

import com.huawei.bme.commons.exception.BMEException;

import java.io.PrintStream;
import java.io.PrintWriter;
import java.util.Vector;

public class DOPRAException extends BMEException {
    private static final long serialVersionUID = -7480997178304118745L;
    /**
     * Initial capacity of the Vector that collects formatted frames in printStackTrace; the Vector
     * grows past this if more frames match.
     */
    private static final int DEFAULT_COLLECTION_SIZE = 100;
    private String m_strErrorMessage;
    private boolean m_logged;
    /**
     * Starts at UECConstants.INVALID (-1) and only the setErrorCode(int...) overloads change it,
     * so a code given to a constructor, which goes to the superclass as a string, leaves
     * isErrorCodeGiven false.
     */
    private int     m_iErrorCode = UECConstants.INVALID;
    /**
     * Symbolic code kept apart from the int code; it stays PLT0000 until setErrorCode(UEC)
     * replaces it.
     */
    private UEC     m_errorCode = UEC.PLT0000;
    /**
     * Explicit cause set by setRootCause; getRootCause prefers it over the superclass cause.
     */
    private Throwable rootCause;
    
    public DOPRAException() {
        super();
    }

    /**
     * Each int code is turned into its decimal string before reaching the superclass, e.g. 1020
     * becomes "1020".
     */
    public DOPRAException(int errorCode) {
        super(errorCode + "");
    }
    
    public DOPRAException(int errorCode, Object[] params) {
    	super(errorCode + "", params);
    }
    
    public DOPRAException(int errorCode, Object params) {
    	super(errorCode + "", params);
    }
    
    /**
     * No code or cause here: the implicit no-argument superclass constructor runs first, then the
     * text is stored through setMessage.
     */
    public DOPRAException(String msg) {
        super.setMessage(msg);
    }

    public DOPRAException(String msg, int errorCode) {
        super(errorCode + "");
        super.setMessage(msg);
    }
    
    public DOPRAException(String msg, int errorCode, Object[] params) {
    	super(errorCode + "", params);
        super.setMessage(msg);
    }
    
    public DOPRAException(String msg, int errorCode, Object params) {
    	super(errorCode + "", params);
        super.setMessage(msg);
    }
    
    public DOPRAException(String msg, Throwable throwable) {
        super(throwable);
        setMessage(msg);
    }

    public DOPRAException(String msg, Throwable throwable, int errorCode) {
        super(errorCode + "", throwable);
        super.setMessage(msg);
    }
    
    public DOPRAException(String msg, Throwable throwable, int errorCode, Object[] params) {
        super(errorCode + "", params, throwable);
        super.setMessage(msg);
    }
    
    public DOPRAException(String msg, Throwable throwable, int errorCode, Object params) {
        super(errorCode + "", params, throwable);
        super.setMessage(msg);
    }
    
    public DOPRAException(Throwable throwable) {
        super(throwable);
    }

    public DOPRAException(Throwable throwable, int errorcode) {
        super(errorcode + "", throwable);
    }
    
    public DOPRAException(Throwable throwable, int errorcode, Object[] params) {
        super(errorcode + "", params, throwable);
    }
    
    public DOPRAException(Throwable throwable, int errorcode, Object params) {
        super(errorcode + "", params, throwable);
    }
    
    /**
     * Returns this so the call can be chained onto a new exception, e.g. throw new
     * DOPRAException(t).setErrorCode(UEC.PLT0000).
     */
    public DOPRAException setErrorCode(UEC errorCode) {
        m_errorCode = errorCode;
        return this;
    }
    public UEC getErrorCodeObject() {
    	return m_errorCode;
    }
    public String getErrorCodeAsString() {
    	// Throws NullPointerException if setErrorCode(UEC) was given null, since that replaces the
    	// default.
    	return m_errorCode.toString();
    }
    
    public String getInitialString() {
        return super.getMessage();
    }

	public boolean isErrorCodeGiven() {
		// True for any code other than -1, including 0 and other negative values.
		if (UECConstants.INVALID == getErrorCode()) {
			return false;
		} else {
			return true;
		}
	}

	public String getMessage() {
		return super.getMessage();
	}

	public void printStackTrace() {
		super.printStackTrace();
	}

	public void printStackTrace(PrintStream stream) {
		super.printStackTrace(stream);
	}
	
	public Throwable getRootCause() {
		// An explicit root cause wins; otherwise falls back to the standard cause, which is null
		// when none was given.
		return (null != rootCause) ? rootCause : super.getCause();
	}

    public void setRootCause(Throwable t) {
        rootCause=t;
    }
	
	protected static void printCauseStackTrace(PrintStream s, StackTraceElement[] causedTrace, Throwable cause) {
	}
	protected static void printCauseStackTrace(PrintWriter s, StackTraceElement[] causedTrace, Throwable cause) {
	}
	
	/**
	 * Only this one-argument form prints qualified class names instead of file names; the other
	 * shorthands pass false.
	 */
	public static void printStackTrace(Throwable t){
	    printStackTrace(t,true,null, true);
    }
	
    public static void printStackTrace(Throwable t, boolean bPrintHistory){
        printStackTrace(t,bPrintHistory,null, false);
    }    
    public static void printStackTrace(Throwable t, String [] allowedPackages){
        printStackTrace(t,true,allowedPackages, false);
    }

    public static void printStackTrace(Throwable t, String [] allowedPackages, boolean bPrintQualifiedName){
        printStackTrace(t,true,allowedPackages, bPrintQualifiedName);
    }
    
    //Main Method for printStackTrace(Throwable). This method does all core operations 
	//of printStackTrace
    public static void printStackTrace(Throwable t, boolean bPrintHistory, String [] allowedPackages, boolean bPrintQualifiedName){
        
        // A null t fails here with NullPointerException before anything else is printed.
        System.err.println( "  Reason for Failure: " + t.getClass().getName() );
        String containedStr = t.toString();

        // cut from message the preamble for the contained exception
        String afterException = containedStr.substring( containedStr.indexOf( ':' ) + 1 );
        System.err.println( "  Contained message: " + ( afterException.trim() ) );
        
        if (bPrintHistory == true) {
            System.err.println( "  Failure history:" );
            StackTraceElement [] stackTrace = t.getStackTrace();
            int numStackTraces = stackTrace.length;
            // Null means no filter: the sentinel first entry makes addStackTraceLine accept every
            // frame. An empty array keeps no frames at all, and replacing the reference here
            // leaves the caller's array untouched.
            if(null == allowedPackages){
                allowedPackages = new String[1];
                allowedPackages[0] = "match everything";
            }
            int numAllowedPackages = allowedPackages.length;
            Vector stackTraceToPrint = new Vector(DOPRAException.DEFAULT_COLLECTION_SIZE);
                       
            for (int i = 0; i < numStackTraces; i++) {
                addStackTraceLine(allowedPackages, bPrintQualifiedName, stackTrace, numAllowedPackages, stackTraceToPrint, i);
            }
            
            String [] stackTraces = (String [])(stackTraceToPrint.toArray(new String[0]));
            for (int j = 0; j < stackTraces.length; j++) {

                // Frames are numbered downward, so with three kept frames the lines read 3., 2.,
                // 1., keeping the trace order with the innermost frame first.
                System.err.println( ( "    " ) + ( stackTraces.length - j ) + ". " + stackTraces[j] );
            }
        }
        
    }

	private static void addStackTraceLine(String[] allowedPackages,
			boolean bPrintQualifiedName, StackTraceElement[] stackTrace,
			int numAllowedPackages, Vector stackTraceToPrint, int i) {
		// Tries each prefix in turn, and the break stops at the first match, so a frame matching
		// several prefixes is added once. The sentinel test reads only element 0, so any array
		// whose first entry is that text matches everything.
		for (int j = 0; j < numAllowedPackages; j++) {
		    if( stackTrace[i].getClassName().startsWith(allowedPackages[j]) || (allowedPackages[0].equals("match everything")) ){        		
		        String methodName = stackTrace[i].getMethodName();
		        // The qualified class name when requested, otherwise the source file name, which
		        // StackTraceElement returns as null when it is not known.
		        String fileName = (bPrintQualifiedName == true)?stackTrace[i].getClassName():stackTrace[i].getFileName();

		        int lineNumber = stackTrace[i].getLineNumber();
		        // Any line number of zero or below is shown as "Native code".
		        String lineNumberString = lineNumber > 0 ? new Integer(lineNumber).toString() : "Native code";

		        String stackTraceInfo = methodName + " of " + fileName + '(' + lineNumberString + ')';
		        stackTraceToPrint.add(stackTraceInfo);
		        break;
		    }
		}
	}
    
	public void printStackTrace(PrintWriter writer) {
		super.printStackTrace(writer);
	}
	
	/**
     *
     * @return boolean If the exception is logged or not
     */
    public boolean isLogged() {
        return m_logged;
    }

    /**
     *
     * @param blogged The boolean value which represents if the DOPRAException is logged or not.
     */
    public void setLogged(boolean blogged) {
        m_logged = blogged;
    }

	public void setErrorCode(int errorCode) {
		// Delegates with null params, so every int setter ends in the same field.
		setErrorCode(errorCode, (Object[])null);
		
	}
	
	public void setErrorCode(int errorCode, Object[] params) {
		// Sets only m_iErrorCode, the value isErrorCodeGiven checks; the superclass string code
		// stays as the constructor left it.
		m_iErrorCode = errorCode;
	}
	
	public void setErrorCode(int errorCode, Object params) {
		m_iErrorCode = errorCode;
	}
	
	public void setErrorMessage(String msg) {
		// Kept apart from the superclass message: getMessage does not return it, while
		// getErrorMessage and getErrorCodeMessage do.
		m_strErrorMessage = msg;
	}
	
	public int getErrorCode() {
		return m_iErrorCode;
	}
	
	public String getErrorCodeString() {
		// Reads the superclass string code from the constructors, not the int from setErrorCode.
		return getExceptionCode();
	}
	
	public String getAllErrorCode() {
		// Returns the same value as getErrorCodeString.
		return getExceptionCode();
	}

	public String getErrorCodeMessage() {
		return m_strErrorMessage;
	}
	
	public String getErrorMessage() {
		return m_strErrorMessage;
	}
}
