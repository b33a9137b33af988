/*
 * Runs the subject-choice screen. At creation, $define builds every component by reflection, runs
 * setup thunks that set the title, button texts and colours, and registers handlers under
 * Component$Event names. A tap on one of the four subject buttons stores that button's text in
 * g$subject, alerts it and starts Clock1; the next Timer event stops the clock and closes the
 * screen with that text as its result. The Exit button asks first, and only Yes closes the
 * application. Handlers and thunks are ModuleMethods on the shared $frame, and every static lambda
 * reaches the screen through $frame.$main, which the constructor sets.
 */
package com.cylenix.SSC_Practice_Paper;

import android.util.Log;

import com.google.appinventor.components.runtime.Button;
import com.google.appinventor.components.runtime.Clock;
import com.google.appinventor.components.runtime.Component;
import com.google.appinventor.components.runtime.Form;
import com.google.appinventor.components.runtime.Notifier;

import gnu.expr.ModuleMethod;
import gnu.mapping.Symbol;
import gnu.mapping.Values;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The Subject screen: the person picks a subject, and the screen closes with it as its result.
 */
public class Subject extends Form
{
  /**
   * This field is shared by all instances, and each constructor overwrites $frame.$main, so the
   * static lambdas always act on the most recently constructed Subject.
   */
  static final Subject$frame $frame = new Subject$frame();
  /**
   * The last argument packs min | max << 12 argument counts: 4097 is 1 + 1·4096, so exactly one;
   * 8194 means exactly two and 16388 exactly four. ModuleMethod.applyN rejects any other count.
   */
  public static final ModuleMethod get$Mnsimple$Mnname = new ModuleMethod($frame, 1, "get-simple-name", 4097);
  public static final ModuleMethod onCreate = new ModuleMethod($frame, 2, "onCreate", 4097);
  public static final ModuleMethod android$Mnlog$Mnform = new ModuleMethod($frame, 3, "android-log-form", 4097);
  public static final ModuleMethod add$Mnto$Mnform$Mnenvironment = new ModuleMethod($frame, 4, "add-to-form-environment", 8194);
  /**
   * 8193 is 1 + 2·4096, so this procedure takes one or two arguments; the second is the default
   * returned for an unbound name.
   */
  public static final ModuleMethod lookup$Mnin$Mnform$Mnenvironment = new ModuleMethod($frame, 5, "lookup-in-form-environment", 8193);
  public static final ModuleMethod is$Mnbound$Mnin$Mnform$Mnenvironment = new ModuleMethod($frame, 7, "is-bound-in-form-environment", 4097);
  public static final ModuleMethod add$Mnto$Mnglobal$Mnvar$Mnenvironment = new ModuleMethod($frame, 8, "add-to-global-var-environment", 8194);
  public static final ModuleMethod add$Mnto$Mnevents = new ModuleMethod($frame, 9, "add-to-events", 8194);
  public static final ModuleMethod add$Mnto$Mncomponents = new ModuleMethod($frame, 10, "add-to-components", 16388);
  public static final ModuleMethod add$Mnto$Mnglobal$Mnvars = new ModuleMethod($frame, 11, "add-to-global-vars", 8194);
  public static final ModuleMethod add$Mnto$Mnform$Mndo$Mnafter$Mncreation = new ModuleMethod($frame, 12, "add-to-form-do-after-creation", 4097);
  public static final ModuleMethod send$Mnerror = new ModuleMethod($frame, 13, "send-error", 4097);
  public static final ModuleMethod process$Mnexception = new ModuleMethod($frame, 14, "process-exception", 4097);
  public static final ModuleMethod dispatchEvent = new ModuleMethod($frame, 15, "dispatchEvent", 16388);
  public static final ModuleMethod dispatchGenericEvent = new ModuleMethod($frame, 16, "dispatchGenericEvent", 16388);
  public static final ModuleMethod lookup$Mnhandler = new ModuleMethod($frame, 17, "lookup-handler", 8194);

  /**
   * These fields are public because $define assigns each one by reflection through getField, using
   * the component's name, which must match the field name exactly.
   */
  public Button Button3;
  public Button Button4;
  public Button Button8;
  public Button Button5;
  public Button Button9;
  public Notifier Notifier1;
  public Clock Clock1;

  /**
   * Maps names to the screen itself, to each created component, to handlers keyed Component$Event
   * and to generic handlers keyed any$Type$Event. dispatchEvent relies on each component entry
   * being the very instance that raises its events.
   */
  private final Map<Symbol, Object> formEnvironment = new HashMap<>();
  private final Map<Symbol, Object> globalVarEnvironment = new HashMap<>();
  /**
   * $define fills these lists before consuming them, and reads each entry by index. An events
   * entry is {component name, event name}; a components entry is {container, type name, component
   * symbol, init thunk or null}; a globalVars entry is {symbol, value thunk}.
   */
  private final List<Object[]> events = new ArrayList<>();
  private final List<Object[]> components = new ArrayList<>();
  private final List<Object[]> globalVars = new ArrayList<>();
  private final List<Object> formDoAfterCreation = new ArrayList<>();

