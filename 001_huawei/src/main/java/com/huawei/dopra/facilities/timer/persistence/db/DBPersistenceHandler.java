/*
 * Stores timer tasks as rows of the TIMER_TASK_DETAIL table through JDBC and reads them back into
 * TimerTaskInfo objects. Every public operation follows the same sequence: take a connection from
 * the TimerDBUtil, prepare a statement through getPreparedStatement, bind parameters, execute,
 * then close the statement and call util.closeConnection in a finally block. If preparing a
 * statement fails, the connection is refreshed once and the statement is prepared again. The
 * overload that also takes a task id first replays any task status saved in a properties file, or
 * saves the live status there if the database stays unreachable. SQL failures are logged and
 * rethrown as FacilityException with a timer error code.
 */
package com.huawei.dopra.facilities.timer.persistence.db;

import com.huawei.dopra.facilities.FacilityException;
import com.huawei.dopra.facilities.log.LogFacility;
import com.huawei.dopra.facilities.log.LogType;
import com.huawei.dopra.facilities.timer.PersistenceFailureException;
import com.huawei.dopra.facilities.timer.ScheduleType;
import com.huawei.dopra.facilities.timer.TaskDelegate;
import com.huawei.dopra.facilities.timer.TimerErrorCodes;
import com.huawei.dopra.facilities.timer.TimerFacility;
import com.huawei.dopra.facilities.timer.TimerFacilityImpl;
import com.huawei.dopra.facilities.timer.TimerLogIDs;
import com.huawei.dopra.facilities.timer.TimerTaskImpl;
import com.huawei.dopra.facilities.timer.persistence.PersistenceHandler;
import com.huawei.dopra.facilities.timer.persistence.PersistenceHelper;
import com.huawei.dopra.facilities.timer.persistence.TimerTaskInfo;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Properties;

import org.apache.log4j.Priority;

/**
 * Each instance owns one TimerDBUtil, which hands out and closes the connection used by every
 * method below.
 */
public class DBPersistenceHandler extends PersistenceHandler 
{	
	// The static M_LOGFACILITY object will be used to log messages.
	private static final LogFacility M_LOGFACILITY = LogFacility.getLogFacility("Timer", LogType.NORMAL);
	/**
	 * Shared by every instance, and replaced with a fresh read of the status file each time the
	 * task-id overload of getPreparedStatement runs. Writes of it back to the file are done while
	 * holding its monitor.
	 */
	private static Properties propsTaskidVsStatus = new Properties();	
	/**
	 * Separator placed between task ids when building the IN list for removeMultipleTimerTasks.
	 */
	private final String COMMA = ", ";

	/**
	 * TimerDBUtil instance to get the connection. 
	 */
	private TimerDBUtil util;
	
	/**
	 * The module of the facility this handler serves; "TIMER" when made with a provider alone.
	 */
	private String m_moduleID = TimerFacility.TIMER_MODULE_NAME;
	
	/**
	 * Creates the handler with the connection provider configured for the given facility.
	 * @throws FacilityException
	 */
	public DBPersistenceHandler(TimerFacility timerFacility) throws FacilityException
	{
		// The util must exist before the provider is looked up, because the provider lookup and
		// the provider setting both go through it.
		util =  new TimerDBUtil();
		// The cast requires a TimerFacilityImpl; any other TimerFacility implementation fails here
		// with a ClassCastException. The module id is later used by getCurrentStatusStr to find
		// this facility's live tasks.
		m_moduleID = ((TimerFacilityImpl) timerFacility).getModule();
		// Resolves the provider configured for this facility, then installs it on the util, so
		// getConnection works from here on.
		DBConnectionProvider connProvider = util.getConfiguredDBConnectionProvider(timerFacility);
		util.setConnectionProviderBasedOnProviderType(connProvider);
	}
	
	/**
	 * Creates the handler with the given connection provider.
	 * @throws FacilityException 
	 */
	public DBPersistenceHandler(DBConnectionProvider dbInfoProvider) throws FacilityException
	{
		util =  new TimerDBUtil();
		// A null provider is rejected at once, so no later call can reach a util without a
		// connection provider. This constructor leaves m_moduleID at its default.
		if(null == dbInfoProvider)
		{
			M_LOGFACILITY.log(Priority.ERROR, TimerLogIDs.TIMER_INVALID_DBINFOPROVIDER_CONFIGURED);
			throw new FacilityException(TimerErrorCodes.INVALIDDBINFOPROVIDER_CONFIGURED, new Object[]{"null"});
		}
		util.setConnectionProviderBasedOnProviderType(dbInfoProvider);
	}

	
	/**
	 * This method should save all the information related to the task into DB.
	 * @param  timerTaskInfo TimerTaskInfo
	 * @throws FacilityException 
	 */
	public void saveTimerTask(TimerTaskInfo timerTaskInfo) throws FacilityException 
	{		
		Connection 			connection = null;
		PreparedStatement 	insertTimerStmt = null;
		
		try 
		{		
			//get the connection.
			connection = util.getConnection();
						
			// The thirteen placeholders fill the table's columns in declaration order, so they
			// must match the positions used in setDataToStatement and read back in
			// getTaskInfoFromResultSet.
			String sql=	"INSERT INTO TIMER_TASK_DETAIL VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?)";
			// The two-argument overload is used because a new row has no saved status to replay.
			insertTimerStmt = getPreparedStatement(connection, sql); 
			
			setDataToStatement(timerTaskInfo, insertTimerStmt);
			
			//execute the query
			insertTimerStmt.executeUpdate();
		}
		catch(SQLException sqle)
		{
			M_LOGFACILITY.log(Priority.ERROR, TimerLogIDs.DATABASE_INSERTING_TIMERTASK_FAILED, sqle);
			// Only SQLException is wrapped here; a FacilityException thrown while preparing the
			// statement passes through unchanged. In both cases the finally block below still
			// runs.
			throw new FacilityException(sqle, TimerErrorCodes.PERSIST_INSERTING_TASK_FAILED,
					new Object[]{String.valueOf(timerTaskInfo.getTaskId())});
		}
		finally
		{
			// The statement is null when getting the connection or preparing the statement failed,
			// so closing is skipped. A failure to close is only logged, so it never hides the
			// exception already propagating.
			if(null != insertTimerStmt)
			{
				try
				{
					//close the prepared statement
					insertTimerStmt.close();
				}
				catch(SQLException sqlex)
				{
					M_LOGFACILITY.log(Priority.ERROR, TimerLogIDs.TIMER_PERSISTENCE_CLOSING_STATEMENT_FAILED, sqlex);
				}
			}
			
			//close the connection.
			util.closeConnection();
		}
	}
	
