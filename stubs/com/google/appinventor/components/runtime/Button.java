// Stand-in for App Inventor's component runtime, which no registry here serves: a button in the form's
// column; a tap raises Click.
package com.google.appinventor.components.runtime;

public class Button implements Component
{
  private final android.widget.Button view;

  public Button(Form form)
  {
    view = new android.widget.Button(form);
    form.column.addView(view);
    view.setOnClickListener(clicked -> form.dispatch(this, "Click"));
  }

  public String Text()
  {
    return view.getText().toString();
  }

  public void Text(String text)
  {
    view.setText(text);
  }

  public void BackgroundColor(int argb)
  {
    view.setBackgroundColor(argb);
  }

  public void TextColor(int argb)
  {
    view.setTextColor(argb);
  }
}
