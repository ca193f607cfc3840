/*
 * Serializable record of one chat line: its text or picture path, a time string, a type from 0 to
 * 3 that picks the bubble layout in chat_ConversationAdapter, and a read status that only user
 * text messages show.
 */
package dorberio.makechat.prankchat;

import java.io.Serializable;
import java.util.Calendar;

public class chat_Msg implements Serializable
{
    public String message;
    public String time;
    public String picture;
    public int type = 0; // 0 = user, 1 = friend, 2 = user picture, 3 = friend picture
    /**
     * The values 0, 1 and 2 choose one of three read-status icons in the adapter; other values set
     * none.
     */
    public int readStatus = 0;

    /**
     * Stamps the current local time as zero-padded 24-hour HH:mm; for example, five past nine in
     * the evening gives "21:05".
     */
    public chat_Msg()
    {
        Calendar c = Calendar.getInstance();
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minutes = c.get(Calendar.MINUTE);
        time = (hour < 10 ? "0" + hour : "" + hour) + ":" + (minutes < 10 ? "0" + minutes : "" + minutes);
    }

    /**
     * Keeps the time string exactly as given, with no formatting, and leaves picture null and
     * readStatus at 0.
     */
    public chat_Msg(String message, String time, int type)
    {
        this.message = message;
        this.time = time;
        this.type = type;
    }

    public String getMessage()
    {
        return this.message;
    }
    public String getTime()
    {
        return this.time;
    }
    public int getType()
    {
        return this.type;
    }
    public int getReadStatus()
    {
        return this.readStatus;
    }
    public String getPicture()
    {
        return this.picture;
    }

    public void setMessage(String message)
    {
        this.message = message;
    }
    public void setTime(String time)
    {
        this.time = time;
    }
    public void setType(int type)
    {
        this.type = type;
    }
    public void setReadStatus(int status)
    {
        this.readStatus = status;
    }
    public void setPicture(String picture)
    {
        this.picture = picture;
    }

}