	/**
	 * Sets the parameters in the prepared statement based on the timer task info.
	 * @param timerTaskInfo
	 * @param insertTimerStmt
	 * @throws SQLException
	 */
	private void setDataToStatement(TimerTaskInfo timerTaskInfo, PreparedStatement insertTimerStmt) throws SQLException
	{
		// Binding positions 1 to 13 follow the table's column order. getTaskInfoFromResultSet
		// reads the same positions from SELECT *, so a column added or reordered in the table must
		// be changed in both methods.
		insertTimerStmt.setInt(1,timerTaskInfo.getTaskId());
		insertTimerStmt.setLong(2,timerTaskInfo.getStartTime());
		insertTimerStmt.setLong(3,timerTaskInfo.getPeriod());
		insertTimerStmt.setInt(4,timerTaskInfo.getNoOfTimes());
		insertTimerStmt.setString(5,timerTaskInfo.getCallBack());
		insertTimerStmt.setString(6,timerTaskInfo.getHandBack());
		insertTimerStmt.setInt(7,timerTaskInfo.getTimerOptions());
		insertTimerStmt.setString(8,timerTaskInfo.getModuleID());
		insertTimerStmt.setBoolean(9,timerTaskInfo.isRelative());
		insertTimerStmt.setBoolean(10,timerTaskInfo.isFired());
		insertTimerStmt.setLong(11,timerTaskInfo.getWaitTime());
		insertTimerStmt.setString(12,timerTaskInfo.getPreExclassname());
		insertTimerStmt.setString(13,timerTaskInfo.getPostExclassname());
	}

	/**
	 * This method is to remove the timer task details from Database.
	 * It will get the connection removes the details from the database and 
	 * closes the connection.
	 *
	 *@param int - taskID	
	 *
	 * @throws FacilityException 
	 */
	 public void removeTimerTask(int taskID, boolean isFromInit) throws FacilityException 
	 {	 	
		Connection 			connection = null;
		PreparedStatement 	deleteTimerStmt = null;
				
		try 
		{			
			//get the connection.
			connection = util.getConnection();
						
			String deleteQuery = "DELETE FROM TIMER_TASK_DETAIL WHERE TASKID = ? ";
			
			// While tasks are being restored (isFromInit), the task-id overload is used so any
			// status saved in the file for this task is applied before the delete.
			if (isFromInit == true)
			{
				deleteTimerStmt = getPreparedStatement(connection, deleteQuery, taskID ); 	
			}
			else
			{
				deleteTimerStmt = getPreparedStatement(connection, deleteQuery); 
			}			
			// The affected row count is not checked, so removing an id that has no row completes
			// without error.
			deleteTimerStmt.setInt(1,taskID);

			//execute the query
			deleteTimerStmt.executeUpdate();
		}
		catch(SQLException sqle)
		{
			//log
			M_LOGFACILITY.log(Priority.ERROR, TimerLogIDs.TIMER_EXCEPTION_OCCURED_WHEN_REMOVING_TASK, sqle);
			throw new FacilityException(sqle, TimerErrorCodes.PERSIST_REMOVING_TASK_FAILED,
					new Object[]{String.valueOf(taskID)});
			
		}
		finally
		{
			if(null != deleteTimerStmt)
			{
				try
				{
					deleteTimerStmt.close();	
				}
				catch (SQLException sqlex)
				{
					//less expected
					M_LOGFACILITY.log(Priority.ERROR, TimerLogIDs.TIMER_PERSISTENCE_CLOSING_STATEMENT_FAILED, sqlex);
				}
			}
			
			
			
			//close the connection.
			util.closeConnection();
		}
	}
	
	
	/**
	 * Writes the schedule count column of one task; isFromInit selects the statement overload in
	 * the same way as removeTimerTask.
	 */
	public void updateScheduledCountOfTimerTask(int scheduleCount, int taskID, boolean isFromInit) throws FacilityException 
	{		
		

		Connection 			connection = null;
		PreparedStatement 	updateTimerStmt = null;
				
		try 
		{			
			//get the connection.
			connection = util.getConnection();
		
			String updateQuery = "UPDATE TIMER_TASK_DETAIL SET SCHEDULECOUNT = ? WHERE TASKID = ? ";
			
			if (isFromInit == true)
			{
				updateTimerStmt = getPreparedStatement(connection, updateQuery, taskID ); 	
			}
			else
			{
				updateTimerStmt = getPreparedStatement(connection, updateQuery); 
			}			
			
			// The int count is widened to long for binding; its value is unchanged.
			updateTimerStmt.setLong(1,scheduleCount);
			updateTimerStmt.setInt(2,taskID);

			//execute the query
			int nupdatecount = updateTimerStmt.executeUpdate();
			
			// A zero count means no row has this TASKID. The FacilityException thrown here is not
			// a SQLException, so the catch below lets it through unchanged, and the finally still
			// closes the statement and the connection.
			if(nupdatecount == 0)
			{
				M_LOGFACILITY.log(Priority.ERROR, TimerLogIDs.TASK_DOES_NOT_EXISTS_IN_DATABASE, String.valueOf(taskID));
				throw new FacilityException(TimerErrorCodes.TASK_DOES_NOT_EXISTS_IN_DATABASE);
			}
		}
		catch (SQLException sqle)
		{
			M_LOGFACILITY.log(Priority.ERROR, TimerLogIDs.TIMER_EXCEPTION_OCCURED_WHEN_UPDATING_TASK_DETAILS, sqle);
			throw new FacilityException(sqle, TimerErrorCodes.PERSIST_UPDATING_TASK_FAILED,
					new Object[]{String.valueOf(taskID)});
		}
		finally
		{
			if(null != updateTimerStmt)
			{
				try
				{
					updateTimerStmt.close();
				}
				catch (SQLException sqlex)
				{
					M_LOGFACILITY.log(Priority.ERROR, TimerLogIDs.TIMER_PERSISTENCE_CLOSING_STATEMENT_FAILED, sqlex);
				}
			}
			
			
			//close the connection.
			util.closeConnection();
		}
		
		

	}	
	
