package com.huawei.dopra.facilities.timer;

import com.huawei.dopra.facilities.FacilityException;

/**
 * This exception will be thrown if something wrong happend
 * when operating data from or to Data Base
*/
public class PersistenceFailureException  extends FacilityException
{
    /**
     * TaskDelegate.cancel gives up and returns false on this subtype, but carries on after other
     * FacilityExceptions.
     */
    private static final long serialVersionUID = 1L;

    public PersistenceFailureException(int errorcode)
    {
	super(errorcode);
    }

   public  PersistenceFailureException(Throwable e, int errorcode)
    {
	super(e, errorcode);
    }
}
