package com.huawei.dopra.util.lang.string;

public class StringLexer
{
	public static final char EQUAL     = '=';
	public static final char DQUOTE = '"';
	public static final char DOT     = '.';
	public static final char PERCENT     = '%';
	public static final char PLUS     = '+';
	public static final char CR = '\r';
	public static final char LF = '\n';
	public static final char SP = ' ';
	public static final char AT = '@';
	public static final char HTAB = '\t';
	public static final char ASTERISK = '*';
	public static final char SLASH = '/';    
	public static final char BSLASH= '\\';
		public static final char LPAREN = '(';
		public static final char QUESTION = '?';
	public static final char RPAREN = ')';
	public static final char LAQUOT = '<';
	public static final char RAQUOT = '>';
	public static final char COMMA = ',';
		public static final char SEMI = ';';
	public static final char  COLON = ':';
	public static final char  NULL = '\u0000';
	public static final char  LSBRACKET = '[';
	public static final char RSBRACKET = ']';
	public static final char HYPHEN = '-';
	public static final char AMPERSAND = '&';
	public static final char ONE = '1';
    public static final char ZERO = '0';
    
	private FastString string;	
    char[] value;
    int offset;
	int length;
	int consumedPosition;
	int seekPosition;
	
	public StringLexer(FastString fs)
	{
		this.string = fs;
		if (fs == null)
			length = 0;
		else
			{
        length = fs.length();
        value  = fs.toCharArrayByRef();
        offset = fs.offset();
			}
	}

	//////////////////  Static methods //////////////////////
	public static final boolean isUpperAlphaChar(char c)
	{
		if (c>='A' && c<='Z')
			return true;
		return false;
	}
	public static final boolean isLowerAlphaChar(char c)
	{
		if (c>='a' && c<='z')
			return true;
		return false;
	}
	public static final boolean isDigitChar(char c)
	{
		if (c>='0' && c<='9')
			return true;
		return false;
	}
		
	public static final boolean  isAlphaChar(char c)
	{
		return isUpperAlphaChar(c) || isLowerAlphaChar(c);
	}
		
	public static final boolean  isAlphaNumericChar(char c)
	{
		return isAlphaChar(c) || isDigitChar(c);
	}
		
	// method to check whether charcter is hex digit
	public static final boolean isHexDigitChar(char c)
	{
		if ( isDigitChar(c) )
		{
			return true;
		}
		switch ( c )
		{
			case 'a' :
			case 'b' :
			case 'c' :
			case 'd' :
			case 'e' :
			case 'f' :
			case 'A' :
			case 'B' :
			case 'C' :
			case 'D' :
			case 'E' :
			case 'F' :
				return true;
				
				default :
				return false;
			
		}
	}
    
	public static final boolean  isSP(char lex)
	{
		return lex == SP;
	}
	
	public static final boolean  isHTab(char lex)
	{
		return lex == HTAB;
	}

	public static final boolean isCR(char lex)
	{
		return lex == CR;
	}

	public static final boolean isLF(char lex)
	{
		return lex == LF;
	}
	
    public FastString matchedString()
    {
        return string.substring(consumedPosition, seekPosition);
    }
    
    public FastString getRemaining()
    {
        if (seekPosition >= string.length())
        {
            return null;
        }
        else
        {
            return string.substring(seekPosition);
        }
    }
   
	
	public final void matchHexDigit() throws MismatchedException, LexerException
	{
		matchCharacter(PERCENT);
		matchHexDigitChar();
		matchHexDigitChar();
	}
	 public final void hexDigit() throws MismatchedException, LexerException
	 {
	     matchHexDigit();
	     shrink();
	 }
	 public final FastString getHexDigit() throws MismatchedException, LexerException 
	 {
	     matchHexDigit();
		return consume();
	}
	
