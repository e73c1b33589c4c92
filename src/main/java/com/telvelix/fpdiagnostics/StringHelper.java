/*
 * Inserts the delimiter after every interval characters but never at the end, for example
 * "abcdefg", 3, "-" gives "abc-def-g".
 */
package com.telvelix.fpdiagnostics;

public class StringHelper
{   public static String Delimit(String src, int interval, String delimter)
    {
        StringBuilder builder = new StringBuilder();
        int counter = 0;

        for (char each : src.toCharArray())
        {
            builder.append(each);
            // interval must be nonzero; zero makes the modulo throw ArithmeticException.
            if ((++counter % interval) == 0 && counter != src.length())
                builder.append(delimter);
        }

        return builder.toString();
    }
}
