// Stands in for Niagara's com.tridium.ui.theme.Theme: nothing is drawn, so there are no colours.
package com.tridium.ui.theme;

public final class Theme
{
  public static Theme widget() { return new Theme(); }

  public Object getWindowBackground() { return null; }
}
