// Stand-in for App Inventor's component runtime, which no registry here serves: a timer on the main looper
// that raises Timer every TimerInterval ms while enabled (at creation: enabled, 1000 ms).
package com.google.appinventor.components.runtime;

import android.os.Handler;
import android.os.Looper;

public class Clock implements Component
{
  private final Handler handler = new Handler(Looper.getMainLooper());
  private final Form form;
  private boolean enabled;
  private int interval = 1000;
  private final Runnable tick = new Runnable()
  {
    @Override
    public void run()
    {
      handler.postDelayed(this, interval);
      form.dispatch(Clock.this, "Timer");
    }
  };

  public Clock(Form form)
  {
    this.form = form;
    TimerEnabled(true);
  }

  public void TimerInterval(int interval)
  {
    this.interval = interval;
    TimerEnabled(enabled);
  }

  public void TimerEnabled(boolean enabled)
  {
    this.enabled = enabled;
    handler.removeCallbacks(tick);
    if (enabled)
    {
      handler.postDelayed(tick, interval);
    }
  }
}
