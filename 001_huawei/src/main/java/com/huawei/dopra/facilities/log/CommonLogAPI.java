package com.huawei.dopra.facilities.log;

import org.apache.log4j.Priority;

/**
 * A log system that LogFacility hands its records to instead of writing them itself.
 */
public interface CommonLogAPI {

    /**
     * Writes one record.
     */
    void log(CommonLogInfo logInfo);

    /**
     * Whether records of this priority are written at all.
     */
    boolean isLogEnabled(Priority level);
}
