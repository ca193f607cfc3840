/*
 * Reports taps on a RecyclerView's rows as adapter positions. The constructor registers a
 * child-attach listener that gives every row, as it is attached, the one shared click listener.
 * That listener looks up the row's ViewHolder and passes the RecyclerView, the position and the
 * view to the OnItemClickListener that setOnItemClickListener last stored.
 */
package dorberio.makechat.prankchat;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Gives the rows of a RecyclerView a click listener that reports the tapped row's adapter position.
 */
public class chat_ItemClickSupport {
	private final RecyclerView mRecyclerView;
	private OnItemClickListener mOnItemClickListener;

	private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Taps that arrive before a listener is set are dropped.
			if (mOnItemClickListener != null) {
				RecyclerView.ViewHolder holder = mRecyclerView.getChildViewHolder(v);
				// The position can be RecyclerView.NO_POSITION (-1) while an adapter change is
				// still pending.
				mOnItemClickListener.onItemClicked(mRecyclerView, holder.getAdapterPosition(), v);
			}
		}
	};

	private chat_ItemClickSupport(RecyclerView recyclerView) {
		mRecyclerView = recyclerView;
		mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
			@Override
			public void onChildViewAttachedToWindow(View view) {
				view.setOnClickListener(mOnClickListener);
			}

			@Override
			public void onChildViewDetachedFromWindow(View view) {
			}
		});
	}

	public static chat_ItemClickSupport addTo(RecyclerView view) {
		return new chat_ItemClickSupport(view);
	}

	public chat_ItemClickSupport setOnItemClickListener(OnItemClickListener listener) {
		mOnItemClickListener = listener;
		return this;
	}

	public interface OnItemClickListener {
		void onItemClicked(RecyclerView recyclerView, int position, View v);
	}
}
