// Stands in for Niagara's com.tridium.json.JSONArray, handing on to org.json.
package com.tridium.json;

public class JSONArray extends org.json.JSONArray
{
  public JSONArray(String source) { super(source); }

  @Override
  public JSONObject getJSONObject(int index) { return new JSONObject(super.getJSONObject(index).toString()); }
}
