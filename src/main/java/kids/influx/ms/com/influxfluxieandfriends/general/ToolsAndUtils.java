/*
 * Parses a date string with a caller-given SimpleDateFormat pattern, returning null rather than
 * throwing when parsing fails.
 */
package kids.influx.ms.com.influxfluxieandfriends.general;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ToolsAndUtils {

    public static Date dateFromString(String theDate, String theFormat){

        // A null input or the literal text "null" becomes an empty string, which fails to parse,
        // so the method returns null.
        String dateText = (theDate==null || theDate.equals("null")) ? "" : theDate;
        SimpleDateFormat sdf = new SimpleDateFormat(theFormat);
        Date convertedCurrentDate = null;
        try {
            convertedCurrentDate = sdf.parse(dateText);
            Log.w("DEBUG","data convertida:"+theDate);
        } catch (ParseException e) {
            Log.e("DEBUG","erro ao converter data:"+theDate);
        }

        return convertedCurrentDate;
    }
}
