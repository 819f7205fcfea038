package com.huawei.bme.alarm;

import com.huawei.bme.commons.om.alarm.Alarm;
import com.huawei.bme.commons.om.alarm.AlarmFactory;
import com.huawei.bme.commons.om.alarm.cbb.AlarmKind;
import com.huawei.bme.commons.om.alarm.cbb.AlarmParam;
import com.huawei.isap.facilities.alarm.AlarmInfo;
import com.huawei.isap.facilities.alarm.AlarmListener;

import java.util.HashMap;

/**
 * This Class implements the ISAP AlarmListener interface.
 * 
 * When an Alarm Raise or Clear happens, the methods implemented here get invoked through a Callback mechanism and
 * forward the Alarm or Event to the BME Alarm.
 * 
 * Sample Class Usage
 * 
 * public class ExampleGeneralAlarmingSupportClass
 * {
 * 		private BMEAlarmAdaptor lAlarmAdaptor;
 * 	
 * 		public ExampleGeneralAlarmingSupportClass()
 * 		{
 *   		// Create Alarm Adaptor to send Alarms
 * 			lAlarmAdaptor = new BMEAlarmAdaptor();
 * 		}
 *  
 * }
 * 
 */ 

public class BMEAlarmAdaptor implements AlarmListener{

	protected final Alarm alarm;
	
	
	private static final String lineSeperator = System.getProperty("line.separator");

	/**
	 * Lets a subclass supply its own Alarm instead of the factory lookup.
	 */
	protected BMEAlarmAdaptor(Alarm pAlarm){
		this.alarm = pAlarm;
	}
	
	public BMEAlarmAdaptor(){
		// getClass() is the runtime class, so a subclass created through this constructor gets the
		// Alarm for the subclass.
		this.alarm = AlarmFactory.getAlarm(this.getClass());
	}
	
	
	/**
	 * This method is called when ISAP Alarm has been raised.
	 * 
	 * This method will convert an ISAP Alarm into BME 
	 * Alarm format and sends it to the BME Alarm.
	 * 
	 * @param	p_alarmInfo - alarmInfo structure of the raised alarm
	 */
	public void alarmRaised(AlarmInfo p_alarmInfo) {
		
		AlarmKind l_alarmkind			=	getAlarmKindForRaiseAlarm(p_alarmInfo);
		AlarmParam l_alarmParam			= 	generateAlarmParam(p_alarmInfo,l_alarmkind);
		this.alarm.sendAlarm(l_alarmParam);
	}

	/**
	 * This method is called when ISAP Alarm has been cleared.
	 * 
	 * This method will convert an ISAP Alarm into BME 
	 * Alarm format and sends it to the BME Alarm as a resume.
	 * 
	 * @param	p_alarmInfo - alarmInfo structure of the cleared alarm
	 */
	public void alarmCleared(AlarmInfo p_alarmInfo) {	
		
		// A clear is always sent as RESUME, whatever the category of the original alarm.
		AlarmKind l_alarmkind			=	AlarmKind.RESUME;	
		AlarmParam l_alarmParam			=	generateAlarmParam(p_alarmInfo,l_alarmkind);
		this.alarm.sendAlarm(l_alarmParam);
	}
	
	private static AlarmParam generateAlarmParam(AlarmInfo p_alarmInfo,AlarmKind p_alarmkind)
	{
		AlarmParam l_alarmParam = new AlarmParam();
		long l_alarmID				=	getAlarmId(p_alarmInfo);
		String l_locationInfo		=	getLocationInfo(p_alarmInfo);
		String l_additionalnfo		=	getAdditionalInfo(p_alarmInfo);
		
		l_alarmParam.setAdditionalInfo(l_additionalnfo);
		l_alarmParam.setAlarmID(l_alarmID);
		l_alarmParam.setAlarmKind(p_alarmkind);
		l_alarmParam.setLocationInfo(l_locationInfo);
		// The module name is always the fixed value "NIL".
		l_alarmParam.setModuleName("NIL");
		
		return l_alarmParam;
	}
	
