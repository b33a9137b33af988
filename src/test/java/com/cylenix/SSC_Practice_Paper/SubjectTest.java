/*
 * Drives the Subject screen on Robolectric. Each test builds a fresh activity, then taps views or
 * calls module procedures directly, and reads outcomes from Robolectric shadows: the latest toast
 * for alerts, the latest alert dialog, the result intent and isFinishing. Timer behaviour is
 * checked by advancing the main looper's clock by hand. Module procedures are invoked through
 * applyN, so every call passes the argument-count check, and a wrong argument type surfaces as
 * WrongType.
 */
package com.cylenix.SSC_Practice_Paper;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

import android.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.Button;

import gnu.expr.ModuleMethod;
import gnu.mapping.CallContext;
import gnu.mapping.Symbol;
import gnu.mapping.WrongType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SubjectTest
{
  /**
   * JUnit creates a new test instance for each test method, so every test starts from a freshly
   * set-up screen.
   */
  private final Subject subject = Robolectric.buildActivity(Subject.class).setup().get();

  /**
   * The content view's first child is the Form's column, whose children follow component creation
   * order: 0 is Button3, 2 is Button8 and 4 is Button9.
   */
  private Button view(int index)
  {
    ViewGroup content = subject.findViewById(android.R.id.content);
    return (Button)((ViewGroup)content.getChildAt(0)).getChildAt(index);
  }

  /**
   * Goes through applyN, so the argument count is checked against each procedure's packed numArgs
   * before the procedure runs.
   */
  private static Object call(ModuleMethod method, Object... args) throws Throwable
  {
    return method.applyN(args);
  }

  @Test
  public void opensWithTitleButtonsAndAlert()
  {
    assertEquals("Subject", subject.getTitle());
    String[] texts = {"Reasoning", "General Awareness", "Quantitative Aptitude", "English", "Exit"};
    for (int index = 0; index < texts.length; index++)
    {
      assertEquals(texts[index], view(index).getText().toString());
    }
    // Right after setup, the latest toast is the Initialize handler's alert.
    assertEquals("Select a subject", getTextOfLatestToast());
  }

  @Test
  public void pickingASubjectClosesWithItAfterTheTimer()
  {
    view(2).performClick();
    assertEquals("Opening Quantitative Aptitude", getTextOfLatestToast());
    // 1499 ms is one short of Clock1's 1500 ms interval, so the screen must still be open; one
    // more millisecond fires Timer and sets the result.
    ShadowLooper.idleMainLooper(1499, MILLISECONDS);
    assertFalse(subject.isFinishing());
    ShadowLooper.idleMainLooper(1, MILLISECONDS);
    assertEquals("Quantitative Aptitude", shadowOf(subject).getResultIntent().getStringExtra("APP_INVENTOR_RESULT"));
  }

  @Test
  public void exitAsksAndOnlyYesCloses()
  {
    view(4).performClick();
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    assertEquals("Do you want to exit?", shadowOf(dialog).getMessage());
    // No is pressed first, and the screen must stay open; then Yes on a second dialog must finish
    // it.
    dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
    ShadowLooper.idleMainLooper();
    assertFalse(subject.isFinishing());
    view(4).performClick();
    ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    ShadowLooper.idleMainLooper();
    assertTrue(subject.isFinishing());
  }

  @Test
  public void errorsAlertTheirMessage() throws Throwable
  {
    // Binds AfterChoosing to a one-argument procedure that expects a Symbol, so dispatching the
    // String "No" makes the handler fail. dispatchEvent then reports the failure and returns
    // false, and the alert names the failing procedure.
    subject.addToFormEnvironment(Symbol.valueOf("Notifier1$AfterChoosing"), Subject.is$Mnbound$Mnin$Mnform$Mnenvironment);
    assertEquals(false, call(Subject.dispatchEvent, subject.Notifier1, "Notifier1", "AfterChoosing", new Object[] {"No"}));
    assertTrue(getTextOfLatestToast().contains("is-bound-in-form-environment"));
    // process-exception and send-error both end in an ErrorOccurred alert that shows the bare
    // message.
    call(Subject.process$Mnexception, new IllegalStateException("process failed"));
    assertEquals("process failed", getTextOfLatestToast());
    call(Subject.send$Mnerror, "send failed");
    assertEquals("send failed", getTextOfLatestToast());
  }

  @Test
  public void moduleProceduresReachTheEnvironments() throws Throwable
  {
    Symbol name = Symbol.valueOf("Answer");
    call(Subject.add$Mnto$Mnform$Mnenvironment, name, "42");
    assertEquals("42", call(Subject.lookup$Mnin$Mnform$Mnenvironment, name));
    assertEquals(true, call(Subject.is$Mnbound$Mnin$Mnform$Mnenvironment, name));
    assertNull(call(Subject.lookup$Mnin$Mnform$Mnenvironment, Symbol.valueOf("Unbound")));
    assertEquals("none", call(Subject.lookup$Mnin$Mnform$Mnenvironment, Symbol.valueOf("Unbound"), "none"));
    // Sets g$subject directly, then runs the looked-up Clock1$Timer handler, which closes the
    // screen with that value.
    call(Subject.add$Mnto$Mnglobal$Mnvar$Mnenvironment, Symbol.valueOf("g$subject"), "Maths");
    ((ModuleMethod)call(Subject.lookup$Mnhandler, "Clock1", "Timer")).apply0();
    assertEquals("Maths", shadowOf(subject).getResultIntent().getStringExtra("APP_INVENTOR_RESULT"));
    // Passing a String where a Symbol is required fails with WrongType, naming argument 1 and the
    // procedure.
    WrongType wrongType = assertThrows(WrongType.class, () -> call(Subject.add$Mnto$Mnform$Mnenvironment, "Answer", "42"));
    assertTrue(wrongType.getMessage().contains("argument 1 (Answer) of add-to-form-environment"));
    assertEquals(-786430, Subject.$frame.match4(Subject.dispatchEvent, subject, "Button3", "Click", null, new CallContext()));
  }

  @Test
  public void eventsReachOnlyTheBoundComponentsAndAnyHandlers() throws Throwable
  {
    Object[] none = new Object[0];
    // Returns true only for the name bound to that very component. The next call fails the
    // identity check and the one after names an unbound component, so only the first call alerts.
    assertEquals(true, call(Subject.dispatchEvent, subject.Button5, "Button5", "Click", none));
    assertEquals(false, call(Subject.dispatchEvent, subject.Button3, "Button5", "Click", none));
    assertEquals(false, call(Subject.dispatchEvent, subject.Button3, "Button7", "Click", none));
    assertEquals("Opening English", getTextOfLatestToast());
    // any$Button$Click receives the component and the handled flag, and add-to-form-environment
    // rejects them because the first is not a Symbol. Tapping Button3 runs its own Click first and
    // then the failing generic handler, whose error alert becomes the latest toast.
    subject.addToFormEnvironment(Symbol.valueOf("any$Button$Click"), Subject.add$Mnto$Mnform$Mnenvironment);
    view(0).performClick();
    assertTrue(getTextOfLatestToast().contains("add-to-form-environment"));
  }
}
