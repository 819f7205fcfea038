/*
 * Checks the messages BMEAlarmAdaptor logs when it is called as an AlarmListener. An appender with
 * layout "%m|" writes each message, followed by a bar, into one StringWriter, and a single
 * assertion compares the whole text of the three calls.
 */
package com.huawei.bme.alarm;

import static org.junit.Assert.assertEquals;

import com.huawei.isap.facilities.alarm.AlarmInfo;
import com.huawei.isap.facilities.alarm.AlarmListener;

import java.io.StringWriter;
import java.util.HashMap;

import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.WriterAppender;
import org.junit.Test;

public class BMEAlarmAdaptorTest {

    private static final String NL = System.getProperty("line.separator");

    private static AlarmInfo alarm(String id, int category) {
        AlarmInfo info = new AlarmInfo();
        info.setAlarmId(id);
        info.setAlarmCategory(category);
        return info;
    }

    /** The test plays the alarm facility that calls the listener. */
    @Test
    public void raiseAndClearSendEventFaultAndResumeWithParsedIds() {
        StringWriter out = new StringWriter();
        Logger.getLogger(BMEAlarmAdaptor.class).addAppender(new WriterAppender(new PatternLayout("%m|"), out));
        AlarmListener listener = new BMEAlarmAdaptor();

        AlarmInfo disk = alarm("42", 1);
        disk.setAdditionalText("disk full");
        HashMap map = new HashMap();
        map.put("slot", "3");
        disk.setAdditionalInformation(map);
        disk.setProbableCause("log growth");
        // A detail made of only a space adds nothing to locationInfo, which shows the probable
        // cause and the fix suggestion.
        disk.setDetailedInformation(" ");
        disk.setFixSuggestion("rotate logs");
        listener.alarmRaised(disk);
        // An id that is not a number, like 4x2, shows as alarmID=-1, and a raised category-3 alarm
        // shows as EVENT.
        listener.alarmRaised(alarm("4x2", 3));
        // A null id also gives -1, and clearing the category-3 alarm gives RESUME.
        listener.alarmCleared(alarm(null, 3));

        assertEquals("Alarm sent: alarmID=42, alarmKind=FAULT, moduleName=NIL, locationInfo=Probable cause is : "
                + "log growth" + NL + "Fix suggestion is : rotate logs, additionalInfo=disk full" + NL + "slot : 3 |"
                + "Alarm sent: alarmID=-1, alarmKind=EVENT, moduleName=NIL, locationInfo=, additionalInfo=|"
                + "Alarm sent: alarmID=-1, alarmKind=RESUME, moduleName=NIL, locationInfo=, additionalInfo=|",
                out.toString());
    }
}