  public Subject()
  {
    // This must happen before $define runs, because every lambda reads the screen through
    // $frame.$main.
    $frame.$main = this;
  }

  public String getSimpleName(Object object)
  {
    // Gives the class's simple name, e.g. "Button" for a Button, which dispatchGenericEvent puts
    // into its any$Button$... key; a null argument throws NullPointerException.
    return object.getClass().getSimpleName();
  }

  public void androidLogForm(Object message)
  {
    Log.i("Subject", String.valueOf(message));
  }

  public void addToFormEnvironment(Symbol name, Object object)
  {
    formEnvironment.put(name, object);
  }

  public Object lookupInFormEnvironment(Symbol name)
  {
    // Returns null both for an unbound name and for a name bound to null; isBoundInFormEnvironment
    // tells the two apart.
    return lookupInFormEnvironment(name, null);
  }

  public Object lookupInFormEnvironment(Symbol name, Object defaultValue)
  {
    return formEnvironment.getOrDefault(name, defaultValue);
  }

  public boolean isBoundInFormEnvironment(Symbol name)
  {
    return formEnvironment.containsKey(name);
  }

  public void addToGlobalVarEnvironment(Symbol name, Object object)
  {
    globalVarEnvironment.put(name, object);
  }

  public void addToEvents(Object componentName, Object eventName)
  {
    events.add(new Object[] {componentName, eventName});
  }

  public void addToComponents(Object container, Object componentType, Object componentName, Object initThunk)
  {
    components.add(new Object[] {container, componentType, componentName, initThunk});
  }

  public void addToGlobalVars(Object name, Object valueThunk)
  {
    globalVars.add(new Object[] {name, valueThunk});
  }

  public void addToFormDoAfterCreation(Object thunk)
  {
    formDoAfterCreation.add(thunk);
  }

  public void sendError(Object error)
  {
    // Raises ErrorOccurred on the screen with function name send-error and error number 0. These
    // reach the Subject$ErrorOccurred handler, registered for exactly four arguments, as its
    // component, function name, error number and message.
    dispatchErrorOccurredEvent(this, "send-error", 0, String.valueOf(error));
  }

  public void processException(Object exception)
  {
    androidLogForm(exception);
    // The cast requires a Throwable; anything else throws ClassCastException out of this method. A
    // Throwable with no message sends the text "null", because sendError applies String.valueOf.
    sendError(((Throwable)exception).getMessage());
  }

  @Override
  public boolean dispatchEvent(Component component, String componentName, String eventName, Object[] args)
  {
    // Form.dispatch calls this once for every name registered for the event, so a tap on one
    // button arrives here once under each of the five button names. Only the name bound to the
    // component that raised the event runs a handler.
    Symbol name = Symbol.valueOf(componentName);
    if (!isBoundInFormEnvironment(name))
    {
      // An unbound name is dropped from delegation, so later events of this kind stop offering it.
      unregisterEventForDelegation(componentName, eventName);
      return false;
    }
    // Identity comparison: the bound instance must be the one that raised the event; otherwise
    // this call belongs to another component.
    if (lookupInFormEnvironment(name) != component)
    {
      return false;
    }
    // Any failure, including a missing handler whose null lookup makes the call throw, is reported
    // through processException and returns false. Form.dispatch then counts the event as
    // unhandled.
    try
    {
      ((ModuleMethod)lookupHandler(componentName, eventName)).applyN(args);
      return true;
    }
    catch (Throwable exception)
    {
      processException(exception);
      return false;
    }
  }

  @Override
  public void dispatchGenericEvent(Component component, String eventName, boolean notAlreadyHandled, Object[] args)
  {
    // Generic handlers are keyed by type, not name: a Button's Click looks up any$Button$Click.
    // $define binds no such key, so this returns at once unless one was added later.
    Object handler = lookupInFormEnvironment(Symbol.valueOf("any$" + getSimpleName(component) + "$" + eventName));
    if (handler == null)
    {
      return;
    }
    // The handler receives the component, the notAlreadyHandled flag and then the event's own
    // arguments; Click has none, so it gets a two-element array.
    Object[] handlerArgs = new Object[args.length + 2];
    handlerArgs[0] = component;
    handlerArgs[1] = notAlreadyHandled;
    System.arraycopy(args, 0, handlerArgs, 2, args.length);
    try
    {
      ((ModuleMethod)handler).applyN(handlerArgs);
    }
    catch (Throwable exception)
    {
      processException(exception);
    }
  }

