package com.huawei.dopra.util.lang.string;

public class LexerException
extends java.lang.Exception{
	
    /**
	 * Serialized Version UID.
	 */
	private static final long serialVersionUID = 7612320183686682077L;

	/**
	 * Only a message is carried; there is no constructor taking a cause.
	 */
	public LexerException(String message)
        {
	    super(message);
	}

        
   
}// ~ End of LexerException class.
