/*
 * Routes Kawa procedure calls, identified by a numeric selector and an argument count, to methods
 * on one Subject instance or to Subject's static lambdas. For arities 0, 1, 2 and 4 there is a
 * matchN/applyN pair. matchN type-checks the arguments for the selectors that need it, stores them
 * with the procedure and the arity in the CallContext, and returns 0, or a negative code on a
 * mismatch. applyN casts the arguments and calls the target. Selectors not handled at an arity
 * fall through to ModuleBody, and every instance call goes through the shared $main field.
 */
package com.cylenix.SSC_Practice_Paper;

import android.os.Bundle;

import com.google.appinventor.components.runtime.Component;

import gnu.expr.ModuleBody;
import gnu.expr.ModuleMethod;
import gnu.mapping.CallContext;
import gnu.mapping.Symbol;
import gnu.mapping.Values;
import gnu.mapping.WrongType;

/**
 * Dispatches Kawa module method calls to the owning Subject form by selector.
 */
public class Subject$frame extends ModuleBody
{
  /**
   * Form instance that every non-static case forwards to; it must be assigned before any applyN
   * runs, or those cases throw NullPointerException.
   */
  Subject $main;

  @Override
  public Object apply1(ModuleMethod method, Object arg) throws Throwable
  {
    Object result;
    // A selector number picks the target; 5 appears here and in apply2, giving one-argument and
    // two-argument forms of lookupInFormEnvironment.
    switch (method.selector)
    {
    case 1:
      result = this.$main.getSimpleName(arg);
      break;
    case 2:
      {
        Bundle bundle;
        try
        {
          // A failed cast is rethrown as WrongType carrying the Scheme-level procedure name and
          // argument position 1, so the caller gets a Kawa type error instead of a bare
          // ClassCastException.
          bundle = (Bundle)arg;
        }
        catch (ClassCastException exception)
        {
          throw new WrongType(exception, "onCreate", 1, arg);
        }
        this.$main.onCreate(bundle);
        // Void targets return Values.empty, so applyN hands back a non-null Object for every
        // handled selector.
        result = Values.empty;
        break;
      }
    case 3:
      this.$main.androidLogForm(arg);
      result = Values.empty;
      break;
    case 5:
      {
        Symbol symbol;
        try
        {
          symbol = (Symbol)arg;
        }
        catch (ClassCastException exception)
        {
          throw new WrongType(exception, "lookup-in-form-environment", 1, arg);
        }
        result = this.$main.lookupInFormEnvironment(symbol);
        break;
      }
    case 7:
      {
        Symbol symbol;
        try
        {
          symbol = (Symbol)arg;
        }
        catch (ClassCastException exception)
        {
          throw new WrongType(exception, "is-bound-in-form-environment", 1, arg);
        }
        // The primitive boolean result is boxed into the canonical Boolean constants, which is
        // what Kawa expects as a Scheme true or false value.
        result = this.$main.isBoundInFormEnvironment(symbol) ? Boolean.TRUE : Boolean.FALSE;
        break;
      }
    case 12:
      this.$main.addToFormDoAfterCreation(arg);
      result = Values.empty;
      break;
    case 13:
      this.$main.sendError(arg);
      result = Values.empty;
      break;
    case 14:
      this.$main.processException(arg);
      result = Values.empty;
      break;
    case 40:
      result = this.$main.Notifier1$AfterChoosing(arg);
      break;
    default:
      // Selectors this arity does not handle are passed to ModuleBody's default handling.
      result = super.apply1(method, arg);
      break;
    }
    return result;
  }

