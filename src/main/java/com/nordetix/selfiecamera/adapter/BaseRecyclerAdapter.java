package com.nordetix.selfiecamera.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Bridges RecyclerView.Adapter to the short callbacks the subclasses override, and keeps one
 * checked position, shown as the activated and selected state of its row.
 */
public abstract class BaseRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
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

	/** onCreateViewHolder */
	public abstract RecyclerView.ViewHolder a(ViewGroup parent, int viewType);

	/** getItemCount */
	public abstract int a();

	/** getItemViewType */
	public int a(int position) {
		return 0;
	}

	public abstract Object getItem(int position);

	/**
	 * onBindViewHolder: what every row shares, its checked state and its click listeners.
	 */
	public void a(BaseViewHolder holder, int position) {
		View itemView = holder.getItemView();
		itemView.setActivated(position == checkedPosition);
		itemView.setSelected(position == checkedPosition);
		itemView.setOnClickListener(clickListener);
		itemView.setOnLongClickListener(longClickListener);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return a(parent, viewType);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		a((BaseViewHolder) holder, position);
	}

	@Override
	public int getItemCount() {
		return a();
	}

	@Override
	public int getItemViewType(int position) {
		return a(position);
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