	public final void matchHexDigitChar() throws MismatchedException, LexerException
	{
		if (isHexDigitChar(LA()))
            next(1);
		else 
			throw new MismatchedException("Hex digit", LA());
	}
		
	public final void  hexDigitChar() throws MismatchedException, LexerException
	{
		matchHexDigitChar();
		shrink();
	}
	
	public final char  getHexDigitChar() throws MismatchedException, LexerException
	{
		matchHexDigitChar();
        return consumeCharacter();
	}
	
	public final boolean  LAIsHexDigitChar()
	{
          if (seekPosition < length)
            return isHexDigitChar(value[offset+seekPosition]);
          else
            return false;
	}
	
	public final boolean LAIsAlphaChar()
	{
         if (seekPosition < length)  	  	 
           return isAlphaChar(value[offset+seekPosition]);           		
         else
           return false;		
	}

    public final boolean LAIsAlphaNumericChar()
    {
        if (seekPosition < length)  	  	 
          return isAlphaNumericChar(value[offset+seekPosition]);           		
        else
          return false;		            
    }
    

	public char consumeCharacter() throws LexerException
	{
        if (consumedPosition < seekPosition)
        {
            char c = string.charAt(consumedPosition);
        	shrink(1);
        	return c;
        }
        else
        {
            throw new LexerException("No char to consume");
        }
		
	}
	
	public FastString consume() throws LexerException
	{
		FastString extent = matchedString();
		shrink(extent.length());
		return extent;
	}

	public String consumeAsString() throws LexerException
	{
        if (consumedPosition == seekPosition)
        	return null;

        String extent = string.substringAsString(consumedPosition, seekPosition);
		shrink(extent.length());
		return extent;
	}
    
    public int mark()
    {
        return seekPosition;
    }
    
    public void rewindAll(int pos) throws LexerException
    {
        if (pos <= seekPosition && pos >=0)
        {
            seekPosition = pos;
            consumedPosition = pos;
        }
        else
        {
            throw new LexerException("rewind pos(" + pos + ") is less than the consumed position(" + consumedPosition + ')');
        }
    }

    public void rewind(int pos) throws LexerException
    {
        if (pos >= consumedPosition && pos <= seekPosition)
        {
            seekPosition = pos;
        }
        else
        {
            throw new LexerException("rewind pos(" + pos + ") is less than the consumed position(" + consumedPosition + ')');
        }
    }

    public void rewind() throws LexerException
    {
    	rewind(consumedPosition);
    }
    
    public int consumeLength() throws LexerException
    { 
        return seekPosition - consumedPosition;
    }

    public void next() throws LexerException
    {
        next(1);
    }

    public void next(int numChars) throws LexerException
    {
        if (seekPosition + numChars > string.length())
            throw new LexerException("seek position exceeds the data length");
        else seekPosition += numChars;
    }
    
     public char LA()
      {
        return LA(0);
      }
      
      public char LA(int i)
    {
      if ( (seekPosition + i) < length)
        return string.charAt(seekPosition + i);
      else
        return NULL;
    }
    
    public boolean  LAIsFastString(FastString keyword)
    {
        int lengthLocal = keyword.length();
        for (int i = 0; i < lengthLocal; i++)
        {
        if (LA(i) != keyword.charAt(i))
            return false;
            
        }
        return true;
    }
	
	public boolean  LAIs(char matchingChar)
	{
           if (seekPosition < length)  	  	 
             return value[offset+seekPosition] == matchingChar;                
           else
             return matchingChar == NULL;
	}
	
	public boolean  LAIsCRLF()
	{
           if (seekPosition + 1 < length) // a CRLF is 2 chars, and should have CRLF in there
             return ((value[offset+seekPosition] == CR) && 
                     (value[offset+seekPosition+1] == LF));
           else
             return false;
	}

	public boolean LAIsEnd()
	{
		return seekPosition == length;
	}
	public void matchCharacter(char character) throws MismatchedException, LexerException	
	{
    if (LA() != character)
      throw new MismatchedException(character, LA());
    
    next();
	}
	
