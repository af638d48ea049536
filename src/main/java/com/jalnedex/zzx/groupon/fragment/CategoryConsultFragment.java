package com.jalnedex.zzx.groupon.fragment;

import com.jalnedex.zzx.groupon.activity.main_material.TypeConsultActivity;
import com.jalnedex.zzx.groupon.model.BannerInfo;
import com.jalnedex.zzx.groupon.model.main_material.ItemInfo;
import com.jalnedex.zzx.groupon.utils.PublicWay;

import java.util.List;

/**
 * 品类在线 (second page of FindMaterialsActivity): the category banners and the building material
 * categories with their sub categories. A category with sub categories opens TypeConsultActivity
 * to pick what to consult about; one without opens the chat with its merchants.
 */
public class CategoryConsultFragment extends BrandOnLineFragment {

	@Override
	protected List<BannerInfo> getBanners() {
		return PublicWay.buildingTypeBannerList;
	}

	@Override
	protected Class<?> getCategoryScreen() {
		return TypeConsultActivity.class;
	}

	@Override
	protected String getCategoryComment(ItemInfo item) {
		return "共" + item.getChildItemList().size() + "个品类";
	}
}
