// Stand-in for Kawa 1.x's gnu.mapping.WrongType (see gnu.expr.ModuleBody): an argument of the wrong type.
package gnu.mapping;

public class WrongType extends RuntimeException
{
  public WrongType(ClassCastException cause, String procedure, int argNumber, Object arg)
  {
    super("argument " + argNumber + " (" + arg + ") of " + procedure + " has the wrong type", cause);
  }
}