	/**
	 * Returns -1 when the id is null or not a decimal long. For example, "42" gives 42, while
	 * "4x2" and "99999999999999999999" both give -1.
	 */
	private static long getAlarmId(AlarmInfo p_alarmInfo){
		String l_alarmID_String		=	p_alarmInfo.getAlarmId();
		long l_alarmID				=	-1;
		
		if (null != l_alarmID_String)
		{
			try 
			{
				l_alarmID			=	Long.parseLong(p_alarmInfo.getAlarmId());
			} 
			catch (NumberFormatException e)
			{
				// The l_alarmID returned will be -1.
			}
		}
		return l_alarmID;	
	}
	
	private AlarmKind getAlarmKindForRaiseAlarm(AlarmInfo p_alarmInfo)
	{
		// Only category 3 maps to EVENT. Every other value, including 0 and negatives, maps to
		// FAULT.
		int l_alarm_category		=	p_alarmInfo.getAlarmCategory();
		AlarmKind l_alarmkind		=	null;
		
		// Category 3 denotes an event, everything else a fault
		if(l_alarm_category	==	3)
		{
			l_alarmkind		=	AlarmKind.EVENT;
		}
		else
			l_alarmkind		=	AlarmKind.FAULT;
		
		return l_alarmkind;	
	}
	
	/**
	 * Additional text comes first, ended by the platform line separator. Then each map entry is
	 * appended as "key : value " with a trailing space, in the map's key set order. For example,
	 * text "disk full" and {slot=3} give "disk full" + separator + "slot : 3 ". The result is
	 * empty when both are missing.
	 */
	private static String getAdditionalInfo(AlarmInfo p_alarmInfo)
	{
		String l_additionaInformation	=	"";
		String l_additionalText			=	p_alarmInfo.getAdditionalText();
		if(validateString(l_additionalText))
			{
				l_additionaInformation += l_additionalText;
				l_additionaInformation += lineSeperator;
			}
		
	    StringBuffer hashmapInfo = new StringBuffer(32);
	    HashMap hashMapValue = p_alarmInfo.getAdditionalInformation();
		if(null!=hashMapValue)
		{
	       String keys[]= (String[])hashMapValue.keySet().toArray(new String[hashMapValue.size()]);
	       int length = keys.length;
	       for( int i=0;i<length;i++)
	       {
	           hashmapInfo.append(keys[i]);
	           hashmapInfo.append(" : ");
	           hashmapInfo.append(hashMapValue.get(keys[i]));
	           hashmapInfo.append(" ");
	       }
		    
		   l_additionaInformation 	+=	hashmapInfo.toString();
		}
		
		return l_additionaInformation;		
	}
	
	/**
	 * Probable cause, detailed information and fix suggestion are appended in that order, and null
	 * or blank ones are skipped. Only the first two end with a line separator, so the result never
	 * ends with one when the fix suggestion is present.
	 */
	private static String getLocationInfo(AlarmInfo p_alarmInfo)
	{
		String l_locationInfo		=	"";
		String l_probableCause		=	p_alarmInfo.getProbableCause();
		String l_detailedInfo		=	p_alarmInfo.getDetailedInformation();
		String l_fixSuggestion		=	p_alarmInfo.getFixSuggestion();
		
		if (validateString(l_probableCause))	
		{
			l_locationInfo	+=	"Probable cause is : ";
			l_locationInfo	+=	l_probableCause;
			l_locationInfo	+= lineSeperator;
		}
		
		if (validateString(l_detailedInfo))
		{
			l_locationInfo	+=	"Detailed information is : ";
			l_locationInfo	+=	l_detailedInfo;
			l_locationInfo	+= lineSeperator;
		}
		
		if (validateString(l_fixSuggestion))
		{
			l_locationInfo	+= "Fix suggestion is : ";
			l_locationInfo	+= l_fixSuggestion;
		}		
		
		return l_locationInfo;
	}
	
	/**
	 * True only for a non-null value with at least one non-whitespace character.
	 */
	private static boolean validateString(String value) {
		
		if(null != value && (value.trim().length() !=0))
			return true;
		else
			return false;
	}
	
}
