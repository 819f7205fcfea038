package com.huawei.dopra.facilities.timer.persistence.db;

import java.util.StringTokenizer;
import java.util.Vector;

/**
 * This class is used as a bean for 
 * a TASK entry. It is also used for
 * writing the properties to a file
 * and reading from it.
 * 
 */
public class TaskStatusData {

	/**
	 * Status string format: FIRED or NOTFIRED, then ABSOLUTE or RELATIVE, then PENDINGEXECCNT and
	 * a count, joined by |. Example: NOTFIRED|RELATIVE|PENDINGEXECCNT 3. A cancelled task is
	 * stored as just CANCELLED.
	 */
	private final static String EMPTY_SPACE = " ";
	private final static String OR = "|";
	private final static String NOTFIRED_STR = "NOTFIRED";
	private final static String FIRED_STR = "FIRED";
	private final static String CANCELLED_STR = "CANCELLED";
	private final static String ABSOLUTE_STR = "ABSOLUTE";
	private final static String RELATIVE_STR = "RELATIVE";
	
	/**
	 * represents the task id of the task
	 */
	private int m_taskId = 0;
	
	/**
	 * represents the cancellation status
	 */
	private boolean bCancelled = false;
	
	/**
	 * represents the fired status
	 */
	private boolean bFired = false;
	
	/**
	 * represents the relative status
	 */
	private boolean bRelative = false;
	
	/**
	 * represents the pending execution count
	 */
	private int pendingExecCnt = 0;
	
	/**
	 * This variable represents the string value of Fired Status
	 */
	private String m_fired_str;
	
	/**
	 * This variable represents the string value of Relative Status
	 */
	private String m_relative_str;
	
	/**
	 * Label of the Pending Execution Count in the status string
	 */
	private final String PENDINGEXECCNT_STR = "PENDINGEXECCNT";
	/**
	 * default constructor
	 *
	 */
	public TaskStatusData(){}
	
	public TaskStatusData(String taskString, int taskId) {
		m_taskId = taskId;
		createTaskStatusInfo(taskString);
	}
	
	/**
	 * Parses the given task status string into the status fields.
	 * @param taskStatusString
	 */
	private void createTaskStatusInfo(final String taskStatusString){
		// Only an exact match counts. A cancelled string carries no other fields, so fired,
		// relative and the count keep their defaults.
		if(taskStatusString.equals(CANCELLED_STR)){
			bCancelled = true;
			return;
		}
		Vector vec = new Vector(20);
		// StringTokenizer skips empty tokens, so "A||B" yields two tokens. Fewer than three tokens
		// makes vec.get throw.
		StringTokenizer st = new StringTokenizer(taskStatusString,OR);
		while(st.hasMoreElements()){
			vec.add(st.nextToken());
		}
		m_fired_str = (String)vec.get(0);
		m_relative_str = (String)vec.get(1);
		setRelativAndFiredStatus();
		String scheduleCntString = (String)vec.get(2);
		StringTokenizer countTokenizer = new StringTokenizer(scheduleCntString, EMPTY_SPACE);
		// Drops the PENDINGEXECCNT label. The next token must be an int, e.g. "PENDINGEXECCNT 3"
		// gives 3. Otherwise parseInt throws NumberFormatException.
		countTokenizer.nextToken();
		String scheduleCnt = countTokenizer.nextToken();
		pendingExecCnt = Integer.parseInt(scheduleCnt);
	}
	
	private void setRelativAndFiredStatus(){
		// Any other text, including NOTFIRED and ABSOLUTE, leaves the flags false.
		if(m_fired_str.trim().equals(FIRED_STR)){
			bFired = true;
		}
		if(m_relative_str.trim().equals(RELATIVE_STR)){
			bRelative = true;
		}
	}
	
	public boolean isCancelled() {
		return bCancelled;
	}

	public void setCancelled(boolean cancelled) {
		bCancelled = cancelled;
	}

	public boolean isFired() {
		return bFired;
	}

	/**
	 * Keeps the string form in step with the flag, because toString writes the strings, not the
	 * booleans.
	 */
	public void setFired(boolean fired) {
		bFired = fired;
		if(fired){
			m_fired_str = FIRED_STR;
		}else {
			m_fired_str = NOTFIRED_STR;
		}
	}

	public boolean isRelative() {
		return bRelative;
	}

	/**
	 * The string form must follow the flag here too, for the same toString reason.
	 */
	public void setRelative(boolean relative) {
		bRelative = relative;
		if(relative){
			m_relative_str = RELATIVE_STR;
		} else {
			m_relative_str = ABSOLUTE_STR;
		}
	}

	public int getPendingExecCnt() {
		return pendingExecCnt;
	}

	public void setPendingExecCnt(int pendingExecCnt) {
		this.pendingExecCnt = pendingExecCnt;
	}

	public int getTaskId() {
		return m_taskId;
	}

	public void setTaskId(int taskId) {
		m_taskId = taskId;
	}
	
	/**
	 * The output parses back through the two-argument constructor. If setFired and setRelative
	 * were never called, it prints "null|null|PENDINGEXECCNT 0".
	 */
	public String toString(){
		if(isCancelled()){
			return CANCELLED_STR;
		}
		return new StringBuffer().append(m_fired_str).append(OR)
									.append(m_relative_str).append(OR).append(PENDINGEXECCNT_STR).append(EMPTY_SPACE)
									.append(getPendingExecCnt()).toString();
	}
	
	
}
