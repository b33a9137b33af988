// Stand-in for Kawa 1.x's gnu.expr.ModuleMethod (see ModuleBody): a module procedure that its module's frame
// runs by selector. numArgs is Kawa's min | max << 12.
package gnu.expr;

public class ModuleMethod
{
  public ModuleBody module;
  public int selector;
  public Object name;
  private final int numArgs;

  public ModuleMethod(ModuleBody module, int selector, Object name, int numArgs)
  {
    this.module = module;
    this.selector = selector;
    this.name = name;
    this.numArgs = numArgs;
  }

  public Object apply0() throws Throwable
  {
    return applyN(new Object[0]);
  }

  public Object applyN(Object[] args) throws Throwable
  {
    if (args.length < (numArgs & 0xFFF) || args.length > numArgs >> 12)
    {
      throw new IllegalArgumentException(name + " takes no " + args.length + " arguments");
    }
    switch (args.length)
    {
    case 0:
      return module.apply0(this);
    case 1:
      return module.apply1(this, args[0]);
    case 2:
      return module.apply2(this, args[0], args[1]);
    default:
      return module.apply4(this, args[0], args[1], args[2], args[3]);
    }
  }
}
