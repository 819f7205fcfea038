package com.huawei.dopra.util;

import java.util.Calendar;
import java.util.Date;

/**
 * This class compares difference between two dates.
 * Methods include:
 * - Get delta in units of milliseconds, seconds, minutes, weeks, days, years, and a countdown.
 * - milli based on 24Hr/Day, 3600sec/hour, and 1000 millisecond/sec.
 * - week based on seven 24Hr days
 * - countdown is years, weeks, days, hours, minutes, seconds
 */
public class DateDelta {
  /**
   * Every call reuses these fields, so one DateDelta must not be used by several threads at once.
   */
  protected Calendar c0 = Calendar.getInstance();
  protected Calendar c1 = Calendar.getInstance();
  protected Calendar c2 = Calendar.getInstance();
  protected Date earlyD = null;
  protected Date lateD = null;

  private final static long MPS_DEFAULT = 1000;    // mills per sec=1000
  /**
   * The derived units are computed once when the class is loaded, so changing mps later does not
   * rescale mpm, mph, mpd or mpw.
   */
  static  long mps = MPS_DEFAULT,     // mills per sec=1000
               mpm = mps * 60,        // mills per min=60sec
               mph = mpm * 60,        // mills per hr=60min
               mpd = mph * 24,        // mills per day=24hours
               mpw = mpd *  7;        // mills per week=7days

  public DateDelta() {
    c1.clear();
    c2.clear();
  }

  public static void main(java.lang.String [] args) {
    Date current = new Date(System.currentTimeMillis());
    Date oneHourBack = new Date(System.currentTimeMillis()-60*60*1000);
    DateDelta delta = new DateDelta();
    int Answer[] = delta.getCountdown(current, oneHourBack);
    for (int i=0; i<Answer.length; i++)
		{
      System.out.println(Answer[i]);
    }
  }

  /**
   * Argument order does not matter because setDates swaps the dates, so the result is never
   * negative.
   */
  public long getMilliDelta (Date d1, Date d2) {
    setDates(d1,d2);
    c1.setTime(earlyD);
    c2.setTime(lateD);
    long  lateMillis = c2.getTime().getTime(), earlyMillis = c1.getTime().getTime();
    return (lateMillis - earlyMillis);
  }

  public long getSecondDelta (Date d1, Date d2) {
    return getMilliDelta (d1,d2) / mps;
  }

  public long getMinuteDelta (Date d1, Date d2) {
    return getMilliDelta (d1,d2) / mpm;
  }

  public long getHourDelta (Date d1, Date d2) {
    return getMilliDelta (d1,d2) / mph;
  }

  public long getWeekDelta (Date d1, Date d2) {
    return getMilliDelta (d1,d2) / mpw;
  }

// day based on 24 hr periods, with one extra hour added before dividing
	public long getDayDelta (Date d1, Date d2) {
		// The extra hour before integer division makes a 23-hour span count as one day: (23h + 1h)
		// / 24h = 1.
		return (getMilliDelta (d1, d2) + mph) / mpd;
	}

// add the difference of the year and then see if anything left of delta time
  public int getYearDelta (Date d1, Date d2) {
    setDates(d1,d2);
    c1.setTime(earlyD);
    c2.setTime(lateD);
    	// Calendar-year difference, reduced by one below if adding it overshoots the later date;
    	// December of one year to January of the next gives 0.
    	int tmpDelta = c2.get(Calendar.YEAR) - c1.get(Calendar.YEAR);
		c1.add(Calendar.YEAR, tmpDelta);

		if (c1.getTime().getTime() > c2.getTime().getTime())
			return tmpDelta - 1;
		return tmpDelta;
  }

  // returns an array containing the different time factors:
	// year, weeks, days, hrs, min, sec
	public int[] getCountdown(Date d1, Date d2) {
		int Answer[] = new int[6];
		Calendar myCal = Calendar.getInstance();
		setDates(d1, d2);
		c1.setTime(earlyD);
		c2.setTime(lateD);
    	myCal.setTime(earlyD);

		 // Each unit is measured from myCal after the larger units were added, so each field holds
		 // only what is left over. Weeks and days are counted in elapsed milliseconds, so they are
		 // stepped in milliseconds too; a calendar step would pass the later date across a 25-hour day.
		 Answer[0] = getYearDelta (earlyD, lateD);
		 myCal.add(Calendar.YEAR,Answer[0]);
		 Answer[1] = (int) getWeekDelta (myCal.getTime(), lateD);
		 myCal.setTime(new Date(myCal.getTime().getTime() + Answer[1] * mpw));
		 Answer[2] = (int) (getMilliDelta (myCal.getTime(), lateD) / mpd);
		 myCal.setTime(new Date(myCal.getTime().getTime() + Answer[2] * mpd));
		 Answer[3] = (int) getHourDelta (myCal.getTime(), lateD);
		 myCal.add(Calendar.HOUR_OF_DAY,Answer[3]);
		 Answer[4] = (int) getMinuteDelta (myCal.getTime(), lateD);
		 myCal.add(Calendar.MINUTE,Answer[4]);
		 Answer[5] = (int) getSecondDelta (myCal.getTime(), lateD);
		 myCal.add(Calendar.SECOND,Answer[5]);
		return Answer;
	}

  /**
   * Equal dates keep d1 as the early date. A null for either date throws NullPointerException.
   */
  protected void setDates(Date d1, Date d2) {
    if (d1.after(d2) ) {
      earlyD = d2;
      lateD = d1;
    } else {
      earlyD = d1;
      lateD = d2;
    }
  }
}
