/*
 * Ordered list of TimeRange objects, added at the end; cloneMe builds a new list and clones each
 * element with TimeRange.cloneMe.
 */
package com.huawei.dopra.facilities.timer;

import com.huawei.dopra.util.TimeRange;

import java.io.Serializable;
import java.util.ArrayList;

/**
 Class TimeRangeList holds an ordered list of TimeRange objects.
*/

public class TimeRangeList implements Serializable
{
	private static final long serialVersionUID = 1L;

	private ArrayList timeRangeList;
	
	/**
	 * Count of ranges added through addTimeRange, used as the insert position.
	 */
	private int i;
	
	public TimeRangeList()
	{
		timeRangeList = new ArrayList(10);
		i = 0;
	}
	
	public void addTimeRange(TimeRange timeRange)
	{
		timeRangeList.add(i, timeRange);
		i++;
	}

	public ArrayList getTimeRangeList()
	{
		// Returns the internal list itself, not a copy.
		return timeRangeList;
	}
	public TimeRangeList cloneMe()
	{
		TimeRangeList clone = new TimeRangeList();
		int timeRangeListSize = timeRangeList.size();
		for(int i=0;i<timeRangeListSize;i++)
		{
			clone.addTimeRange(((TimeRange)timeRangeList.get(i)).cloneMe());
		}
			   
		return clone;
		
	}
}