	/**
	 * Replaces only the PERIOD column; it fails with TASK_DOES_NOT_EXISTS_IN_DATABASE when no row
	 * matches.
	 */
	public void updatePeriodOfTimerTask(long newPeriod, int taskID) throws FacilityException 
	{		
		Connection 			connection = null;
		PreparedStatement 	updateTimerStmt = null;
				
		try 
		{			
			//get the connection.
			connection = util.getConnection();
						
			String updateQuery = "UPDATE TIMER_TASK_DETAIL SET PERIOD = ? WHERE TASKID = ? ";
			updateTimerStmt = getPreparedStatement(connection, updateQuery); 
			updateTimerStmt.setLong(1,newPeriod);
			updateTimerStmt.setInt(2,taskID);

			//execute the query
			int nupdatecount = updateTimerStmt.executeUpdate();
			
			if(nupdatecount == 0)
			{
				M_LOGFACILITY.log(Priority.ERROR, TimerLogIDs.TASK_DOES_NOT_EXISTS_IN_DATABASE, String.valueOf(taskID));
				throw new FacilityException(TimerErrorCodes.TASK_DOES_NOT_EXISTS_IN_DATABASE);
			}
		}
		catch (SQLException sqle)
		{
			M_LOGFACILITY.log(Priority.ERROR, TimerLogIDs.TIMER_EXCEPTION_OCCURED_WHEN_UPDATING_TASK_DETAILS, sqle);
			throw new FacilityException(sqle, TimerErrorCodes.PERSIST_UPDATING_TASK_FAILED,
					new Object[]{String.valueOf(taskID)});
		}
		finally
		{
			if(null != updateTimerStmt)
			{
				try
				{
					updateTimerStmt.close();
				}
				catch (SQLException sqlex)
				{
					M_LOGFACILITY.log(Priority.ERROR, TimerLogIDs.TIMER_PERSISTENCE_CLOSING_STATEMENT_FAILED, sqlex);
				}
			}
			
			
			//close the connection.
			util.closeConnection();
		}
		
		
	}	
	
	/**
	 * This method is to get all the tasks scheduled for the module.
	 *
	 *@param String - moduleId
	 *
	 * @return TimerTaskInfo[]
	 * @throws FacilityException 
	 */
	public TimerTaskInfo[] getAllTimerTasks(String moduleId) throws FacilityException
	{
		Connection 				connection = null;
		// The capacity of 20 is only a starting size; the list grows to hold any number of rows.
		ArrayList 				tasks = new ArrayList(20);
		TimerTaskInfo 			taskInfo = null; 	
		PreparedStatement 		selectTimerStmt = null;
		ResultSet				selectTimerResultSet = null;
		try 
		{			
			//get the connection.
			connection = util.getConnection();
						
			// ORDER BY TASKID makes the returned array ascending by task id. For example, rows
			// with ids 9, 3 and 5 come back as 3, 5, 9.
			String selectQuery = "SELECT * FROM TIMER_TASK_DETAIL WHERE MODULENAME = ? ORDER BY TASKID";
			selectTimerStmt = getPreparedStatement(connection, selectQuery); 
			selectTimerStmt.setString(1,moduleId);

			//execute the query
			selectTimerResultSet = selectTimerStmt.executeQuery();
			
			// Each row gets its own TimerTaskInfo, so the array never holds the same object twice.
			while(selectTimerResultSet.next())
			{
				taskInfo = new TimerTaskInfo();
				getTaskInfoFromResultSet(taskInfo, selectTimerResultSet);
				tasks.add(taskInfo);
			}		
			
		}
		catch(SQLException sqlex)
		{
			M_LOGFACILITY.log(Priority.ERROR, TimerLogIDs.TIMER_EXCEPTION_OCCURED_WHILE_GETTING_TASK_DETAILS, sqlex);
			throw new FacilityException(sqlex, TimerErrorCodes.PERSIST_GETTING_TASKDETAILS_FAILED);
		}		
		finally
		{
			// The result set is closed before its statement, and both are closed before the
			// connection is released.
			if(null != selectTimerResultSet)
			{
				try
				{
					selectTimerResultSet.close();
				}
				catch (SQLException sqlex)
				{
					M_LOGFACILITY.log(Priority.ERROR, TimerLogIDs.TIMER_PERSISTENCE_CLOSING_RESULTSET_FAILED, sqlex);
				}
			}
			
			if(null != selectTimerStmt)
			{
				try
				{
					selectTimerStmt.close();
				}
				catch (SQLException sqlex)
				{
					M_LOGFACILITY.log(Priority.ERROR, TimerLogIDs.TIMER_PERSISTENCE_CLOSING_STATEMENT_FAILED, sqlex);
				}
			}

			//close the connection.
			util.closeConnection();
		}
		// If no row matches the module, the result is a zero-length array, never null.
		return (TimerTaskInfo[])(tasks.toArray(new TimerTaskInfo[tasks.size()]));
	}
	
