/*
 * A list row carrying key, name and value strings plus an isGroup flag. The view type is not
 * derived from isGroup: getItemViewType returns the stored itemViewType, so whoever builds the row
 * must set it, for example to VIEWTYPEGROUP (4).
 */
package com.norlerel.shop.app.entity;

import com.bralaren.framework.data.BaseData;
import com.bralaren.framework.data.IListItem;

public class BrandEntity extends BaseData implements IListItem {
	private static final long serialVersionUID = -7145250696088664246L;
	public static final int VIEWTYPEGROUP = 4;
	public static final int VIEWTYPEITEM = 0;
	public static final int VIEWTYPEITEM_LAST = 1;
	public static final int VIEWTYPEITEM_SUM = 2;
	public static final int VIEWTYPEITEM_SUM2 = 3;
	
	public String key;
	public String name;
	public String value;
	public boolean isGroup;
	public int itemViewType;

	@Override
	public int getItemViewType() {
		return itemViewType;
	}

}
