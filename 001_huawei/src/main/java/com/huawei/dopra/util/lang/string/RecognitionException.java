package com.huawei.dopra.util.lang.string;

/**
 * This is the super class for the MismatchedException.
 * 
 *
 */
public class RecognitionException extends Exception
{

	/** Serialization version id. */
	private static final long serialVersionUID = -1699736549429591575L;
	
	/** Holding expected string in the original source */
	String expected;
	/** Holding original string */
	String original;

	/**
	 * This will create a new exception object with the details passed as an
	 * argument.
	 * 
	 * @param message - any information which human able to understand the
	 *            problem
	 */
	public RecognitionException(String message)
	{
		super(message);
	}

	/**
	 * This will create a new exception with details.
	 * 
	 * @param expectedString - Expected String in the original source
	 * @param originalString - Actual string in the source
	 */
	public RecognitionException(String expectedString, String originalString)
	{
		// No message reaches the superclass here, so super.getMessage() is null and the getMessage
		// text begins with "null".
		expected = expectedString;
		original = originalString;
	}

	/**
	 * This will create a new exception with details.
	 * 
	 * @param expectedChar - Expected char in the original source
	 * @param originalChar - Actual char in the source
	 */
	public RecognitionException(char expectedChar, char originalChar)
	{
		// Char 0 is shown as NULL so it stays visible in the message; any other char becomes a
		// one-character string.
		if (expectedChar == (char)0)
		{
			expected = "NULL";
		}
		else
		{
			expected = "" + expectedChar;
		}

		if (originalChar == (char)0)
		{
			original = "NULL";
		}
		else
		{
			original = "" + originalChar;
		}
	}

	/**
	 * This will create a new exception with details.
	 * 
	 * @param expectedString - Expected String in the original source
	 * @param originalChar - Actual char in the source
	 */
	public RecognitionException(String expectedString, char originalChar)
	{
		expected = expectedString;

		if (originalChar == (char)0)
		{
			original = "NULL";
		}
		else
		{
			original = "" + originalChar;
		}
	}

	/**
	 * Retrieves the message for this exception object. It will give the
	 * information which human able to understand
	 * 
	 * @return Detailed message
	 */
	@Override
	public String getMessage()
	{
		// With the message constructor, expected and original stay null and appear as null inside
		// the brackets.
		return super.getMessage() + "(Expected <" + expected + "> Obtained <" + original + ">)";
	}
}