	/**
	 * Sets the TimerTaskInfo object with the details from the resultset.
	 * @param taskInfo
	 * @param selectTimerResultSet
	 * @throws SQLException
	 */
	private void getTaskInfoFromResultSet(TimerTaskInfo taskInfo, ResultSet selectTimerResultSet) throws SQLException
	{
		// Column positions here mirror setDataToStatement; for example, column 8 is the module
		// name and column 11 the wait time.
		taskInfo.setTaskId(selectTimerResultSet.getInt(1));
		taskInfo.setStartTime(selectTimerResultSet.getLong(2));
		taskInfo.setPeriod(selectTimerResultSet.getLong(3));
		taskInfo.setNoOfTimes(selectTimerResultSet.getInt(4));
		taskInfo.setCallBack(selectTimerResultSet.getString(5));
		taskInfo.setHandBack(selectTimerResultSet.getString(6));
		taskInfo.setTimerOptions(selectTimerResultSet.getInt(7));
		taskInfo.setModuleID(selectTimerResultSet.getString(8));
		taskInfo.setRelative(selectTimerResultSet.getBoolean(9));
		taskInfo.setFired(selectTimerResultSet.getBoolean(10));
		taskInfo.setWaitTime(selectTimerResultSet.getLong(11));
		taskInfo.setPreExclassname(selectTimerResultSet.getString(12));	
		taskInfo.setPostExclassname(selectTimerResultSet.getString(13));	
		
	}

	

	/**
	 * Sets the ISFIRED flag of one task by delegating to updateFiredOrRelative with isFromFired
	 * true.
	 */
	public void updateFiredStatus(boolean l_fired, int taskID, boolean isFromInit) throws FacilityException 
	{
		Connection connection =  null;
		// The connection is taken before the try, so if getConnection throws, closeConnection is
		// not reached from this method.
		connection = util.getConnection();
		try
		{
			// The shared helper only uses the connection; releasing it stays with this method's
			// finally block.
			updateFiredOrRelative(taskID,connection,l_fired,true, isFromInit);		
		}
		finally
		{
			//close the connection.
			util.closeConnection();
		}
	}
	/**
	 * This private method avoids the duplicate code since the functionality is same.
	 * @param taskID
	 * @param connection
	 * @param l_status
	 * @param isFromFired
	 * @param isFromInit
	 * @throws FacilityException
	 */
	private void updateFiredOrRelative(int taskID, Connection connection, boolean l_status, boolean isFromFired, boolean isFromInit) throws FacilityException 
	{		
		PreparedStatement 	updateTimerStmt = null;
		String 				updateQuery = null;
		
		try 
		{
			// isFromFired chooses the column: true updates ISFIRED (updateFiredStatus), false
			// updates ISRELATIVE (updateRelativeStatus). Both statements bind the flag first and
			// the task id second.
			if (isFromFired == true)
			{
				updateQuery = "UPDATE TIMER_TASK_DETAIL SET ISFIRED = ? WHERE TASKID = ? ";
			}
			else
			{
				updateQuery = "UPDATE TIMER_TASK_DETAIL SET ISRELATIVE = ? WHERE TASKID = ? ";
			}
						
			// A true isFromInit routes through the overload that replays the saved task status if
			// preparing fails.
			if (isFromInit == true) 
			{
				updateTimerStmt = getPreparedStatement(connection, updateQuery, taskID ); 				
			}
			else
			{
				updateTimerStmt = getPreparedStatement(connection, updateQuery); 
			}
			
			updateTimerStmt.setBoolean(1,l_status);
			updateTimerStmt.setInt(2,taskID);

			//execute the query
			updateTimerStmt.executeUpdate();
			

		}
		catch (SQLException sqle)
		{
			M_LOGFACILITY.log(Priority.ERROR, TimerLogIDs.TIMER_EXCEPTION_OCCURED_WHEN_UPDATING_TASK_DETAILS, sqle);
			throw new FacilityException(sqle, TimerErrorCodes.PERSIST_UPDATING_TASK_FAILED,
					new Object[]{String.valueOf(taskID)});
		}
		finally
		{
			
			// Only the statement is closed here; the connection belongs to the calling method,
			// which closes it. The row count is not checked, so an unknown task id is not
			// reported.
			if(null != updateTimerStmt)
			{
				try
				{
					updateTimerStmt.close();
				}
				catch (SQLException sqlex)
				{
					M_LOGFACILITY.log(Priority.ERROR, TimerLogIDs.TIMER_PERSISTENCE_CLOSING_STATEMENT_FAILED, sqlex);
				}
			}
		}
		
	}
	
	/**
	 * Same path as updateFiredStatus, but with isFromFired false, so the ISRELATIVE column is
	 * written.
	 */
	public void updateRelativeStatus(boolean l_bRelative, int taskID, boolean isFromInit) throws FacilityException 
	{
		Connection connection =  null;
		connection = util.getConnection();
		try
		{
			updateFiredOrRelative(taskID,connection,l_bRelative,false, isFromInit);		
		}
		finally
		{
			//close the connection.
			util.closeConnection();
		}
	}
	
	/**
	 * Returns the stored details of one task, or null when no row has this id.
	 */
	public TimerTaskInfo getTimerTask(int taskID) throws FacilityException 
	{
		Connection 				connection = null;
		TimerTaskInfo 			taskInfo = null;
		PreparedStatement 		selectTimerStmt = null;
		ResultSet				selectTimerResultSet = null;
		try 
		{			
			//get the connection.
			connection = util.getConnection();
						
			String selectQuery = "SELECT * FROM TIMER_TASK_DETAIL WHERE TASKID = ? ";
			selectTimerStmt = getPreparedStatement(connection, selectQuery); 
			selectTimerStmt.setInt(1, taskID);

			//execute the query
			selectTimerResultSet = selectTimerStmt.executeQuery();
			
			// If more than one row matched, each pass replaces taskInfo, so the last row read is
			// the one returned.
			while(selectTimerResultSet.next())
			{
				taskInfo = new TimerTaskInfo();
				getTaskInfoFromResultSet(taskInfo, selectTimerResultSet);				
			}		
		}
		catch(SQLException sqlex)
		{
			M_LOGFACILITY.log(Priority.ERROR, TimerLogIDs.TIMER_EXCEPTION_OCCURED_WHILE_GETTING_TASK_DETAILS, sqlex);
			throw new FacilityException(sqlex, TimerErrorCodes.PERSIST_GETTING_TASKDETAILS_FAILED);
		}
		finally
		{
			if(null != selectTimerResultSet)
			{
				try
				{
					selectTimerResultSet.close();
				}
				catch (SQLException sqlex)
				{
					M_LOGFACILITY.log(Priority.ERROR, TimerLogIDs.TIMER_PERSISTENCE_CLOSING_RESULTSET_FAILED, sqlex);
				}
			}
			
			if(null != selectTimerStmt)
			{
				try
				{
					selectTimerStmt.close();
				}
				catch (SQLException sqlex)
				{
					M_LOGFACILITY.log(Priority.ERROR, TimerLogIDs.TIMER_PERSISTENCE_CLOSING_STATEMENT_FAILED, sqlex);
				}
			}

			//close the connection.
			util.closeConnection();
		}
		return taskInfo;
	}
	
