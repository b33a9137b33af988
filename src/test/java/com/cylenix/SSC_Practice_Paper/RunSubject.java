/*
 * Prints, rather than asserts, the screen's title, the five button texts in field order and the
 * latest toast, so it passes whatever the screen shows.
 */
package com.cylenix.SSC_Practice_Paper;

import com.google.appinventor.components.runtime.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Starts the Subject screen on Robolectric, the Android host here, and prints what it shows. */
@RunWith(RobolectricTestRunner.class)
public class RunSubject
{
  @Test
  public void start()
  {
    // setup() takes the activity through create, start and resume, so $define and the Initialize
    // handler have run before anything is printed.
    Subject subject = Robolectric.buildActivity(Subject.class).setup().get();
    System.out.println("Title: " + subject.getTitle());
    for (Button button : new Button[] {subject.Button3, subject.Button4, subject.Button8, subject.Button5, subject.Button9})
    {
      System.out.println("Button: " + button.Text());
    }
    System.out.println("Alert: " + ShadowToast.getTextOfLatestToast());
  }
}
