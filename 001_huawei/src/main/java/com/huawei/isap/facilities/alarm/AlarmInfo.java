/*
 * A mutable holder of one alarm's fields, set through setters and read back through getters, as an
 * AlarmListener receives it when an alarm is raised or cleared. No value is checked or defaulted
 * here, so the strings and the map start null and the category starts at 0.
 */
package com.huawei.isap.facilities.alarm;

import java.util.HashMap;

/**
 * What an alarm says: its id, its category (3 for an event) and its texts.
 */
public class AlarmInfo {

    private String m_alarmId;

    /**
     * Starts at 0 until set, and nothing here limits its range.
     */
    private int m_alarmCategory;

    private String m_additionalText;

    /**
     * Held by reference, so the map passed to the setter is the one the getter returns, and later
     * changes to it show through on either side.
     */
    private HashMap m_additionalInformation;

    private String m_probableCause;

    private String m_detailedInformation;

    private String m_fixSuggestion;

    public String getAlarmId() {
        return m_alarmId;
    }

    public void setAlarmId(String alarmId) {
        m_alarmId = alarmId;
    }

    public int getAlarmCategory() {
        return m_alarmCategory;
    }

    public void setAlarmCategory(int alarmCategory) {
        m_alarmCategory = alarmCategory;
    }

    public String getAdditionalText() {
        return m_additionalText;
    }

    public void setAdditionalText(String additionalText) {
        m_additionalText = additionalText;
    }

    public HashMap getAdditionalInformation() {
        return m_additionalInformation;
    }

    public void setAdditionalInformation(HashMap additionalInformation) {
        m_additionalInformation = additionalInformation;
    }

    public String getProbableCause() {
        return m_probableCause;
    }

    public void setProbableCause(String probableCause) {
        m_probableCause = probableCause;
    }

    public String getDetailedInformation() {
        return m_detailedInformation;
    }

    public void setDetailedInformation(String detailedInformation) {
        m_detailedInformation = detailedInformation;
    }

    public String getFixSuggestion() {
        return m_fixSuggestion;
    }

    public void setFixSuggestion(String fixSuggestion) {
        m_fixSuggestion = fixSuggestion;
    }
}