	/**
	 * Moves the task's start time and relative flag together in one UPDATE, so the two columns are
	 * never written apart.
	 */
	public void handleReschedule(int taskId, long startime, boolean relative) throws FacilityException
	{
		PreparedStatement updateStmt = null;
		Connection connection = null;
		
		try
		{		
			connection = util.getConnection();
			String sql="UPDATE TIMER_TASK_DETAIL SET STARTTIME = ? , ISRELATIVE = ? WHERE TASKID = ? ";	
			updateStmt = getPreparedStatement(connection, sql); 
			
			updateStmt.setLong(1, startime);
			updateStmt.setBoolean(2, relative);
			updateStmt.setInt(3, taskId);
			
			int nupdatecount = updateStmt.executeUpdate();
			
			// Zero updated rows means the task id is not in the table; this is reported as
			// TASK_DOES_NOT_EXISTS_IN_DATABASE rather than as an update failure.
			if(nupdatecount == 0)
			{
				M_LOGFACILITY.log(Priority.ERROR, TimerLogIDs.TASK_DOES_NOT_EXISTS_IN_DATABASE, String.valueOf(taskId));
				throw new FacilityException(TimerErrorCodes.TASK_DOES_NOT_EXISTS_IN_DATABASE);
			}
		}
		catch(SQLException sqle)
		{
			M_LOGFACILITY.log(Priority.ERROR, TimerLogIDs.TIMER_EXCEPTION_OCCURED_WHEN_UPDATING_TASK_DETAILS, sqle);
			throw new FacilityException(sqle, TimerErrorCodes.PERSIST_UPDATING_TASK_FAILED,
					new Object[]{String.valueOf(taskId)});
			
		}
		finally
		{
			if(null != updateStmt)
			{
				try
				{
					updateStmt.close();
				}
				catch (SQLException sqlex)
				{
					M_LOGFACILITY.log(Priority.ERROR, TimerLogIDs.TIMER_PERSISTENCE_CLOSING_STATEMENT_FAILED, sqlex);
				}
			}
			
			
			
			//close the connection.
			util.closeConnection();
		}
	}

	/**
	 * Deletes every row of the table for all modules. Any exception is caught, logged and
	 * swallowed, so callers get no signal that the delete failed.
	 */
	public void removeAllTasks() 
	{
		Connection 			connection = null;		
		PreparedStatement 	deleteTimerStmt = null;
				
		try 
		{			
			//get the connection.
			connection = util.getConnection();
						
			String deleteQuery = "DELETE FROM TIMER_TASK_DETAIL";
			deleteTimerStmt = getPreparedStatement(connection, deleteQuery); 

			//execute the query
			deleteTimerStmt.executeUpdate();
		}
		catch(Exception e)
		{
			//log
			M_LOGFACILITY.log(Priority.ERROR, TimerLogIDs.TIMER_EXCEPTION_OCCURED_WHEN_REMOVING_TASK, e);
			
		}
		finally
		{
			if(null != deleteTimerStmt)
			{
				try 
				{
					deleteTimerStmt.close();
				}
				catch(SQLException sqle)
				{
					M_LOGFACILITY.log(Priority.ERROR, TimerLogIDs.TIMER_PERSISTENCE_CLOSING_STATEMENT_FAILED, sqle);
				}
			}

			//close the connection.
			util.closeConnection();
		}
	}	
	
	/**
	 * Stores the wait time, the next execution time (in STARTTIME) and the relative flag in one
	 * statement. For example, handlePause(7, 500L, 1000L, true) binds 500, 1000, true and 7 in
	 * that order.
	 */
	public void handlePause(int l_taskID, long l_waitTime, long l_nextExecutionTime, boolean isRelative) throws FacilityException
	{
		Connection 			connection = null;
		PreparedStatement 	updateTimerStmt = null;
				
		try 
		{			
			//get the connection.
			connection = util.getConnection();
						
			// The bind order below follows the placeholder order here: WAITTIME, STARTTIME,
			// ISRELATIVE, then TASKID.
			String selectQuery = "UPDATE TIMER_TASK_DETAIL SET WAITTIME = ? , STARTTIME = ? ,ISRELATIVE = ? WHERE TASKID = ? ";
			updateTimerStmt = getPreparedStatement(connection, selectQuery); 
			updateTimerStmt.setLong(1,l_waitTime);
			updateTimerStmt.setLong(2, l_nextExecutionTime);
			updateTimerStmt.setBoolean(3, isRelative);
			updateTimerStmt.setInt(4,l_taskID);

			//execute the query
			int nupdatecount = updateTimerStmt.executeUpdate();
			
			if(nupdatecount == 0)
			{
				M_LOGFACILITY.log(Priority.ERROR, TimerLogIDs.TASK_DOES_NOT_EXISTS_IN_DATABASE, String.valueOf(l_taskID));
				throw new FacilityException(TimerErrorCodes.TASK_DOES_NOT_EXISTS_IN_DATABASE);
			}
		}
		catch (SQLException sqle)
		{
			M_LOGFACILITY.log(Priority.ERROR, TimerLogIDs.TIMER_EXCEPTION_OCCURED_WHEN_UPDATING_TASK_DETAILS, sqle);
			throw new FacilityException(sqle, TimerErrorCodes.PERSIST_UPDATING_TASK_FAILED,
					new Object[]{String.valueOf(l_taskID)});
		}
		finally
		{
			if(null != updateTimerStmt)
			{
				try
				{
					updateTimerStmt.close();
				}
				catch (SQLException sqlex)
				{
					M_LOGFACILITY.log(Priority.ERROR, TimerLogIDs.TIMER_PERSISTENCE_CLOSING_STATEMENT_FAILED, sqlex);
				}
			}
			
			
			//close the connection.
			util.closeConnection();
		}
	}
	
