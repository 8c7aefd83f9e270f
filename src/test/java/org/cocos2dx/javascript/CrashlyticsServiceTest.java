/*
 * Sends a script error and a log line through AppExport and reads back what crash reporting logged
 * under the Crashlytics tag.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

public class CrashlyticsServiceTest extends AppTestBase {
    @Test
    public void jsErrorsAndLogLinesAreReported() {
        AppExport.crashReportJSError("x is not defined", "main.js", "at start (main.js:10)\nat run (main.js:20)");
        AppExport.crashReportLog("level 3 started");

        List<String> reports = logs("Crashlytics");
        // The error report comes first and carries the location, the message and every stack line.
        String error = reports.get(0);
        assertTrue(error, error.contains("location:main.js message:x is not defined"));
        assertTrue(error, error.contains("at start (main.js:10)") && error.contains("at run (main.js:20)"));
        assertTrue(reports.contains("log: level 3 started"));
    }
}
