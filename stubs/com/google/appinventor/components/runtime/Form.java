// Stand-in for App Inventor's component runtime, which no registry here serves: the screen, an Activity whose
// components stand in one column and whose events go to the handlers that the screen registered.
package com.google.appinventor.components.runtime;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public abstract class Form extends Activity implements Component
{
  LinearLayout column;
  private final Map<String, Set<String>> componentNamesByEvent = new HashMap<>();

  @Override
  public void onCreate(Bundle icicle)
  {
    super.onCreate(icicle);
    column = new LinearLayout(this);
    column.setOrientation(LinearLayout.VERTICAL);
    setContentView(column);
    $define();
    dispatch(this, "Initialize");
  }

  public abstract void $define();

  public abstract boolean dispatchEvent(Component component, String componentName, String eventName, Object[] args);

  public abstract void dispatchGenericEvent(Component component, String eventName, boolean notAlreadyHandled, Object[] args);

  public void registerEventForDelegation(String componentName, String eventName)
  {
    componentNamesByEvent.computeIfAbsent(eventName, key -> new HashSet<>()).add(componentName);
  }

  public void unregisterEventForDelegation(String componentName, String eventName)
  {
    componentNamesByEvent.getOrDefault(eventName, new HashSet<>()).remove(componentName);
  }

  void dispatch(Component component, String eventName, Object... args)
  {
    boolean handled = false;
    for (String componentName : new ArrayList<>(componentNamesByEvent.getOrDefault(eventName, new HashSet<>())))
    {
      handled |= dispatchEvent(component, componentName, eventName, args);
    }
    dispatchGenericEvent(component, eventName, !handled, args);
  }

  public void dispatchErrorOccurredEvent(Component component, String functionName, int errorNumber, String message)
  {
    dispatch(this, "ErrorOccurred", component, functionName, errorNumber, message);
  }

  public void Title(String title)
  {
    setTitle(title);
  }

  public void BackgroundColor(int argb)
  {
    column.setBackgroundColor(argb);
  }

  /**
   * This stub stores String.valueOf(result) under APP_INVENTOR_RESULT; App Inventor's own
   * close-with-value stores a JSON encoding of the value instead.
   */
  public void closeScreenWithValue(Object result)
  {
    setResult(RESULT_OK, new Intent().putExtra("APP_INVENTOR_RESULT", String.valueOf(result)));
    finish();
  }

  public void closeApplication()
  {
    finishAffinity();
  }
}
