/*
 * Serializable holder for one fake chat: the friend's name and last-seen text, picture and
 * background URLs, an in-memory user picture and the message list. The name and last-seen fields
 * take their defaults from string resources through chat_MainActivity.mainContext, so that context
 * must be set before any instance is created. getLastMessage gives the newest message's text, or a
 * placeholder when there is none.
 */
package dorberio.makechat.prankchat;

import android.graphics.Bitmap;

import java.io.Serializable;
import java.util.ArrayList;

import net.laxmisoft.prankchat.R;

public class chat_Conversation implements Serializable
{
    /**
     * Row id in the conversations table: chat_ConversationDatabase.get fills it, and update uses
     * it to pick the row.
     */
    public int id;
    public String friendName = chat_MainActivity.mainContext.getString(R.string.contact_name);
    public String lastSeen = chat_MainActivity.mainContext.getString(R.string.last_seen_default);
    public String userPictureUrl;
    public String backgroundImageUrl;
    public Bitmap userPicture;
    public ArrayList<chat_Msg> messagesArray;

    public String getFriendName()
    {
        return this.friendName;
    }

    public String getLastSeen()
    {
        return this.lastSeen;
    }

    public String getUserPictureUrl()
    {
        return this.userPictureUrl;
    }
    public String getBackgroundImageUrl()
    {
        return this.backgroundImageUrl;
    }

    public Bitmap getUserPicture()
    {
        return this.userPicture;
    }

    public ArrayList<chat_Msg> getMessagesArray()
    {
        return this.messagesArray;
    }



    public void setFriendName(String name)
    {
        this.friendName = name;
    }

    public void setLastSeen(String lastSeen)
    {
        this.lastSeen = lastSeen;
    }

    public void setUserPictureUrl(String userPictureUrl)
    {
        this.userPictureUrl = userPictureUrl;
    }

    public void setBackgroundImageUrl(String imageUrl)
    {
        this.backgroundImageUrl = imageUrl;
    }

    public void setUserPicture(Bitmap userPicture)
    {
        this.userPicture = userPicture;
    }

    public void setMessagesArray(ArrayList<chat_Msg> messagesArray)
    {
        this.messagesArray = messagesArray;
    }



    /**
     * Returns "(empty)" when the list is null, has no elements, or ends with a message whose text
     * is null, such as one built with the no-argument constructor and never given text. Otherwise
     * it returns the last element's text.
     */
    public String getLastMessage()
    {
        if (messagesArray == null)
        {
            return "(empty)";
        }
        else
        {
            String message = messagesArray.size() > 0 ? messagesArray.get(messagesArray.size() - 1).getMessage() : "(empty)";
            if (message == null)
            {
                return "(empty)";
            }
            return message;
        }
    }
}