  @Override
  public int match1(ModuleMethod method, Object value1, CallContext context)
  {
    // 0 means the call matched; a failing check overwrites it with a negative code and breaks
    // before proc and pc are set, so the context is not marked ready for that procedure.
    int code = 0;
    switch (method.selector)
    {
    case 1:
      context.value1 = value1;
      context.proc = method;
      // pc records the argument count, 1 here, alongside the stored argument and procedure.
      context.pc = 1;
      break;
    case 2:
      if (!(value1 instanceof Subject))
      {
        // -786431 marks a first-argument mismatch; match4 uses -786430, -786429 and -786428 for
        // positions 2, 3 and 4, so the code tells which argument failed.
        code = -786431;
        break;
      }
      context.value1 = value1;
      context.proc = method;
      context.pc = 1;
      break;
    case 3:
      context.value1 = value1;
      context.proc = method;
      context.pc = 1;
      break;
    case 5:
      if (!(value1 instanceof Symbol))
      {
        code = -786431;
        break;
      }
      context.value1 = value1;
      context.proc = method;
      context.pc = 1;
      break;
    case 7:
      if (!(value1 instanceof Symbol))
      {
        code = -786431;
        break;
      }
      context.value1 = value1;
      context.proc = method;
      context.pc = 1;
      break;
    case 12:
      context.value1 = value1;
      context.proc = method;
      context.pc = 1;
      break;
    case 13:
      context.value1 = value1;
      context.proc = method;
      context.pc = 1;
      break;
    case 14:
      if (!(value1 instanceof Subject))
      {
        code = -786431;
        break;
      }
      context.value1 = value1;
      context.proc = method;
      context.pc = 1;
      break;
    case 40:
      context.value1 = value1;
      context.proc = method;
      context.pc = 1;
      break;
    default:
      // Unmatched selectors defer to ModuleBody, whose return value becomes this method's result
      // unchanged.
      code = super.match1(method, value1, context);
      break;
    }
    return code;
  }

  @Override
  public Object apply2(ModuleMethod method, Object arg1, Object arg2) throws Throwable
  {
    Object result;
    switch (method.selector)
    {
    case 4:
      {
        Symbol symbol;
        try
        {
          // Only the first argument is cast; arg2 is passed to addToFormEnvironment as a plain
          // Object, whatever its type.
          symbol = (Symbol)arg1;
        }
        catch (ClassCastException exception)
        {
          throw new WrongType(exception, "add-to-form-environment", 1, arg1);
        }
        this.$main.addToFormEnvironment(symbol, arg2);
        result = Values.empty;
        break;
      }
    case 5:
      {
        Symbol symbol;
        try
        {
          symbol = (Symbol)arg1;
        }
        catch (ClassCastException exception)
        {
          throw new WrongType(exception, "lookup-in-form-environment", 1, arg1);
        }
        // The two-argument lookup passes arg2 through uncast as the extra argument to the
        // overload, in contrast with the one-argument form in apply1.
        result = this.$main.lookupInFormEnvironment(symbol, arg2);
        break;
      }
    case 8:
      {
        Symbol symbol;
        try
        {
          symbol = (Symbol)arg1;
        }
        catch (ClassCastException exception)
        {
          throw new WrongType(exception, "add-to-global-var-environment", 1, arg1);
        }
        this.$main.addToGlobalVarEnvironment(symbol, arg2);
        result = Values.empty;
        break;
      }
    case 9:
      // Selectors 9, 11 and 17 pass both arguments through without casts, and match2 does no type
      // checks for them either.
      this.$main.addToEvents(arg1, arg2);
      result = Values.empty;
      break;
    case 11:
      this.$main.addToGlobalVars(arg1, arg2);
      result = Values.empty;
      break;
    case 17:
      result = this.$main.lookupHandler(arg1, arg2);
      break;
    default:
      result = super.apply2(method, arg1, arg2);
      break;
    }
    return result;
  }

  @Override
  public int match2(ModuleMethod method, Object value1, Object value2, CallContext context)
  {
    int code = 0;
    switch (method.selector)
    {
    case 4:
      // For selectors 4, 5 and 8 only the first argument must be a Symbol; value2 is stored
      // without any check.
      if (!(value1 instanceof Symbol))
      {
        code = -786431;
        break;
      }
      context.value1 = value1;
      context.value2 = value2;
      context.proc = method;
      context.pc = 2;
      break;
    case 5:
      if (!(value1 instanceof Symbol))
      {
        code = -786431;
        break;
      }
      context.value1 = value1;
      context.value2 = value2;
      context.proc = method;
      context.pc = 2;
      break;
    case 8:
      if (!(value1 instanceof Symbol))
      {
        code = -786431;
        break;
      }
      context.value1 = value1;
      context.value2 = value2;
      context.proc = method;
      context.pc = 2;
      break;
    case 9:
      context.value1 = value1;
      context.value2 = value2;
      context.proc = method;
      context.pc = 2;
      break;
    case 11:
      context.value1 = value1;
      context.value2 = value2;
      context.proc = method;
      context.pc = 2;
      break;
    case 17:
      context.value1 = value1;
      context.value2 = value2;
      context.proc = method;
      context.pc = 2;
      break;
    default:
      code = super.match2(method, value1, value2, context);
      break;
    }
    return code;
  }

