/*
 * Holds the icon, name and card container views of one promoted-app row, looked up once when the
 * row is created so that binding can fill them without searching the layout again.
 */
package dorberio.makechat.prankchat;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.laxmisoft.prankchat.R;

public class chat_AdViewHolderView extends RecyclerView.ViewHolder {
	public ImageView appicon;
	public TextView appname;
    public RelativeLayout rel_cardList;

	public chat_AdViewHolderView(View v) {
		super(v);

		appicon = (ImageView) v.findViewById(R.id.imglogo);
		appname = (TextView) v.findViewById(R.id.txtname);
        rel_cardList=(RelativeLayout)v.findViewById(R.id.rel_cardList);
	}
}
