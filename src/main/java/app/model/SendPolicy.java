/*
 * Reads a send setting from the first object of a JSON array: its location value picks a SendType
 * and its key count goes to size.
 */
package app.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.preferences.SendType;

public final class SendPolicy
{
    public SendType sendType = SendType.TYPE_SEND;
    public int size = 0;

    /**
     * An empty array throws JSONException, which is caught and sets TYPE_DONT_SEND; size stays
     * 0.
     */
    public SendPolicy(JSONArray jsonSendPolicy)
    {
        try
        {
            JSONObject firstObject = jsonSendPolicy.getJSONObject(0);

            // optString gives an empty string for a missing key, so only the exact value on
            // selects TYPE_SEND.
            String location = firstObject.optString("location");

            switch (location)
            {
                case "on":
                {
                    sendType = SendType.TYPE_SEND;
                    break;
                }
                case "off":
                default:
                {
                    sendType = SendType.TYPE_DONT_SEND;
                    break;
                }
            }

            // size counts the keys of the first object, not the entries of the array.
            size = firstObject.length();
        }
        catch (JSONException e)
        {
            sendType = SendType.TYPE_DONT_SEND;
            e.printStackTrace();
        }


    }

    /**
     * Keeps the defaults TYPE_SEND and 0.
     */
    public SendPolicy()
    {
    }
}