	/**
	 * Saves the class name of the pre-execute or post-execute object of a task; isPreExObject
	 * picks which column is written.
	 */
	public void updateCallBack(String callbackObject, int taskID, boolean isPreExObject) throws FacilityException
	{
		Connection 			connection = null;
		PreparedStatement 	updateTimerStmt = null;
				
		try 
		{			
			//get the connection.
			connection = util.getConnection();
			String selectQuery;	
				
			// true writes PREEXECUTECLASSNAME and false writes POSTEXECUTECLASSNAME; the same two
			// parameters are bound in both cases.
			if(isPreExObject)    //---> PRE EXECUTE OBJ
			{
				 selectQuery = "UPDATE TIMER_TASK_DETAIL SET PREEXECUTECLASSNAME = ? WHERE TASKID = ? ";
			}
			else //---> POST EXECUTE OBJ
			{
				 selectQuery = "UPDATE TIMER_TASK_DETAIL SET POSTEXECUTECLASSNAME = ? WHERE TASKID = ? ";
			}
			
			updateTimerStmt = getPreparedStatement(connection, selectQuery); 
			updateTimerStmt.setString(1, callbackObject);
			updateTimerStmt.setInt(2, taskID);

			//execute the query
			int nupdatecount = updateTimerStmt.executeUpdate();
			
			if(nupdatecount == 0)
			{
				M_LOGFACILITY.log(Priority.ERROR, TimerLogIDs.TASK_DOES_NOT_EXISTS_IN_DATABASE, String.valueOf(taskID));
				throw new FacilityException(TimerErrorCodes.TASK_DOES_NOT_EXISTS_IN_DATABASE);
			}
		}
		catch (SQLException sqle)
		{
			M_LOGFACILITY.log(Priority.ERROR, TimerLogIDs.TIMER_EXCEPTION_OCCURED_WHEN_UPDATING_TASK_DETAILS, sqle);
			throw new FacilityException(sqle, TimerErrorCodes.PERSIST_UPDATING_TASK_FAILED,
					new Object[]{String.valueOf(taskID)});
		}
		finally
		{
			if(null != updateTimerStmt)
			{
				try
				{
					updateTimerStmt.close();
				}
				catch (SQLException sqlex)
				{
					M_LOGFACILITY.log(Priority.ERROR, TimerLogIDs.TIMER_PERSISTENCE_CLOSING_STATEMENT_FAILED, sqlex);
				}
			}
			
			
			//close the connection.
			util.closeConnection();
		}
		
	}
	
	
	
	/**
	 * Writes the new period, next start time and relative flag in one UPDATE, and fails with
	 * TASK_DOES_NOT_EXISTS_IN_DATABASE when no row matches.
	 */
	public void updateRestartStatistics(int taskID , long nextExecutionTime, long l_newPeriod,boolean isRelative) throws FacilityException
	{
		Connection 			connection = null;
		PreparedStatement 	updateTimerStmt = null;
				
		try 
		{			
			//get the connection.
			connection = util.getConnection();
						
			// Placeholder order is PERIOD, STARTTIME, ISRELATIVE, TASKID, which is why the period
			// is bound first even though it is the third parameter of the method.
			String selectQuery = "UPDATE TIMER_TASK_DETAIL SET PERIOD = ? , STARTTIME = ? , ISRELATIVE= ?  WHERE TASKID = ? ";
			updateTimerStmt = getPreparedStatement(connection, selectQuery); 
			updateTimerStmt.setLong(1,l_newPeriod);
			updateTimerStmt.setLong(2, nextExecutionTime);
			updateTimerStmt.setBoolean(3,isRelative);
			updateTimerStmt.setInt(4,taskID);

			//execute the query
			int nupdatecount = updateTimerStmt.executeUpdate();
			
			if(nupdatecount == 0)
			{
				M_LOGFACILITY.log(Priority.ERROR, TimerLogIDs.TASK_DOES_NOT_EXISTS_IN_DATABASE, String.valueOf(taskID));
				throw new FacilityException(TimerErrorCodes.TASK_DOES_NOT_EXISTS_IN_DATABASE);
			}
		}
		catch (SQLException sqle)
		{
			M_LOGFACILITY.log(Priority.ERROR, TimerLogIDs.TIMER_EXCEPTION_OCCURED_WHEN_UPDATING_TASK_DETAILS, sqle);
			throw new FacilityException(sqle, TimerErrorCodes.PERSIST_UPDATING_TASK_FAILED,
					new Object[]{String.valueOf(taskID)});
		}
		finally
		{
			if(null != updateTimerStmt)
			{
				try
				{
					updateTimerStmt.close();
				}
				catch (SQLException sqlex)
				{
					M_LOGFACILITY.log(Priority.ERROR, TimerLogIDs.TIMER_PERSISTENCE_CLOSING_STATEMENT_FAILED, sqlex);
				}
			}
			
			
			//close the connection.
			util.closeConnection();
		}
		
	}
	
	
	/**
	 * This method will create the PreparedStatement and set the query
	 * @param l_connection 
	 * @param query
	 * @return PreparedStatement
	 * @throws FacilityException
	 */
	private PreparedStatement getPreparedStatement(Connection l_connection, 
		    String query) throws FacilityException
	{		
		PreparedStatement 	stmt = null;
		try
		{
			// The first attempt uses the connection handed in by the caller.
			stmt = l_connection.prepareStatement(query);
		}
		catch(SQLException e)
		{
			// On failure the connection is refreshed and preparing is tried once more. The
			// refreshed connection is held only in this local variable, so the returned statement
			// is bound to it while the caller's variable still refers to the earlier connection.
			l_connection = util.refreshConnection();
			try
			{
				stmt = l_connection.prepareStatement(query);
			}
			catch(SQLException sqle)
			{
				//log
				M_LOGFACILITY.log(Priority.ERROR, TimerLogIDs.EXCEPTION_OCCURED_WHILE_GETTING_PREPARED_STATEMENT,query, sqle);
				// A second failure is logged with the query text and becomes a FacilityException,
				// so callers never receive a null statement.
				throw new FacilityException(sqle, TimerErrorCodes.ERROR_OCCURED_WHILE_GETTING_PREPARED_STATEMENT);
			}
		}				
		return stmt;
	}
	
