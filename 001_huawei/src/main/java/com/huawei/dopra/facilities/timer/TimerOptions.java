package com.huawei.dopra.facilities.timer;

/**
 * This class represents the type of schedulling supported by Timer facility.
 * Predefined options are provided for
 * <code>ScheduleType.AFTER_EXECUTE</code>,
 * <code>ScheduleType.BEFORE_EXECUTE</code>,
 * <code>ScheduleType.FIXED_DELAY</code> and
 * <code>ScheduleType.FIRE_ONLY_ONCE</code>.
 */
public class TimerOptions {
	public static final TimerOptions AFTER_EXECUTE = new TimerOptions(
			ScheduleType.AFTER_EXECUTE);

	public static final TimerOptions BEFORE_EXECUTE = new TimerOptions(
			ScheduleType.BEFORE_EXECUTE);

	/**
	 * FIXED_EXECUTE maps to ScheduleType.FIXED_DELAY; the names differ.
	 */
	public static final TimerOptions FIXED_EXECUTE = new TimerOptions(
			ScheduleType.FIXED_DELAY);
	
	public static final TimerOptions FIRE_ONLY_ONCE = new TimerOptions(
			ScheduleType.FIRE_ONLY_ONCE);

	/**
	 * The constructor always overwrites this default. A null scheduleType is therefore stored as
	 * null and not replaced by BEFORE_EXECUTE.
	 */
	private ScheduleType m_scheduleType = ScheduleType.BEFORE_EXECUTE;

	public TimerOptions(ScheduleType scheduleType) {
		m_scheduleType = scheduleType;
	}
	
	public ScheduleType getScheduleType(){
		return m_scheduleType;
	}

}
