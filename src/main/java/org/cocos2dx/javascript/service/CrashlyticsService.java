/*
 * Thin wrapper that forwards crashes, logs, keyed values and the user id to a_2, and turns a
 * JavaScript error into a Throwable for the same reporting path.
 */
package org.cocos2dx.javascript.service;

import com.crashlytics.android.a_2;

import java.util.ArrayList;
import java.util.List;

public class CrashlyticsService extends SdkClass {
  public void testCrash( ) {
    a_2.s().q();
  }

  public void reportException(Exception e) {
    a_2.a(e);
  }

  public void reportLog(String msg) {
    a_2.a(msg);
  }

  public void setBool(String key, boolean value) {
    a_2.a(key, value);
  }

  public void setFloat(String key, float value) {
    a_2.a(key, value);
  }

  public void setInt(String key, int value) {
    a_2.a(key, value);
  }

  public void setString(String key, String value) {
    a_2.a(key, value);
  }

  public void setUserId(String userId) {
    a_2.b(userId);
  }

  public void reportJSException(String location, String msg, String stack) {
    // Each line of the JS stack becomes a synthetic Java stack frame.
    String[] lines = stack.split("\n");
    List<StackTraceElement> traceElements = new ArrayList<>();
    for (String line : lines) {
      // The JS line goes in the file-name slot with line number 0, so "at f\nat g" becomes two
      // frames with class "javascript".
      traceElements.add(new StackTraceElement("javascript", "null", line, 0));
    }
    // Location and message are packed into the Throwable message, since the frames only carry
    // stack text.
    Throwable throwable = new Throwable("javascript error "
        + " location:" + location
        + " message:" + msg);
    throwable.setStackTrace(traceElements.toArray(new StackTraceElement[traceElements.size()]));
    a_2.a(throwable);
  }
}
