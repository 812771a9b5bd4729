/*
 * Static helpers that synchronously fetch category and product lists through API.fetchSync, tagged
 * with the app's current stag page. A null response, an error status or a null result each give an
 * empty list or map, never null. Several methods stamp every returned Product with the requested
 * parent id through setUpid before returning it. The last five methods only forward to earlier
 * ones. Each call returns only once its response is in hand.
 */
package com.cyrotec.app.business.common.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.business.common.api.CategoryApi.ClassListRequest;
import com.cyrotec.app.business.common.api.CategoryApi.ClassListResponse;
import com.cyrotec.app.business.common.api.CategoryApi.FirstSecondListRequest;
import com.cyrotec.app.business.common.api.CategoryApi.FirstSecondListResponse;
import com.cyrotec.app.business.common.api.CategoryApi.Level1ListRequest;
import com.cyrotec.app.business.common.api.CategoryApi.Level1ListResponse;
import com.cyrotec.app.business.common.api.CategoryApi.ProductMapRequest;
import com.cyrotec.app.business.common.api.CategoryApi.ProductMapResponse;
import com.cyrotec.app.business.common.api.CategoryApi.SubListRequest;
import com.cyrotec.app.business.common.api.CategoryApi.SubListResponse;
import com.cyrotec.app.business.common.entity.Product;
import com.cyrotec.app.business.common.entity.ProductGroup;
import com.cyrotec.app.internet.API;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CategoryFetchManager {
	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * Long.valueOf throws NumberFormatException for a null or non-numeric classId before any
	 * request is made. The LinkedHashMap keeps the server's group order, and a repeated title
	 * makes the later group replace the earlier one. Each group's products must be non-null,
	 * because they are copied with addAll into a new list.
	 */
	public static Map<String, List<Product>> getProductMapByCategory(String classId) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{classId}, null, changeQuickRedirect, true, 584,
				new Class[]{String.class}, Map.class);
		if (result.isSupported) {
			return (Map) result.result;
		}
		Map<String, List<Product>> productMap = new LinkedHashMap<String, List<Product>>();

		ProductMapResponse groupListResponse = API.fetchSync(
				new ProductMapRequest(Long.valueOf(classId)),
				BaseYMTApp.getApp().getCurrentStagPage());

		if (groupListResponse != null && !groupListResponse.isStatusError() && groupListResponse.result != null) {
			for (ProductGroup group : groupListResponse.result) {
				List<Product> productList = new ArrayList<Product>();
				productList.addAll(group.products);
				productMap.put(group.title, productList);
			}
		}
		return productMap;
	}

	/**
	 * Same grouping as getProductMapByCategory, with the request built from 0L instead of a parsed
	 * id.
	 */
	public static Map<String, List<Product>> getAllProductMap() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 585, new Class[0],
				Map.class);
		if (result.isSupported) {
			return (Map) result.result;
		}
		Map<String, List<Product>> productMap = new LinkedHashMap<String, List<Product>>();

		ProductMapResponse groupListResponse = API.fetchSync(
				new ProductMapRequest(Long.valueOf(0L)),
				BaseYMTApp.getApp().getCurrentStagPage());

		if (groupListResponse != null && !groupListResponse.isStatusError() && groupListResponse.result != null) {
			for (ProductGroup group : groupListResponse.result) {
				List<Product> productList = new ArrayList<Product>();
				productList.addAll(group.products);
				productMap.put(group.title, productList);
			}
		}
		return productMap;
	}

	/**
	 * Returns the response's own list after setting every product's upid to the argument. For
	 * example, upid 12 gives 12 on each item. Failures give a new empty list.
	 */
	public static List<Product> getFirstSecondProducts(long upid) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(upid)}, null, changeQuickRedirect, true, 586,
				new Class[]{long.class}, List.class);
		if (result.isSupported) {
			return (List) result.result;
		}

		FirstSecondListResponse switchClassToServiceResponse = API.fetchSync(
				new FirstSecondListRequest(upid),
				BaseYMTApp.getApp().getCurrentStagPage());
		if (switchClassToServiceResponse == null || switchClassToServiceResponse.isStatusError()
				|| switchClassToServiceResponse.result == null) {
			return new ArrayList<Product>();
		}
		List<Product> products = switchClassToServiceResponse.result;
		for (Product product : products) {
			product.setUpid(upid);
		}
		return products;
	}

	/**
	 * 注意此方法已弃用，不要调用此方法
	 */
	@Deprecated
	public static List<Product> getFirstSecondProductsLegacy(long upid) {
		// The same request and upid stamping as getFirstSecondProducts, without the PatchProxy
		// call.
		FirstSecondListResponse switchClassToServiceResponse = API.fetchSync(
				new FirstSecondListRequest(upid),
				BaseYMTApp.getApp().getCurrentStagPage());
		if (switchClassToServiceResponse == null || switchClassToServiceResponse.isStatusError()
				|| switchClassToServiceResponse.result == null) {
			return new ArrayList<Product>();
		}
		List<Product> products = switchClassToServiceResponse.result;
		for (Product product : products) {
			product.setUpid(upid);
		}
		return products;
	}

	/**
	 * Requests with 0L and returns the list as received, with no upid stamping.
	 */
	public static List<Product> getTopLevelProducts() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 587, new Class[0],
				List.class);
		if (result.isSupported) {
			return (List) result.result;
		}
		FirstSecondListResponse switchClassToServiceResponse = API.fetchSync(
				new FirstSecondListRequest(0L),
				BaseYMTApp.getApp().getCurrentStagPage());
		if (switchClassToServiceResponse == null || switchClassToServiceResponse.isStatusError()
				|| switchClassToServiceResponse.result == null) {
			return new ArrayList<Product>();
		}
		return switchClassToServiceResponse.result;
	}

	/**
	 * The class list for request id 0L, returned unchanged.
	 */
	public static List<Product> getClassList() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 588, new Class[0],
				List.class);
		if (result.isSupported) {
			return (List) result.result;
		}
		ClassListResponse classListResponse = API.fetchSync(new ClassListRequest(0L),
				BaseYMTApp.getApp().getCurrentStagPage());
		if (classListResponse == null || classListResponse.isStatusError() || classListResponse.result == null) {
			return new ArrayList<Product>();
		}
		return classListResponse.result;
	}

	/**
	 * Stamps every returned product with classId as its upid, the same way getFirstSecondProducts
	 * does.
	 */
	public static List<Product> getLevel1Products(int classId) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(classId)}, null, changeQuickRedirect, true, 589,
				new Class[]{int.class}, List.class);
		if (result.isSupported) {
			return (List) result.result;
		}

		Level1ListResponse switchClassToProductResponse = API.fetchSync(
				new Level1ListRequest(classId),
				BaseYMTApp.getApp().getCurrentStagPage());

		if (switchClassToProductResponse == null || switchClassToProductResponse.isStatusError()
				|| switchClassToProductResponse.result == null) {
			return new ArrayList<Product>();
		}
		List<Product> products = switchClassToProductResponse.result;
		for (Product product : products) {
			product.setUpid(classId);
		}
		return products;
	}

	/**
	 * Copies the result into a fresh ArrayList while stamping each product's upid with classId.
	 * The list is new, but the Product objects are the response's own.
	 */
	public static List<Product> getSubProducts(long classId) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(classId)}, null, changeQuickRedirect, true, 590,
				new Class[]{long.class}, List.class);
		if (result.isSupported) {
			return (List) result.result;
		}
		List<Product> subProductList = new ArrayList<Product>();

		SubListResponse subListResponse = API.fetchSync(
				new SubListRequest(classId),
				BaseYMTApp.getApp().getCurrentStagPage());
		if (subListResponse == null || subListResponse.isStatusError() || subListResponse.result == null) {
			return subProductList;
		}
		List<Product> products = subListResponse.result;

		for (Product parent : products) {
			parent.setUpid(classId);
			subProductList.add(parent);
		}

		return subProductList;
	}

	/**
	 * 获取商品子节点
	 * @param productUpid 商品父ID
     */
	public static List<Product> getSubProductsAlt(long productUpid) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(productUpid)}, null, changeQuickRedirect, true, 591,
				new Class[]{long.class}, List.class);
		if (result.isSupported) {
			return (List) result.result;
		}
		// The same flow as getSubProducts: failures return this empty list, and successes are
		// stamped with productUpid.
		List<Product> subProductList = new ArrayList<Product>();

		SubListResponse subListResponse = API.fetchSync(
				new SubListRequest(productUpid),
				BaseYMTApp.getApp().getCurrentStagPage());
		if (subListResponse == null || subListResponse.isStatusError() || subListResponse.result == null) {
			return subProductList;
		}
		List<Product> products = subListResponse.result;

		for (Product parent : products) {
			parent.setUpid(productUpid);
			subProductList.add(parent);
		}

		return subProductList;
	}

	/** The first-level categories (the class list). */
	public static List<Product> getAllFirstLevelCategories() {
		return getClassList();
	}

	/** The products of a category, by group (three levels: category, group, product). */
	public static Map<String, List<Product>> getThreeProductsByCategoryId(String categoryId) {
		return getProductMapByCategory(categoryId);
	}

	public static List<Product> getFirstLevelCategoriesByUpid(int upid) {
		// The int upid widens to long, so the returned products carry it as their upid.
		return getFirstSecondProducts(upid);
	}

	public static List<Product> getLevel2ProductsByCategoryId(int categoryId) {
		// Forwards to getLevel1Products, so the results carry categoryId as their upid.
		return getLevel1Products(categoryId);
	}

	/** The breeds (sub products) of a product. */
	public static List<Product> getBreedsByProductId(long productId) {
		// Forwards to getSubProducts; each breed gets productId as its upid.
		return getSubProducts(productId);
	}
}
