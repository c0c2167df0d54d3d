/*
 * Wires an expandable pull-to-refresh list into BasicListActivity. onCreate hides the group
 * indicators and, when isExpandOnlyOne is true, keeps only one group open at a time. It turns raw
 * group and child clicks into typed callbacks: the group bean comes from the list manager and the
 * child from getChildList. getAdapter supplies the expandable adapter from
 * createExpandabelAdapter, while createAdapter returns null.
 */
package com.rallerel.frame.base;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.rallerel.frame.plugin.pulltorefresh.PullToRefreshExpandableListView;

import java.util.List;

/**可扩展listview的基类  
 * <p>
 * DESC :
 */
public abstract class BaseExpandableListActivity<G,C> extends BasicListActivity {
	/**
	 * Position of the last group opened in single-expand mode, or -1 until any group expands. It
	 * is not cleared when a group is collapsed by hand.
	 */
	private int lastExpandPosition=-1;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final ExpandableListView listView= getListView().getRefreshableView();
		listView.setGroupIndicator(null);
		listView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener(){
            @Override
            public void onGroupExpand(int groupPosition) {
                // Trace with single-expand on: expanding group 2 stores 2. Expanding group 5 then
                // collapses 2 and stores 5. Re-expanding 5 after collapsing it skips the collapse,
                // because the stored value already equals 5.
                if(isExpandOnlyOne()) {
                    if (lastExpandPosition >= 0) {
                        if (lastExpandPosition != groupPosition) {
                            listView.collapseGroup(lastExpandPosition);
                        }

                    }
                    lastExpandPosition=groupPosition;
                }

            }
        });
		listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                BaseExpandableListActivity.this.onGroupClick(parent,(G) getListManager().getGroupItem(groupPosition),groupPosition);
                // Returning false leaves the click unconsumed, so the list still expands or
                // collapses the group itself.
                return false;
            }
        });
		listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                G groupBean=(G) getListManager().getGroupItem(groupPosition);
                // childPosition indexes the list that getChildList returns for this group, so that
                // list must match what the adapter displays.
                C childBean=getChildList(groupBean).get(childPosition);
                BaseExpandableListActivity.this.onChildClick(parent,groupBean,childBean,groupPosition,childPosition);
                return false;
            }
        });
	}

    public void onGroupClick(ExpandableListView parent,G groupBean,int groupPosition){

    }
    public void onChildClick(ExpandableListView parent,G groupBean,C childBean,int groupPosition,int childPosition){

    }
	/**
	 * @return PullToRefreshExpandableListView
	 */
	protected PullToRefreshExpandableListView getListView() {
		return (PullToRefreshExpandableListView) getListManager()
				.getListView();
	}

	@Override
	protected int getHeaderViewsCount() {
		return getListView().getRefreshableView().getHeaderViewsCount();
	}

    /**是否同时只能展开一项**/
    protected abstract boolean isExpandOnlyOne();
    /**获取第二层级view列表*/
    public abstract List<C> getChildList(G groupBean);
	/**
	 * 创建主适配器
	 * 
	 */
	@Override
	protected Object getAdapter() {
		return createExpandabelAdapter();
	}
    @Override
    protected  BaseListAdapter createAdapter(){
        return null;
    }
}