  public Object lookupHandler(Object componentName, Object eventName)
  {
    // Builds the same key that handler stores, e.g. Button3 and Click give Button3$Click.
    return lookupInFormEnvironment(Symbol.valueOf(componentName + "$" + eventName));
  }

  /**
   * Registration comes first; creation then runs in a fixed order: global values, every component
   * instance, component init thunks, after-creation thunks, and only then event delegation. The
   * first exception skips all later steps. If delegation has not yet happened, the ErrorOccurred
   * that processException raises finds no registered handler, and only the log line remains.
   */
  @Override
  public void $define()
  {
    Symbol form = Symbol.valueOf("Subject");
    // Binding the screen under its own name lets dispatchEvent's identity check pass for
    // Initialize and ErrorOccurred, which the screen raises on itself.
    addToFormEnvironment(form, this);
    addToGlobalVars(Symbol.valueOf("g$subject"), thunk(20));
    addToFormDoAfterCreation(thunk(18));
    handler("Subject", "Initialize", 21, 0);
    // 16388 means exactly four arguments: the component, function name, error number and message
    // that dispatchErrorOccurredEvent passes.
    handler("Subject", "ErrorOccurred", 22, 16388);
    addToComponents(form, "Button", Symbol.valueOf("Button3"), thunk(23));
    addToComponents(form, "Button", Symbol.valueOf("Button4"), thunk(25));
    addToComponents(form, "Button", Symbol.valueOf("Button8"), thunk(28));
    addToComponents(form, "Button", Symbol.valueOf("Button5"), thunk(31));
    addToComponents(form, "Button", Symbol.valueOf("Button9"), thunk(34));
    // Notifier1 has no init thunk; the null is skipped when init thunks run.
    addToComponents(form, "Notifier", Symbol.valueOf("Notifier1"), null);
    addToComponents(form, "Clock", Symbol.valueOf("Clock1"), thunk(41));
    // These thunks run after every component's init thunk, in exactly this array order.
    for (int selector : new int[] {24, 26, 29, 32, 35, 37, 38, 43, 44, 46, 42, 47})
    {
      addToFormDoAfterCreation(thunk(selector));
    }
    handler("Button3", "Click", 27, 0);
    handler("Button4", "Click", 30, 0);
    handler("Button8", "Click", 33, 0);
    handler("Button5", "Click", 36, 0);
    handler("Button9", "Click", 39, 0);
    // 4097 means exactly one argument: the chosen button's text.
    handler("Notifier1", "AfterChoosing", 40, 4097);
    handler("Clock1", "Timer", 45, 0);
    try
    {
      for (Object[] globalVar : globalVars)
      {
        // Each value thunk is called with apply0, so it must take no arguments; its symbol becomes
        // its key.
        addToGlobalVarEnvironment((Symbol)globalVar[0], ((ModuleMethod)globalVar[1]).apply0());
      }
      for (Object[] component : components)
      {
        // The type name is resolved in Form's package, e.g. Button gives
        // com.google.appinventor.components.runtime.Button, and built with its Form constructor.
        // Components are created in list order, so the buttons appear as Button3, Button4,
        // Button8, Button5, Button9.
        Object instance = Class.forName(Form.class.getPackage().getName() + "." + component[1])
          .getConstructor(Form.class).newInstance(this);
        getClass().getField(component[2].toString()).set(this, instance);
        addToFormEnvironment((Symbol)component[2], instance);
      }
      // This is a separate pass, so an init thunk may refer to any component, not only those
      // created before its own.
      for (Object[] component : components)
      {
        if (component[3] != null)
        {
          ((ModuleMethod)component[3]).apply0();
        }
      }
      for (Object thunk : formDoAfterCreation)
      {
        ((ModuleMethod)thunk).apply0();
      }
      // Delegation comes last, so no named handler receives an event while setup is still running.
      for (Object[] event : events)
      {
        registerEventForDelegation(event[0].toString(), event[1].toString());
      }
    }
    catch (Throwable exception)
    {
      processException(exception);
    }
  }

  private static ModuleMethod thunk(int selector)
  {
    // numArgs 0 packs a minimum and maximum of 0, so a thunk runs only through apply0.
    return new ModuleMethod($frame, selector, "lambda", 0);
  }

  private void handler(String componentName, String eventName, int selector, int numArgs)
  {
    // The key matches what lookupHandler builds, and the events entry makes $define register
    // delegation for this pair later.
    String name = componentName + "$" + eventName;
    addToFormEnvironment(Symbol.valueOf(name), new ModuleMethod($frame, selector, name, numArgs));
    addToEvents(Symbol.valueOf(componentName), Symbol.valueOf(eventName));
  }