  /**
   * Routes four-argument calls. Selectors 15 and 16 cast each typed argument separately so that a
   * WrongType reports which position failed.
   */
  @Override
  public Object apply4(ModuleMethod method, Object arg1, Object arg2, Object arg3, Object arg4) throws Throwable
  {
    // Starts true so that only selector 16 can change it, and only when arg3 is the exact
    // Boolean.FALSE instance.
    boolean notAlreadyHandled = true;
    Object result;
    switch (method.selector)
    {
    case 10:
      // All four arguments go to addToComponents as untyped Objects, so no cast can fail here.
      this.$main.addToComponents(arg1, arg2, arg3, arg4);
      result = Values.empty;
      break;
    case 15:
      {
        Component component;
        try
        {
          component = (Component)arg1;
        }
        catch (ClassCastException exception)
        {
          throw new WrongType(exception, "dispatchEvent", 1, arg1);
        }
        String componentName;
        try
        {
          componentName = (String)arg2;
        }
        catch (ClassCastException exception)
        {
          throw new WrongType(exception, "dispatchEvent", 2, arg2);
        }
        String eventName;
        try
        {
          eventName = (String)arg3;
        }
        catch (ClassCastException exception)
        {
          throw new WrongType(exception, "dispatchEvent", 3, arg3);
        }
        Object[] args;
        try
        {
          args = (Object[])arg4;
        }
        catch (ClassCastException exception)
        {
          throw new WrongType(exception, "dispatchEvent", 4, arg4);
        }
        // The boolean from dispatchEvent is boxed into Boolean.TRUE or Boolean.FALSE for the Kawa
        // caller.
        result = this.$main.dispatchEvent(component, componentName, eventName, args) ? Boolean.TRUE : Boolean.FALSE;
        break;
      }
    case 16:
      {
        Component component;
        try
        {
          component = (Component)arg1;
        }
        catch (ClassCastException exception)
        {
          throw new WrongType(exception, "dispatchGenericEvent", 1, arg1);
        }
        String eventName;
        try
        {
          eventName = (String)arg2;
        }
        catch (ClassCastException exception)
        {
          throw new WrongType(exception, "dispatchGenericEvent", 2, arg2);
        }
        // Any value other than Boolean.FALSE counts as true.
        if (arg3 == Boolean.FALSE)
        {
          notAlreadyHandled = false;
        }
        Object[] args;
        try
        {
          args = (Object[])arg4;
        }
        catch (ClassCastException exception)
        {
          throw new WrongType(exception, "dispatchGenericEvent", 4, arg4);
        }
        this.$main.dispatchGenericEvent(component, eventName, notAlreadyHandled, args);
        result = Values.empty;
        break;
      }
    case 22:
      // The four error values are forwarded without casts, and match4 case 22 accepts any argument
      // types.
      result = this.$main.Subject$ErrorOccurred(arg1, arg2, arg3, arg4);
      break;
    default:
      result = super.apply4(method, arg1, arg2, arg3, arg4);
      break;
    }
    return result;
  }

