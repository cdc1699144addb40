// Stands in for Niagara's com.tridium.json.JSONObject, handing on to org.json.
package com.tridium.json;

public class JSONObject extends org.json.JSONObject
{
  public JSONObject(String source) { super(source); }

  @Override
  public JSONArray getJSONArray(String key) { return new JSONArray(super.getJSONArray(key).toString()); }
}
