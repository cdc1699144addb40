package com.belnora;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * Windows facts for the menu agent: whether Windows is 64-bit, and registry values read through reg.
 */
public class WinUtil
{
    /** 64-bit Windows sets ProgramFiles(x86) for every process. */
    public static boolean is64bit()
    {
        return System.getenv("ProgramFiles(x86)") != null;
    }

    /**
     * Runs "reg query KEY /v NAME" and gives the REG_SZ value it prints, or null when reg fails.
     */
    public static String readRegistry(String key, String valueName)
    {
        try {
            Process p = new ProcessBuilder("reg", "query", key, "/v", valueName).start();
            BufferedReader reader = new BufferedReader(new InputStreamReader(p.getInputStream()));
            String value = null;
            for(String line; (line = reader.readLine()) != null; ) {
                int pos = line.indexOf("REG_SZ");
                if(pos != -1)
                    value = line.substring(pos + "REG_SZ".length()).trim();
            }
            return p.waitFor() == 0 ? value : null;
        } catch (Exception e) {
            return null;
        }
    }
}
