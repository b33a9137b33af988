// Stand-in for Kawa 1.x's gnu.expr.ModuleBody: Maven Central's only Kawa, 3.1.1, has no ModuleMethod and
// no applyN/matchN here. A module's frame overrides these for the selectors it knows; matchN's -1 rejects the rest.
package gnu.expr;

import gnu.mapping.CallContext;

public abstract class ModuleBody
{
  public Object apply0(ModuleMethod method) throws Throwable
  {
    throw unknown(method);
  }

  public Object apply1(ModuleMethod method, Object arg1) throws Throwable
  {
    throw unknown(method);
  }

  public Object apply2(ModuleMethod method, Object arg1, Object arg2) throws Throwable
  {
    throw unknown(method);
  }

  public Object apply4(ModuleMethod method, Object arg1, Object arg2, Object arg3, Object arg4) throws Throwable
  {
    throw unknown(method);
  }

  /**
   * Every default match here returns -1, whereas Kawa's ModuleBody returns no-match codes that
   * encode too few or too many arguments.
   */
  public int match0(ModuleMethod method, CallContext context)
  {
    return -1;
  }

  public int match1(ModuleMethod method, Object value1, CallContext context)
  {
    return -1;
  }

  public int match2(ModuleMethod method, Object value1, Object value2, CallContext context)
  {
    return -1;
  }

  public int match4(ModuleMethod method, Object value1, Object value2, Object value3, Object value4, CallContext context)
  {
    return -1;
  }

  private static UnsupportedOperationException unknown(ModuleMethod method)
  {
    return new UnsupportedOperationException("unknown selector " + method.selector + " (" + method.name + ")");
  }
}
