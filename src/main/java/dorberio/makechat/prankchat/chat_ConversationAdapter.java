/*
 * Turns a list of chat_Msg into chat bubbles, choosing one of four layouts from the message type.
 * Each view's top padding and corner image depend on how the message compares with the one above
 * it, so a change of sender gets extra space and a visible corner. Text bubbles draw emoji at one
 * and a half times the text size and, for user messages, a read-status icon. Picture bubbles load
 * the image from a file path.
 */
package dorberio.makechat.prankchat;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import io.github.rockerhieu.emojicon.EmojiconTextView;

import java.util.ArrayList;

import net.laxmisoft.prankchat.R;

public class chat_ConversationAdapter extends ArrayAdapter<chat_Msg>
{
    Context context;
    ArrayList<chat_Msg> msgs;

    public chat_ConversationAdapter(Context context, ArrayList<chat_Msg> objects)
    {
        super(context, 0, objects);
        this.context = context;
        msgs = objects;
    }

    @Override
    public chat_Msg getItem(int position)
    {
        return msgs.get(position);
    }

    @Override
    public int getViewTypeCount()
    {
        return 4; // user message, friend message, user picture, friend picture
    }

    @Override
    public int getItemViewType(int position)
    {
        return msgs.get(position).getType(); // will return 0...3
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        chat_Msg msg = getItem(position);
        Log.e("msgtype", "msg @@@" + msg.getType());
        // The recycler only offers a convertView of the same view type, since getItemViewType
        // separates the four layouts, so a reused view already has the right layout.
        View v = convertView;
        final int type = getItemViewType(position);

        // Types must be 0 to 3; any other value inflates nothing here.
        if (v == null)
        {
            LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (type == 0)
            {
                v = vi.inflate(R.layout.conversation_user, parent, false);
            }
            else if (type == 1)
            {
                v = vi.inflate(R.layout.conversation_friend, parent, false);
            }
            else if (type == 2)
            {
                v = vi.inflate(R.layout.conversation_user_picture, parent, false);
            }
            else if (type == 3)
            {
                v = vi.inflate(R.layout.conversation_friend_picture, parent, false);
            }
        }


        ImageView corner = (ImageView) v.findViewById(R.id.corner);
        // Reset spacing and hide the corner by default
        v.setPadding(0, 0, 0, 0);
        corner.setVisibility(View.GONE);

        // Modify the background of the message in RTL
        if (context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL)
        {
            // In right-to-left layouts, user bubbles (types 0 and 2) get the green left corner and
            // friend bubbles the white right corner. In left-to-right layouts the corner image is
            // left as the layout set it.
            corner.setImageResource(msg.getType() == 0 || msg.getType() == 2 ? R.drawable.green_corner_left : R.drawable.white_corner_right);
        }

        if (position == 0)
        {
            // First message on the conversation
            v.setPadding(0, 50, 0, 0);
            corner.setVisibility(View.VISIBLE);
        }
        else
        {
            // Space if one message after the other user's
            int lastMsgType = getItem(position - 1).getType();
            if (lastMsgType == 2)
            {
                // Doing this it will be equal if we change from user picture to user message
                lastMsgType = 0;
            }
            if (lastMsgType == 3)
            {
                // Doing this it will be equal if we change from friend picture to friend message
                lastMsgType = 1;
            }

            // The current type is folded the same way, 2 to 0 and 3 to 1, so only a change of
            // sender counts. Example: a friend picture (3) after a friend text (1) gives 1 against
            // 1, so no extra space. A user text (0) after that gives 0 against 1, so it gets 10 px
            // of top padding and a visible corner.
            int currMsgType = msg.getType();
            if (currMsgType == 2)
            {
                currMsgType = 0;
            }
            if (currMsgType == 3)
            {
                currMsgType = 1;
            }

            if (currMsgType != lastMsgType)
            {
                // If they are different, we change the type so we will move to the other user's message
                v.setPadding(0, 10, 0, 0);
                corner.setVisibility(View.VISIBLE);
            }
        }


        if (type <= 1)
        {
            // It's a message
            EmojiconTextView msgTextView = (EmojiconTextView) v.findViewById(R.id.msgTextView);
            // Emoji size is the text size in pixels times 1.5, cut to an int; for example, 15 px
            // text gives 22 px emoji.
            msgTextView.setEmojiconSize((int) (msgTextView.getTextSize() * 1.5));
            msgTextView.setText(msg.getMessage());

            // Only user text messages show a read status: 0, 1 and 2 pick v_1_gray, v_2_gray and
            // v_2_blues. Any other value sets no image, so a recycled view keeps whatever it
            // showed before.
            if (msg.getType() == 0)
            {
                ImageView readStatus = (ImageView) v.findViewById(R.id.readStatus);
                switch (msg.getReadStatus())
                {
                    case 0:
                        readStatus.setImageResource(R.drawable.v_1_gray);
                        break;
                    case 1:
                        readStatus.setImageResource(R.drawable.v_2_gray);
                        break;
                    case 2:
                        readStatus.setImageResource(R.drawable.v_2_blues);
                        break;
                }
            }
        }
        else
        {
            // It's a picture
            ImageView msgPicture = (ImageView) v.findViewById(R.id.msgPicture);
            Log.e("msgpicture", "##" + msg.getPicture());
            // Drawable.createFromPath decodes the file at the stored path and yields null when it
            // cannot, which leaves the ImageView empty.
            msgPicture.setImageDrawable(Drawable.createFromPath(msg.getPicture()));
            msgPicture.setVisibility(View.VISIBLE);
        }

        // The time is set for all four types, so every layout must contain timeTextView, just as
        // each must contain corner.
        TextView msgTime = (TextView) v.findViewById(R.id.timeTextView);
        msgTime.setText(msg.getTime());

        return v;
    }
}
