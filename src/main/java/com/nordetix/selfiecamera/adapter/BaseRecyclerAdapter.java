package com.nordetix.selfiecamera.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Keeps one checked position, shown as the activated and selected state of its row, and reports
 * clicks and long clicks.
 */
public abstract class BaseRecyclerAdapter extends RecyclerView.Adapter<BaseViewHolder> {
	private final RecyclerView recyclerView;
	private OnItemClickListener onItemClickListener;
	private OnItemCollectListener onItemCollectListener;
	private int checkedPosition = RecyclerView.NO_POSITION;

	private final View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int position = recyclerView.getChildAdapterPosition(v);
			setItemChecked(position, true);
			if (onItemClickListener != null) {
				onItemClickListener.onItemClick(position, BaseRecyclerAdapter.this);
			}
		}
	};

	private final View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
		@Override
		public boolean onLongClick(View v) {
			if (onItemCollectListener != null) {
				onItemCollectListener.onItemCollect(recyclerView.getChildAdapterPosition(v), BaseRecyclerAdapter.this);
			}
			return true;
		}
	};

	public BaseRecyclerAdapter(RecyclerView recyclerView) {
		this.recyclerView = recyclerView;
	}

	public abstract Object getItem(int position);

	/**
	 * What every row shares: its checked state and its click listeners.
	 */
	@Override
	public void onBindViewHolder(BaseViewHolder holder, int position) {
		View itemView = holder.getItemView();
		itemView.setActivated(position == checkedPosition);
		itemView.setSelected(position == checkedPosition);
		itemView.setOnClickListener(clickListener);
		itemView.setOnLongClickListener(longClickListener);
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	public void setOnItemCollectListener(OnItemCollectListener onItemCollectListener) {
		this.onItemCollectListener = onItemCollectListener;
	}

	/**
	 * One checked position at a time; unchecking the checked one leaves none. The old and the new
	 * rows are bound again.
	 */
	public void setItemChecked(int position, boolean checked) {
		int old = checkedPosition;
		if (checked) {
			checkedPosition = position;
		} else if (position == old) {
			checkedPosition = RecyclerView.NO_POSITION;
		}
		if (old != RecyclerView.NO_POSITION) {
			notifyItemChanged(old);
		}
		notifyItemChanged(position);
	}

}
