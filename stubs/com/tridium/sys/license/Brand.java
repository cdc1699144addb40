// Stands in for Niagara's com.tridium.sys.license.Brand: the station's brand, one that the module does not exempt.
package com.tridium.sys.license;

public final class Brand
{
  private static String brandId = "Niagara";

  public static String getBrandId() { return brandId; }

  /** For a test's own call only. */
  public static void setBrandId(String id) { brandId = id; }
}
