// Stands in for Niagara's javax.baja.sys.BComponent: slots, children, start and stop, change events.
package javax.baja.sys;

import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import javax.baja.agent.AgentList;
import javax.baja.naming.SlotPath;
import javax.baja.util.BFormat;

public class BComponent extends BValue
{
  private static final BComponentSpace space = new BComponentSpace();
  private static int nextName;

  /** Frozen and added properties with their values, in slot order. */
  private final Map<Property, Object> slots = new LinkedHashMap<>();
  private final Map<Property, BFormat> displayNames = new HashMap<>();
  private final List<Consumer<BComponentEvent>> subscribers = new ArrayList<>();
  private BComponent parent;
  private Property propertyInParent;
  private boolean running;
  /** Fault of a service or a device; empty when none. */
  private String faultCause = "";

  public BComponent()
  {
    for (Property p : Sys.loadType(getClass()).properties)
      slots.put(p, p.defaultValue);
  }

  /**
   * Unlike Niagara, where a Property keeps its flags and facets for getFlags and getFacets, this
   * stub drops both, so every frozen property here reports neither.
   */
  protected static Property newProperty(int flags, Object defaultValue, BFacets facets) { return new Property(null, defaultValue); }

  protected static Action newAction(int flags, BFacets facets) { return new Action(); }

  protected static Action newAction(int flags, BValue defaultValue, BFacets facets) { return new Action(); }

  ////////////////////////////////////////////////////////////////
  // Values
  ////////////////////////////////////////////////////////////////

  public boolean getBoolean(Property p) { return (Boolean)slots.get(p); }

  public int getInt(Property p) { return (Integer)slots.get(p); }

  public String getString(Property p) { return (String)slots.get(p); }

  public void setBoolean(Property p, boolean v, Context cx) { set(p, v, cx); }

  public void setInt(Property p, int v, Context cx) { set(p, v, cx); }

  public void setString(Property p, String v, Context cx) { set(p, v, cx); }

  /** A running component hears of the change, and so do the views subscribed to it. */
  private void set(Property p, Object v, Context cx)
  {
    slots.put(p, v);
    if (running) {
      changed(p, cx);
      for (Consumer<BComponentEvent> s : new ArrayList<>(subscribers))
        s.accept(new BComponentEvent());
    }
  }

  public void changed(Property p, Context cx) {}

  /** Flags are not kept: nothing in the stand-in reads them. */
  public void setFlags(Property p, int flags) {}

  /** Runs the action's doX method, with the argument and context where it takes them. */
  public BValue invoke(Action action, BValue arg, Context cx)
  {
    String name = "do" + Character.toUpperCase(action.getName().charAt(0)) + action.getName().substring(1);
    for (Method m : getClass().getMethods())
      if (m.getName().equals(name))
        try {
          return (BValue)m.invoke(this, Arrays.copyOf(new Object[] { arg, cx }, m.getParameterCount()));
        } catch (ReflectiveOperationException e) {
          throw new IllegalStateException(name, e);
        }
    throw new IllegalArgumentException(name);
  }

  ////////////////////////////////////////////////////////////////
  // Children
  ////////////////////////////////////////////////////////////////

  /** Mounts the value under name (made up when null); a child of a running component starts. */
  public Property add(String name, BValue value)
  {
    if (value instanceof BComponent && !((BComponent)value).isParentLegal(this))
      throw new IllegalArgumentException("Illegal parent for " + value.getType().cls.getSimpleName());
    if (name == null)
      name = value.getClass().getSimpleName() + ++nextName;
    // A duplicate name throws IllegalArgumentException here, whereas Niagara throws its
    // DuplicateSlotException.
    if (getProperty(name) != null)
      throw new IllegalArgumentException("Duplicate name " + name);
    Property p = new Property(name, null);
    slots.put(p, value);
    if (value instanceof BComponent) {
      BComponent child = (BComponent)value;
      child.parent = this;
      child.propertyInParent = p;
      if (running)
        child.start();
    }
    return p;
  }

  public void remove(BComponent child)
  {
    slots.remove(child.propertyInParent);
    if (child.running)
      child.stop();
    child.parent = null;
    child.propertyInParent = null;
  }

  public Property getProperty(String name)
  {
    for (Property p : slots.keySet())
      if (name.equals(p.getName()))
        return p;
    return null;
  }

  public BValue get(String name)
  {
    Object v = slots.get(getProperty(name));
    return v instanceof BValue ? (BValue)v : null;
  }

  @SuppressWarnings("unchecked")
  public <T> T[] getChildren(Class<T> cls)
  {
    return slots.values().stream().filter(cls::isInstance).toArray(n -> (T[])Array.newInstance(cls, n));
  }

  public BComponent[] getChildComponents() { return getChildren(BComponent.class); }

  public void reorderToTop(Property p)
  {
    Map<Property, Object> rest = new LinkedHashMap<>(slots);
    slots.clear();
    slots.put(p, rest.remove(p));
    slots.putAll(rest);
  }

  public boolean isParentLegal(BComponent parent) { return true; }

  public BComponent getParent() { return parent; }

  public Property getPropertyInParent() { return propertyInParent; }

  public String getName() { return propertyInParent == null ? null : propertyInParent.getName(); }

  public String getSlotPath() { return parent == null ? "" : parent.getSlotPath() + "/" + getName(); }

  public void setDisplayName(Property p, BFormat format, Context cx) { displayNames.put(p, format); }

  public String getDisplayName(Context cx)
  {
    BFormat format = parent == null ? null : parent.displayNames.get(propertyInParent);
    return format != null ? format.toString() : SlotPath.unescape(getName());
  }

  /** The station's space for a component mounted in the running station, else null. */
  public BComponentSpace getComponentSpace()
  {
    BComponent root = this;
    while (root.parent != null)
      root = root.parent;
    return root == Sys.getStation() ? space : null;
  }

  ////////////////////////////////////////////////////////////////
  // Life cycle
  ////////////////////////////////////////////////////////////////

  void start()
  {
    running = true;
    try {
      started();
    } catch (Exception e) {
      throw new IllegalStateException(e);
    }
    for (BComponent child : getChildComponents())
      child.start();
  }

  void stop()
  {
    for (BComponent child : getChildComponents())
      child.stop();
    running = false;
    try {
      stopped();
    } catch (Exception e) {
      throw new IllegalStateException(e);
    }
  }

  public void started() throws Exception {}

  public void stopped() throws Exception {}

  public void configFail(String cause) { faultCause = cause; }

  public void configOk() { faultCause = ""; }

  public String getFaultCause() { return faultCause; }

  public boolean isOperational() { return faultCause.isEmpty(); }

  ////////////////////////////////////////////////////////////////
  // Workbench
  ////////////////////////////////////////////////////////////////

  /** Leases keep remote values fresh; here every value is local. */
  public void lease() {}

  public void lease(int depth) {}

  public BIcon getIcon() { return null; }

  /**
   * This stub always gives an empty list, so no views or agents are registered, unlike Niagara,
   * which lists the agents registered for the type.
   */
  public AgentList getAgents(Context cx) { return new AgentList(); }

  public void subscribe(Consumer<BComponentEvent> subscriber) { subscribers.add(subscriber); }
}
