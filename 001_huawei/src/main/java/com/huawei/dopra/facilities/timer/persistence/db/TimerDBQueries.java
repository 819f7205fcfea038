/*
 * Holds the SQL the timer uses to insert, read, update and delete task rows in TIMER_TASK_DETAIL;
 * most statements target one row by TASKID, and values are bound to the ? placeholders in the
 * order they appear.
 */
package com.huawei.dopra.facilities.timer.persistence.db;

/**
 * This class indicates the queries that are needed to manipulate 
 * the tasks of the timer module.
 *
 */
public class TimerDBQueries {

	/**
	 * No column list is given, so the thirteen values must be bound in the table's own column
	 * order.
	 */
	public static final String INSERT_QUERY = "INSERT INTO TIMER_TASK_DETAIL VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?)";
	
	public static final String DELETE_QUERY = "DELETE FROM TIMER_TASK_DETAIL WHERE TASKID = ? ";
	
	public static final String SELECT_QUERY = "SELECT * FROM TIMER_TASK_DETAIL WHERE TASKID = ? ";
	
	/**
	 * Lists one module's tasks, sorted by ascending task id.
	 */
	public static final String SELECT_ALL_TASKS_QUERY = "SELECT * FROM TIMER_TASK_DETAIL WHERE MODULENAME = ? ORDER BY TASKID"; 
	
	public static final String UPDATE_SCHEDULE_COUNT_QUERY = "UPDATE TIMER_TASK_DETAIL SET SCHEDULECOUNT = ? WHERE TASKID = ? ";
	
	public static final String UPDATE_ISFIRED_QUERY = "UPDATE TIMER_TASK_DETAIL SET ISFIRED = ? WHERE TASKID = ? ";
	
	public static final String UPDATE_ISRELATIVE_QUERY = "UPDATE TIMER_TASK_DETAIL SET ISRELATIVE = ? WHERE TASKID = ? ";
	
	public static final String UPDATE_QUERY_FOR_RESCHEDULE = "UPDATE TIMER_TASK_DETAIL SET STARTTIME = ? , ISRELATIVE = ? WHERE TASKID = ? ";
	
	/**
	 * Unlike SELECT_ALL_TASKS_QUERY, this has no module filter and removes every row in the table.
	 */
	public static final String DELETE_ALL_TASKS_QUERY = "DELETE FROM TIMER_TASK_DETAIL";
	
	public static final String UPDATE_PAUSE_QUERY = "UPDATE TIMER_TASK_DETAIL SET WAITTIME = ? , STARTTIME = ? ,ISRELATIVE = ? WHERE TASKID = ? ";
	
	public static final String UPDATE_CHANGE_PERIOD_QUERY = "UPDATE TIMER_TASK_DETAIL SET PERIOD = ? WHERE TASKID = ? ";
	
	public static final String UPDATE_PRE_EXECUTION_OBJECT_QUERY = "UPDATE TIMER_TASK_DETAIL SET PREEXECUTECLASSNAME = ? WHERE TASKID = ? ";
	
	public static final String UPDATE_POST_EXECUTION_OBJECT_QUERY = "UPDATE TIMER_TASK_DETAIL SET POSTEXECUTECLASSNAME = ? WHERE TASKID = ? ";
	
	public static final String UPDATE_RESTART_STATISTICS_QUERY = "UPDATE TIMER_TASK_DETAIL SET PERIOD = ? , STARTTIME = ? , ISRELATIVE= ?  WHERE TASKID = ? ";
	
	/**
	 * Writes the same three values a TaskStatusData entry carries: the fired flag, the relative
	 * flag and the count.
	 */
	public static final String SYNC_DATABASE_FROM_PROPERTIES_QUERY = "UPDATE TIMER_TASK_DETAIL SET ISFIRED = ? , ISRELATIVE = ? , SCHEDULECOUNT = ? WHERE TASKID = ? ";
	
	public static final String COMMA_SEPARATED_TASKIDS = "<comma-separated-taskids>";
	
	/**
	 * The token is replaced by literal ids before the statement is prepared, since one ? binds
	 * only a single value; replacing it with 3,7,9 gives IN ( 3,7,9 ).
	 */
	public static final String DELETE_MULTIPLE_TASKS_QUERY = "DELETE FROM TIMER_TASK_DETAIL WHERE TASKID IN ( "+COMMA_SEPARATED_TASKIDS+" )"; 
}
