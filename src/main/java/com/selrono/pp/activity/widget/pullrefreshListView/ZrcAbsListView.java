package com.selrono.pp.activity.widget.pullrefreshListView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * Base of the pull-to-refresh list. Rows, recycling, header views, selection and scrolling are the
 * framework list's; ZrcListView adds the refresh header and the load-more footer. The scroll
 * callbacks of ZrcListView.OnScrollListener report this type.
 */
public abstract class ZrcAbsListView extends ListView {

	/**
	 * Only the attribute constructor exists, so the list is always made with an AttributeSet.
	 */
	public ZrcAbsListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