	/**
	 * This method will create the PreparedStatement and set the query.
	 * If preparing fails, the connection is refreshed and the task status
	 * saved in the status file is synchronized with the database first.
	 * @param l_connection 
	 * @param query
	 * @param taskID
	 * @return PreparedStatement
	 * @throws FacilityException
	 */
	private PreparedStatement getPreparedStatement(Connection l_connection, 
		    String query, int taskID) throws FacilityException
	{		
		// Set to true when the database cannot be reached even after a refresh.
		boolean dBDown = false;
		
		// The status file is read on every call, before any prepare attempt, so the shared
		// properties always reflect the file at call time.
		String propsFilePath = PersistenceHelper.getTaskStatusFilePath();

		propsTaskidVsStatus = ReadTaskStatusData.readProperties(propsFilePath);
		String taskIdStr = String.valueOf(taskID);
		
		PreparedStatement 	stmt = null;
		try
		{
			// When this first prepare succeeds, the saved status is left unapplied and the file is
			// not written.
			stmt = l_connection.prepareStatement(query);
		}
		catch(SQLException e)
		{
			try
			{
				// Refreshing and replaying sit in one try, so a PersistenceFailureException from
				// either step sends control to the catch below.
				l_connection = util.refreshConnection();
				// A non-null value means an earlier failure left a status for this task in the
				// file; null means there is nothing to replay.
				String statusString = ReadTaskStatusData.getPropertyValue(propsFilePath, taskIdStr) ;
				if (null != statusString)
				{
					TaskStatusData  data = new TaskStatusData (statusString, taskID);
								
					// A cancelled status removes the row. removeTimerTask is called with
					// isFromInit false, so it uses the plain overload and does not re-enter this
					// recovery path.
					if (data.isCancelled() == true)
					{
						removeTimerTask(taskID, false);						
					}
					else 
					{					
						// syncTaskDataWithDatabase itself uses this task-id overload, so a prepare
						// failure inside it runs this recovery path again.
						syncTaskDataWithDatabase(data.isFired(), data.isRelative(), data.getPendingExecCnt(), taskID);
					}
					// The entry is dropped only after its status has been applied, so a failure
					// above leaves it in the file for a later attempt.
					propsTaskidVsStatus.remove(taskIdStr);
					// The shared static properties are written back while holding their monitor.
					synchronized (propsTaskidVsStatus)
					{
						ReadTaskStatusData.updatePropsToFile(propsTaskidVsStatus, propsFilePath);
					}					
				}
			}
			catch (PersistenceFailureException dbe)
			{
				// The database is still unreachable, so the task's current in-memory status is
				// appended to the file and replayed on a later recovery.
				dBDown = true;
				// Add it to props file
				ReadTaskStatusData.addTaskStatusInfo(propsFilePath, taskIdStr, getCurrentStatusStr(taskID).toString() );
			}
			
			
			try
			{
				// Preparing is retried on whichever connection l_connection now holds: the
				// refreshed one, or the caller's if refreshing threw.
				stmt = l_connection.prepareStatement(query);
			}
			catch(SQLException sqle)
			{
				//log
				M_LOGFACILITY.log(Priority.ERROR, TimerLogIDs.EXCEPTION_OCCURED_WHILE_GETTING_PREPARED_STATEMENT,query, sqle);
				throw new FacilityException(sqle, TimerErrorCodes.ERROR_OCCURED_WHILE_GETTING_PREPARED_STATEMENT);
			}

		}				
		return stmt;
	}



	/**
	 * Writes the fired, relative and schedule count values of the task to the database.
	 */
	public void syncTaskDataWithDatabase(boolean l_isFired, boolean l_isRelative, int scheduleCount, int taskID) throws	FacilityException 
	{
		// Writes the fired flag, relative flag and schedule count together, so a status replayed
		// from the file lands in a single UPDATE.
		Connection connection =  null;
		PreparedStatement updateTimerStmt = null;			
		try
		{
			//get the connection.
			connection = util.getConnection();
			String updateQuery;			
			
			updateQuery = "UPDATE TIMER_TASK_DETAIL SET ISFIRED = ? , ISRELATIVE = ? , SCHEDULECOUNT = ? WHERE TASKID = ? ";
							
			// Goes through the task-id overload, so even this write can trigger recovery for the
			// same task.
			updateTimerStmt = getPreparedStatement(connection, updateQuery, taskID ); 
			
			updateTimerStmt.setBoolean(1,l_isFired);
			updateTimerStmt.setBoolean(2,l_isRelative);
			updateTimerStmt.setInt(3,scheduleCount);
			updateTimerStmt.setInt(4,taskID);

			//execute the query
			int nCount = updateTimerStmt.executeUpdate();
			// Zero rows means the task is not in the table; this is reported as
			// TASK_DOES_NOT_EXISTS_IN_DATABASE, not wrapped as an SQL failure.
			if(nCount == 0)
			{
				M_LOGFACILITY.log(Priority.ERROR, TimerLogIDs.TASK_DOES_NOT_EXISTS_IN_DATABASE, String.valueOf(taskID));
				throw new FacilityException(TimerErrorCodes.TASK_DOES_NOT_EXISTS_IN_DATABASE);
			}
			
		}				
		catch (SQLException sqle)
		{
			M_LOGFACILITY.log(Priority.ERROR, TimerLogIDs.TIMER_EXCEPTION_OCCURED_WHEN_UPDATING_TASK_DETAILS, sqle);
			throw new FacilityException(sqle, TimerErrorCodes.PERSIST_UPDATING_TASK_FAILED,
					new Object[]{String.valueOf(taskID)});
		}
		finally
		{
			
			if(null != updateTimerStmt)
			{
				try
				{
					updateTimerStmt.close();
				}
				catch (SQLException sqlex)
				{
					M_LOGFACILITY.log(Priority.ERROR, TimerLogIDs.TIMER_PERSISTENCE_CLOSING_STATEMENT_FAILED, sqlex);
				}
			}
			
			//close the connection.
			util.closeConnection();
		}
		
	}
	
