/*
 * Vertical-or-horizontal list built from a BaseAdapter inside a plain LinearLayout, so it has no
 * scrolling of its own and can sit inside a scrolling parent. setAdapter inflates a child view for
 * every item. Each child is tagged with its position and routes its clicks back to this view,
 * which passes the adapter, the child and the position on to the registered item listener.
 */
package jp.obralia.pointtown.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

public class NoScrollListView extends LinearLayout implements View.OnClickListener {

  public interface OnItemClickListener {
    void onItemClick(BaseAdapter adapter, View view, int position);
  }

  private OnItemClickListener listener;
  private BaseAdapter adapter;

  public NoScrollListView(Context context) {
    super(context);

  }

  public NoScrollListView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public NoScrollListView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);

  }

  public void setOnItemClickListener(OnItemClickListener listener) {
    this.listener = listener;
  }

  /**
   * Builds every row in one pass, with no view recycling: getView is given a null convertView and
   * a null parent. Calling it again discards all earlier rows, so any change to the adapter's data
   * shows only after setAdapter is called again.
   */
  public void setAdapter(BaseAdapter adapter) {
    this.removeAllViews();
    this.adapter = adapter;
    for (int i = 0; i < adapter.getCount(); ++i) {
      View v = adapter.getView(i, null, null);
      // onClick reads this position back, so the tag must stay an Integer for the whole life of
      // the row.
      v.setTag(i);
      v.setOnClickListener(this);
      this.addView(v);
    }
    invalidate();
  }

  @Override
  public void onClick(View v) {
    // Clicks before a listener is set are ignored.
    if (listener != null) {
      listener.onItemClick(adapter, v, (Integer) v.getTag());
    }
  }

}