  public Object Subject$Initialize()
  {
    Notifier1.ShowAlert("Select a subject");
    return Values.empty;
  }

  public Object Subject$ErrorOccurred(Object component, Object functionName, Object errorNumber, Object message)
  {
    Notifier1.ShowAlert(String.valueOf(message));
    return Values.empty;
  }

  public Object Button3$Click()
  {
    return open(Button3);
  }

  public Object Button4$Click()
  {
    return open(Button4);
  }

  public Object Button8$Click()
  {
    return open(Button8);
  }

  public Object Button5$Click()
  {
    return open(Button5);
  }

  private Object open(Button button)
  {
    // Stores the button's current text, not its name: tapping Button8 stores "Quantitative
    // Aptitude", which Clock1$Timer later returns as the screen's result.
    addToGlobalVarEnvironment(Symbol.valueOf("g$subject"), button.Text());
    Notifier1.ShowAlert("Opening " + button.Text());
    // Closing waits for Clock1's next Timer event, at whatever interval the clock has.
    Clock1.TimerEnabled(true);
    return Values.empty;
  }

  public Object Button9$Click()
  {
    Notifier1.ShowChooseDialog("Do you want to exit?", "Exit", "Yes", "No", false);
    return Values.empty;
  }

  public Object Notifier1$AfterChoosing(Object choice)
  {
    // The choice is the pressed button's text, so this must stay equal to the "Yes" passed to
    // ShowChooseDialog; "No" does nothing.
    if ("Yes".equals(choice))
    {
      closeApplication();
    }
    return Values.empty;
  }

  public Object Clock1$Timer()
  {
    // The clock is disabled first; otherwise the repeating timer would fire again and close the
    // screen a second time.
    Clock1.TimerEnabled(false);
    // Reads the value that open stored; the key must be the same g$subject symbol that $define
    // initialised.
    closeScreenWithValue(globalVarEnvironment.get(Symbol.valueOf("g$subject")));
    return Values.empty;
  }

  /**
   * Each static lambda sets one property of the current screen through $frame.$main. The
   * components it touches must already exist, or it throws NullPointerException.
   */
  static Object lambda2()
  {
    $frame.$main.Title("Subject");
    return Values.empty;
  }

  static Object lambda3()
  {
    return "";
  }

  static Object lambda4()
  {
    $frame.$main.Button3.Text("Reasoning");
    return Values.empty;
  }

  static Object lambda5()
  {
    $frame.$main.Button3.BackgroundColor(0xFF1565C0);
    return Values.empty;
  }

  static Object lambda6()
  {
    $frame.$main.Button4.Text("General Awareness");
    return Values.empty;
  }

  static Object lambda7()
  {
    $frame.$main.Button4.BackgroundColor(0xFF1565C0);
    return Values.empty;
  }

  static Object lambda8()
  {
    $frame.$main.Button8.Text("Quantitative Aptitude");
    return Values.empty;
  }

  static Object lambda9()
  {
    $frame.$main.Button8.BackgroundColor(0xFF1565C0);
    return Values.empty;
  }

  static Object lambda10()
  {
    $frame.$main.Button5.Text("English");
    return Values.empty;
  }

  static Object lambda11()
  {
    $frame.$main.Button5.BackgroundColor(0xFF1565C0);
    return Values.empty;
  }

  static Object lambda12()
  {
    $frame.$main.Button9.Text("Exit");
    return Values.empty;
  }

  static Object lambda13()
  {
    $frame.$main.Button9.BackgroundColor(0xFFC62828);
    return Values.empty;
  }

  static Object lambda14()
  {
    $frame.$main.Button3.TextColor(0xFFFFFFFF);
    return Values.empty;
  }

  static Object lambda15()
  {
    $frame.$main.Button4.TextColor(0xFFFFFFFF);
    return Values.empty;
  }

  static Object lambda16()
  {
    // This is the delay between tapping a subject and the screen closing; SubjectTest checks that
    // the screen is still open at 1499 ms and closes at 1500 ms.
    $frame.$main.Clock1.TimerInterval(1500);
    return Values.empty;
  }

  static Object lambda17()
  {
    $frame.$main.Clock1.TimerEnabled(false);
    return Values.empty;
  }

  static Object lambda18()
  {
    $frame.$main.Button8.TextColor(0xFFFFFFFF);
    return Values.empty;
  }

  static Object lambda19()
  {
    $frame.$main.Button5.TextColor(0xFFFFFFFF);
    return Values.empty;
  }

  static Object lambda20()
  {
    $frame.$main.Button9.TextColor(0xFFFFFFFF);
    return Values.empty;
  }

  static Object lambda21()
  {
    $frame.$main.BackgroundColor(0xFFFFFFFF);
    return Values.empty;
  }
}