  @Override
  public int match4(ModuleMethod method, Object value1, Object value2, Object value3, Object value4, CallContext context)
  {
    int code = 0;
    switch (method.selector)
    {
    case 10:
      context.value1 = value1;
      context.value2 = value2;
      context.value3 = value3;
      context.value4 = value4;
      context.proc = method;
      context.pc = 4;
      break;
    case 15:
      if (!(value1 instanceof Subject))
      {
        code = -786431;
        break;
      }
      context.value1 = value1;
      // Each passing check stores its value before the next test, so a failure at position n
      // leaves earlier positions in the context while proc and pc stay unset.
      if (!(value2 instanceof Component))
      {
        code = -786430;
        break;
      }
      context.value2 = value2;
      if (!(value3 instanceof String))
      {
        code = -786429;
        break;
      }
      context.value3 = value3;
      if (!(value4 instanceof String))
      {
        code = -786428;
        break;
      }
      context.value4 = value4;
      context.proc = method;
      context.pc = 4;
      break;
    case 16:
      if (!(value1 instanceof Subject))
      {
        code = -786431;
        break;
      }
      context.value1 = value1;
      if (!(value2 instanceof Component))
      {
        code = -786430;
        break;
      }
      context.value2 = value2;
      if (!(value3 instanceof String))
      {
        code = -786429;
        break;
      }
      context.value3 = value3;
      // value4 is stored without a type check; a non-array argument is only caught when apply4
      // casts it to Object[], which reports WrongType at position 4.
      context.value4 = value4;
      context.proc = method;
      context.pc = 4;
      break;
    case 22:
      context.value1 = value1;
      context.value2 = value2;
      context.value3 = value3;
      context.value4 = value4;
      context.proc = method;
      context.pc = 4;
      break;
    default:
      code = super.match4(method, value1, value2, value3, value4, context);
      break;
    }
    return code;
  }

  @Override
  public Object apply0(ModuleMethod method) throws Throwable
  {
    Object result;
    switch (method.selector)
    {
    case 18:
      // Cases calling Subject.lambdaN are static and do not use $main; the others call instance
      // handlers such as $define, Subject$Initialize, the button clicks and the timer.
      result = Subject.lambda2();
      break;
    case 19:
      // $define returns nothing, so this case yields Values.empty.
      this.$main.$define();
      result = Values.empty;
      break;
    case 20:
      result = Subject.lambda3();
      break;
    case 21:
      result = this.$main.Subject$Initialize();
      break;
    case 23:
      result = Subject.lambda4();
      break;
    case 24:
      result = Subject.lambda5();
      break;
    case 25:
      result = Subject.lambda6();
      break;
    case 26:
      result = Subject.lambda7();
      break;
    case 27:
      result = this.$main.Button3$Click();
      break;
    case 28:
      result = Subject.lambda8();
      break;
    case 29:
      result = Subject.lambda9();
      break;
    case 30:
      result = this.$main.Button4$Click();
      break;
    case 31:
      result = Subject.lambda10();
      break;
    case 32:
      result = Subject.lambda11();
      break;
    case 33:
      result = this.$main.Button8$Click();
      break;
    case 34:
      result = Subject.lambda12();
      break;
    case 35:
      result = Subject.lambda13();
      break;
    case 36:
      result = this.$main.Button5$Click();
      break;
    case 37:
      result = Subject.lambda14();
      break;
    case 38:
      result = Subject.lambda15();
      break;
    case 39:
      result = this.$main.Button9$Click();
      break;
    case 41:
      result = Subject.lambda16();
      break;
    case 42:
      result = Subject.lambda17();
      break;
    case 43:
      result = Subject.lambda18();
      break;
    case 44:
      result = Subject.lambda19();
      break;
    case 45:
      result = this.$main.Clock1$Timer();
      break;
    case 46:
      result = Subject.lambda20();
      break;
    case 47:
      result = Subject.lambda21();
      break;
    default:
      result = super.apply0(method);
      break;
    }
    return result;
  }

  @Override
  public int match0(ModuleMethod method, CallContext context)
  {
    int code = 0;
    switch (method.selector)
    {
    case 18:
    case 19:
    case 20:
    case 21:
    case 23:
    case 24:
    case 25:
    case 26:
    case 27:
    case 28:
    case 29:
    case 30:
    case 31:
    case 32:
    case 33:
    case 34:
    case 35:
    case 36:
    case 37:
    case 38:
    case 39:
    case 41:
    case 42:
    case 43:
    case 44:
    case 45:
    case 46:
    case 47:
      // Zero-argument calls have nothing to type-check, so every listed selector matches at once,
      // with pc = 0 recording the empty argument list.
      context.proc = method;
      context.pc = 0;
      break;
    default:
      // Selectors missing from the list above, such as 22 or 40, are not zero-argument procedures
      // here and defer to ModuleBody.
      code = super.match0(method, context);
      break;
    }
    return code;
  }
}
