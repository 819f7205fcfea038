package com.huawei.dopra.util.lang.string;

/**
 * <p>This exception is thrown when the expected and actual values are not matching.</p>
 *
 */
public class MismatchedException
                 extends RecognitionException
{
	/**
	 * Default serialization version id.
	 */
	private static final long serialVersionUID = -1354986381223649662L;

	/**
	 * 
	 * @param expectedString
	 * @param originalString
	 */
	public MismatchedException(String expectedString, String originalString)
	{
		// All constructors delegate to RecognitionException, so getMessage reports the expected
		// and obtained values, and a char 0 shows as NULL.
		super(expectedString, originalString);
	}

	/**
	 * 
	 * @param expectedChar
	 * @param originalChar
	 */
	public MismatchedException(char expectedChar, char originalChar)
	{
		super(expectedChar, originalChar);
	}

	/**
	 * 
	 * @param expectedString
	 * @param originalChar
	 */
	public MismatchedException(String expectedString, char originalChar)
	{
		super(expectedString, originalChar);
	}

}// ~ End of MismatchedException class.
