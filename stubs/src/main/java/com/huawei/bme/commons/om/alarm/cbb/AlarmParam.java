/*
 * Stand-in for the BME platform's alarm parameters, which can't be had here. It holds the fields
 * BMEAlarmAdaptor sets; toString lists them all for the Alarm stand-in's log.
 */
package com.huawei.bme.commons.om.alarm.cbb;

/**
 * The fields of one alarm to send.
 */
public class AlarmParam {
    private long m_alarmID;

    private AlarmKind m_alarmKind;

    private String m_moduleName;

    private String m_locationInfo;

    private String m_additionalInfo;

    public void setAlarmID(long alarmID) {
        m_alarmID = alarmID;
    }

    public void setAlarmKind(AlarmKind alarmKind) {
        m_alarmKind = alarmKind;
    }

    public void setModuleName(String moduleName) {
        m_moduleName = moduleName;
    }

    public void setLocationInfo(String locationInfo) {
        m_locationInfo = locationInfo;
    }

    public void setAdditionalInfo(String additionalInfo) {
        m_additionalInfo = additionalInfo;
    }

    public String toString() {
        return "alarmID=" + m_alarmID + ", alarmKind=" + m_alarmKind + ", moduleName=" + m_moduleName
                + ", locationInfo=" + m_locationInfo + ", additionalInfo=" + m_additionalInfo;
    }
}
