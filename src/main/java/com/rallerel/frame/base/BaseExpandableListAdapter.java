/*
 * Base adapter for two-level lists. Group beans are stored in an AdapterManager and addressed by
 * group position, while each group's children come from getChildList. getGroupView and
 * getChildView pass the recycled convertView and a layout id to ViewHolder.get, then hand the
 * holder and the beans to the abstract fill methods. getGroup, getChild and the id methods return
 * fixed values, so data is read through getGroupItem and getChildList instead.
 */
package com.rallerel.frame.base;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.rallerel.frame.entity.ViewHolder;
import com.rallerel.frame.inter.IAdapter;
import com.rallerel.frame.utils.AdapterManager;
import com.rallerel.frame.utils.AppManager;

import java.util.List;

/**
 * <p>
 * DESC :扩展list机制的基类适配器
 */
public abstract class BaseExpandableListAdapter<G,C> extends android.widget.BaseExpandableListAdapter implements IAdapter<G>{
    /**
     * Captured once at construction from AppManager's current activity. It is the activity on top
     * when the adapter was created, not necessarily later.
     */
    protected Activity activity= AppManager.newInstant().currentActivity();
	private AdapterManager<G> adapterManager=new AdapterManager<>();


    public List<G> getDatas(){
        return adapterManager.getDatas();
    }

    public void addDatas(List<G> datas){
        adapterManager.addDatas(datas);
    }

    public void addData(G data){
        adapterManager.addData(data);
    }

    public void addData(int position,G data){
        adapterManager.addData(position,data);
    }

    public int getDataIndex(G data){
        return adapterManager.getDataIndex(data);
    }
    public boolean deleteData(G data){
        return adapterManager.deleteData(data);
    }
    public void clearDatas(){
        adapterManager.clearDatas();
    }
	@Override
	public G getItem(int groupPosition) {
        return adapterManager.getItem(groupPosition);
	}

	@Override
	public int getCount() {
		return adapterManager.getCount();
	}

	@Override
	public int getGroupCount() {
		return getCount();
	}


    public List<G> getGroupDatas() {
        return getDatas();
    }

    @Override
	public int getChildrenCount(int groupPosition) {
        G bean=getGroupItem(groupPosition);
		List<C> list = getChildList(bean);
		// A null child list counts as 0 children, so that group expands with nothing under it.
		return list != null ? list.size() : 0;
	}

	public G getGroupItem(int groupPosition) {
		return getItem(groupPosition);
	}

	@Override
	public Object getGroup(int groupPosition) {
		return null;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return null;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return 0;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	@Override
	public boolean hasStableIds() {
		// Every id is 0, so ids cannot be stable.
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		ViewHolder holder = ViewHolder.get(convertView, parent,
                getGroupLayoutId());
		fillGroupView(holder, getGroupItem(groupPosition), groupPosition,
				isExpanded);
		return holder.getConvertView();
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ViewHolder holder = ViewHolder.get(convertView, parent,
                getChildLayoutId());
        G groupBean=getGroupItem(groupPosition);
        // There is no null check here. ExpandableListView only requests children below
        // getChildrenCount, and that count is 0 for a null list.
        C childBean=getChildList(groupBean).get(childPosition);
		fillChildView(holder, groupBean,
                childBean, groupPosition,
				childPosition, isLastChild);
		return holder.getConvertView();
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Returning true lets the list deliver child clicks, which BaseExpandableListActivity
		// turns into onChildClick.
		return true;
	}

    public abstract int getChildLayoutId();

    /**获取第二集列表**/
    public abstract List<C> getChildList(G groupBean);

    public abstract int getGroupLayoutId();
    public  abstract void fillGroupView(ViewHolder holder, G groupBean, int position,
                                        boolean isExpanded);


    public abstract void fillChildView(ViewHolder holder, G groupBean,
                                       C childBean, int groupPosition, int childPosition,
                                       boolean isLastChild);

}
