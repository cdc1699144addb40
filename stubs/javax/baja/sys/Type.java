// Stands in for Niagara's javax.baja.sys.Type: a class of the component model and its frozen properties.
package javax.baja.sys;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public final class Type
{
  final Class<?> cls;
  final List<Property> properties = new ArrayList<>();

  /** Names each frozen slot after its static field; the properties of the supertypes come first. */
  Type(Class<?> cls)
  {
    this.cls = cls;
    if (cls.getSuperclass() != null)
      properties.addAll(Sys.loadType(cls.getSuperclass()).properties);
    try {
      for (Field f : cls.getDeclaredFields())
        if (Modifier.isStatic(f.getModifiers()) && Slot.class.isAssignableFrom(f.getType()) && f.get(null) != null) {
          Slot slot = (Slot)f.get(null);
          slot.name = f.getName();
          if (slot instanceof Property)
            properties.add((Property)slot);
        }
    } catch (IllegalAccessException e) {
      throw new IllegalStateException(e);
    }
  }

  public BObject getInstance() throws ReflectiveOperationException
  {
    return (BObject)cls.getDeclaredConstructor().newInstance();
  }
}
