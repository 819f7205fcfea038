package com.huawei.dopra.util;

import java.io.Serializable;
import java.util.Calendar;

/**
 * This class represents the time range in Hour : Minute Format. This class is to be used for calculating next time period of execution.
 */
public class TimeRange implements Serializable {

    /**
     * Serialization version.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Start Hour for the Time Range.
     */
    private int startHour = 0;

    /**
     * Start Minute for the Time Range.
     */
    private int startMinute = 0;

    /**
     * Initialize and set start second of time range
     */
    private int startSecond = 0;

    /**
     * End Hour for the Time Range.
     */
    private int endHour = 0;

    /**
     * End Minute for the Time Range.
     */
    private int endMinute = 0;

    /**
     * Initialize and set end second of time range
     */
    private int endSecond = 0;

    /**
     * Refers to the Start Time Range with calendar.
     */
    public Calendar m_startTimeRange = null;

    /**
     * Refers to End Time Range with Calendar.
     */
    public Calendar m_endTimeRange = null;

    /**
     * Method Initialize & set Start Time Range.
     * @param hour - Start Hour
     * @param minute - Start Minute
     */
    public void setStartTime(int hour, int minute) {
        // The start second is left unchanged, not reset to 0, so a value set earlier by the
        // three-argument form still applies. No value is range-checked.
        startHour = hour;
        startMinute = minute;
    }
    
    /**
     * Method Initialize & set Start Time Range.
     * @param hour - Start Hour
     * @param minute - Start Minute
     * @param second - Start second
     */
    public void setStartTime(int hour, int minute, int second) {
        startHour = hour;
        startMinute = minute;
        startSecond = second;
    }

    /**
     * Method Initialize & set End Time Range.
     * @param hour - End Hour
     * @param minute - End Minute
     */
    public void setEndTime(int hour, int minute) {
        // The end second is left unchanged as well, so an earlier value set by the three-argument
        // form remains.
        endHour = hour;
        endMinute = minute;
    }
    
    /**
     * Method Initialize & set End Time Range.
     * @param hour - End Hour
     * @param minute - End Minute
     * @param second - End second
     */
    public void setEndTime(int hour, int minute, int second) {
        endHour = hour;
        endMinute = minute;
        endSecond = second;
    }
    

    /**
     * Method to return start hour for Time Range.
     * @return startHour
     */
    public int getStartHour() {
        return startHour;
    }

    /**
     * Method to return start minute for Time Range.
     * @return startMinute
     */
    public int getStartMinute() {
        return startMinute;
    }

    /**
     * Method to return to end hour for Time Range.
     * @return endHour
     */
    public int getEndHour() {
        return endHour;
    }

    /**
     * Method to return end minute for Time Range
     * @return endMinute
     */
    public int getEndMinute() {
        return endMinute;
    }

    /**
     * Method for creating clones of Time Range.
     * @return timeRange Object of TimeRange
     */
    public TimeRange cloneMe() {
        // All six fields are copied. The Calendars are cloned so the copy and the original can be
        // changed independently, and a null Calendar stays null in the copy.
        TimeRange timeRange = new TimeRange();

        timeRange.startHour = this.startHour;
        timeRange.endHour = this.endHour;
        timeRange.startMinute = this.startMinute;
        
        timeRange.endMinute = this.endMinute;
        timeRange.startSecond = this.startSecond;
        timeRange.endSecond = this.endSecond;

        if (this.m_startTimeRange != null) {
            timeRange.m_startTimeRange = (Calendar) this.m_startTimeRange.clone();
        }

        if (this.m_endTimeRange != null) {
            timeRange.m_endTimeRange = (Calendar) this.m_endTimeRange.clone();
        }

        return timeRange;

    }

	public int getEndSecond() {
		return endSecond;
	}

	public int getStartSecond() {
		return startSecond;
	}
    
    
}