    public void character(char character) throws MismatchedException, LexerException
    {
         matchCharacter(character);
         shrink(1);
    }
    
    public char getCharacter(char character) throws MismatchedException, LexerException
    {
         matchCharacter(character);
         return consumeCharacter();
    }
    
	public void matchCharacterArray(char[] charArray) throws MismatchedException, LexerException
{
	int arrayLength = charArray.length;
	for (int i = 0; i < arrayLength; i++)
		matchCharacter(charArray[i]);
	}
	
	public void charaterArray(char[] arr) throws MismatchedException, LexerException
	{
		matchCharacterArray(arr);
        shrink();
	}
	
	public FastString getCharaterArray(char[] arr) throws MismatchedException, LexerException
	{
		matchCharacterArray(arr);
		return consume();
	}

public void matchFastString(FastString matchingString) throws MismatchedException, LexerException
{
    int l_length = matchingString.length();
    for (int i = 0; i < l_length; i++)
    {
    	 matchCharacter(matchingString.charAt(i));
    }   
}

public void fastString(FastString matchingString) throws MismatchedException, LexerException
{
    matchFastString(matchingString);
    shrink();
}

public FastString getFastString(FastString matchingString) throws MismatchedException, LexerException
{
    matchFastString(matchingString);
    return consume();
}

	public void  matchAlpha() throws LexerException, RecognitionException 
	{
		if (!LAIsAlphaChar())
			throw new MismatchedException("ALPHA", LA(0));
		else {
			next(1);
			while (isAlphaChar(LA()))
				next(1);
		}
	}
	
	public void alpha() throws LexerException, RecognitionException 
    {
        matchAlpha();
        shrink();
    }	
	
  public FastString getAlpha() throws LexerException, RecognitionException 
  {
		if (!LAIsAlphaChar())
			throw new MismatchedException("ALPHA", LA(0));
		else {
			next(1);
			while (isAlphaChar(LA()))
				next(1);
		}
        return consume();
	}    

	public FastString getDigit()  throws LexerException, RecognitionException 
	{
		matchDigit();
		return consume();
	}
    

    
	public int getDigitAsInt()  throws LexerException, RecognitionException 
	{
		matchDigit();
        FastString digits = consume();
        return FastStringIntegerUtils.parseInt(digits);
	}
	
    public long getDigitAsLong()  throws LexerException, RecognitionException 
	{
		matchDigit();
        return Long.parseLong(consumeAsString());
	}
    
	public void matchDigit() throws LexerException, RecognitionException
	{
		if (!isDigitChar(LA(0)))
			throw new MismatchedException("DIGIT", LA(0));
		next(1);
		while (isDigitChar(LA()))
			next(1);
	}
    
    public boolean  LAIsDigitChar()
    {
      if (seekPosition < length)  	  	 
      	return isDigitChar(value[offset+seekPosition]);           		
      else
      	return false;		 
      
    }  
    	
	public void shrink(int numChars) throws LexerException
	{
        if (consumedPosition + numChars > seekPosition) 
       		throw new LexerException("Cant shrink to pos(" + numChars + ") becos seek postion(" + consumedPosition + ") is less than the marked.");
        consumedPosition += numChars;
	}
    

	public void shrink() throws LexerException
	{
    	 if (consumedPosition > seekPosition) 
       		throw new LexerException("Cant shrink to pos(" + seekPosition + ") becos consumed postion(" + consumedPosition + ") is greater than the marked.");
       	
    	 consumedPosition = seekPosition;
	}
    

    
    public String getRemainingAsString() throws LexerException
    {
        if (seekPosition >= string.length())
        {
            return null;
        }
        else
        {
    		return string.substringAsString(seekPosition, string.length());
        }
    }
    
    public int available()
    {
        return string.length() - seekPosition;
    }


}