	/**
	 * Builds the status to save for a task from the live task in the facility this handler serves.
	 */
	private TaskStatusData getCurrentStatusStr(int taskID)
	{
		// The live task is found through the facility registered under this handler's module id,
		// set by the TimerFacility constructor.
		TimerFacilityImpl l_timerFacility = (TimerFacilityImpl)TimerFacility.getTimerFacility(m_moduleID);
		TaskStatusData data = new TaskStatusData();
		TaskDelegate delegate = (TaskDelegate)l_timerFacility.getTask(taskID);
		TimerTaskImpl task;
		// With no inner task there is nothing left to run, so the status is marked cancelled and
		// later replay deletes the row.
		if (delegate.getInnerTimerTask() != null)
		{
			task = (TimerTaskImpl)delegate.getInnerTimerTask();
			// A task with no remaining runs, or one scheduled to fire only once, is also saved as
			// cancelled. For example, a remaining count of 0 returns a cancelled status without
			// setting the id or flags.
			if (task.getRemainingScheduleCount() == 0 || task.getTimerOptions().getScheduleType() == ScheduleType.FIRE_ONLY_ONCE)
			{
				data.setCancelled(true);
				return data;
			}         	                	
			// Only live, still-repeating tasks get their id, relative flag, fired flag and
			// remaining count recorded for syncTaskDataWithDatabase to apply later.
			data.setTaskId(taskID);
			data.setRelative(delegate.isRelativeTask());
			data.setFired(task.getIsExecuteCalled());        	                
			data.setPendingExecCnt(task.getRemainingScheduleCount());
		}									
		else
		{
			data.setCancelled(true);
			return data;
		}
		
		return data;        
	}


	/**
	 * Deletes all listed tasks in one statement whose IN list is built from the ids. For example,
	 * {4, 7, 9} runs DELETE FROM TIMER_TASK_DETAIL WHERE TASKID IN ( 4, 7, 9 ).
	 */
	public void removeMultipleTimerTasks(int[] l_taskIDs) throws FacilityException 
	{
		//Get the string that consists of the comma separated task ids.
		String commaSeparatedTaskIds = prepareCommaSeparatedTaskIds(l_taskIDs);
		
		//Create the query for removing the tasks from db using the above comma separated taskids.
		String deleteMultipleTasksQuery = prepareDeleteMultipleTasksQuery(commaSeparatedTaskIds);
		
		Connection 			connection = null;
		PreparedStatement 	deleteTimerStmt = null;
		try
		{
			connection = util.getConnection();
			// The ids are already in the query text, so no parameters are bound before executing.
			deleteTimerStmt = getPreparedStatement(connection, deleteMultipleTasksQuery);
			deleteTimerStmt.executeUpdate();
		}
		catch(SQLException sqle)
		{
			M_LOGFACILITY.log(Priority.ERROR, TimerLogIDs.TIMER_EXCEPTION_WHEN_REMOVING_MULTIPLE_TASKS, sqle);
			throw new FacilityException(sqle, TimerErrorCodes.REMOVING_MULTIPLE_TASKS_FAILED);
		}
		finally
		{
			if(null != deleteTimerStmt)
			{
				try 
				{
					deleteTimerStmt.close();
				}
				catch(SQLException sqlex)
				{
					M_LOGFACILITY.log(Priority.ERROR, TimerLogIDs.TIMER_PERSISTENCE_CLOSING_STATEMENT_FAILED, sqlex);
				}
			}
			
			//Close the connection
			util.closeConnection();
		}
		
	}
	
	
	/**
	 * This method will prepare the delete query from template for removing multiple tasks.
	 */
	
	private String prepareDeleteMultipleTasksQuery(String commaSeparatedTaskIds)
	{
		String query = "DELETE FROM TIMER_TASK_DETAIL WHERE TASKID IN ( <comma-separated-taskids> )";
		// replaceAll treats its replacement as a regex replacement string, but this one holds only
		// digits, minus signs, commas and spaces, so it is inserted literally.
		query = query.replaceAll("<comma-separated-taskids>", commaSeparatedTaskIds);
		return query;
	}
	
	private String prepareCommaSeparatedTaskIds(int[] l_taskIDs)
	{
		// The capacity of 300 is only a starting size; the buffer grows for longer id lists.
		StringBuffer buffer = new StringBuffer(300);
		int nTaskIds = l_taskIDs.length;
		// Every id except the last is followed by the separator. For example, {4, 7, 9} appends
		// "4, " and "7, " here, then "9" below, giving "4, 7, 9".
		for(int counter = 0; counter < nTaskIds - 1; counter++)
		{
			buffer.append(l_taskIDs[counter]).append(COMMA);
		}
		// The guard keeps an empty array from indexing position -1; an empty array yields an empty
		// string, and a single id such as {5} yields "5".
		if(nTaskIds > 0)
		{
			buffer.append(l_taskIDs[nTaskIds - 1]);
		}
		return buffer.toString();
	}

}
